// Stand-in for the conference media engine's peer connection: only its configuration, which keeps its ICE servers.
package org.webrtc.mozi;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public static class RTCConfiguration {
        public final List<String> iceServers;

        public RTCConfiguration(List<String> iceServers) {
            this.iceServers = iceServers == null ? new ArrayList<String>() : iceServers;
        }
    }
}
