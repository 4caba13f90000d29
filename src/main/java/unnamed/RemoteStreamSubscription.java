package unnamed;

import owt.conference.RemoteStream;

/** A stream another participant publishes in the room, with the listeners that take its frames. */
public final class RemoteStreamSubscription {
    public final RemoteStream stream;
    public FrameListenerSet frameListeners;
    /** Whether this device receives the stream now. */
    public boolean subscribed;

    public RemoteStreamSubscription(RemoteStream stream) {
        this.stream = stream;
    }

    public String getId() {
        return stream.id();
    }

    public String getOrigin() {
        return stream.origin();
    }

    public String getSourceType() {
        return stream.videoSource();
    }

    public boolean isLandscape() {
        return stream.width() > stream.height();
    }

    /** Forgets the subscription, so that the stream is subscribed afresh. */
    public void reset() {
        subscribed = false;
        if (frameListeners != null && frameListeners.attached) {
            stream.detach(frameListeners);
            frameListeners.attached = false;
        }
    }
}
