// Stand-in for the IDL layer's ReceiverMessageHandler: handles the pushes of one topic, decoded as the model class.
package com.laiwang.idl.client.push;

public abstract class ReceiverMessageHandler<T> {
    /** The acknowledgement of a push: a() when handled, a(reason) when not. */
    public interface a {
        void a();

        void a(String reason);
    }

    /** The same acknowledgement, as the newer handlers take it. */
    public interface a_2 extends a {
    }

    private final String mTopic;
    private final Class<T> mModel;

    protected ReceiverMessageHandler(String topic, Class<T> model) {
        mTopic = topic;
        mModel = model;
    }

    /** The topic whose pushes this handler takes. */
    public String getTopic() {
        return mTopic;
    }

    /** Handles a push; hands it to onReceived(Object, a_2) unless overridden. */
    public void onReceived(T data, final a callback) {
        onReceived(data, new a_2() {
            @Override
            public void a() {
                if (callback != null) {
                    callback.a();
                }
            }

            @Override
            public void a(String reason) {
                if (callback != null) {
                    callback.a(reason);
                }
            }
        });
    }

    /** Handles a push; acknowledges it unless overridden. */
    public void onReceived(T data, a_2 callback) {
        if (callback != null) {
            callback.a();
        }
    }
}
