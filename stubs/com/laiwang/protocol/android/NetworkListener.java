// Stand-in for the wire layer's NetworkListener: told when the connection comes and goes.
package com.laiwang.protocol.android;

public interface NetworkListener {
    void onConnected();

    void onDisconnected(Exception e);

    class NetworkListenerAdapter implements NetworkListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(Exception e) {
        }
    }
}
