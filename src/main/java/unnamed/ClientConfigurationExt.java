/*
 * Extends ClientConfiguration with an optional SSLContext and HostnameVerifier, both null until
 * set; newBuilder returns an empty ClientConfigurationBuilder holding the same two fields plus an
 * RTCConfiguration.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.webrtc.mozi.PeerConnection;

import owt.base.ClientConfiguration;

public final class ClientConfigurationExt extends ClientConfiguration {
    public SSLContext sslContext = null;
    public HostnameVerifier hostnameVerifier = null;

    private ClientConfigurationExt(PeerConnection.RTCConfiguration configuration) {
        super(configuration);
    }

    public static ClientConfigurationBuilder newBuilder() {
        return new ClientConfigurationBuilder();
    }

    /**
     * The byte argument is never read; it only separates this public constructor's signature from
     * the private one it delegates to.
     */
    public ClientConfigurationExt(PeerConnection.RTCConfiguration configuration, byte marker) {
        this(configuration);
    }

    public static final class ClientConfigurationBuilder {
        public SSLContext sslContext = null;
        public HostnameVerifier hostnameVerifier = null;
        private PeerConnection.RTCConfiguration configuration = null;

        ClientConfigurationBuilder() {
        }
    }
}
