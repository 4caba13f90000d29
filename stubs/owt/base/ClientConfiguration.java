// Stand-in for the conference SDK's client configuration: it keeps the peer connection configuration.
package owt.base;

import org.webrtc.mozi.PeerConnection;

public class ClientConfiguration {
    public final PeerConnection.RTCConfiguration rtcConfiguration;

    protected ClientConfiguration(PeerConnection.RTCConfiguration configuration) {
        this.rtcConfiguration = configuration;
    }
}
