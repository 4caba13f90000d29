// Stand-in for the live stream SDK's constants (roles, push modes, definitions, states, link-mic events).
package com.taobao.living.api;

public final class TBConstants {
    private TBConstants() {
    }

    public enum Role { ANCHOR, FANS }

    public enum PushStreamMode { MODE_RTMP, MODE_RTP }

    public enum VideoDefinition { StandardDefinition, HighDefinition }

    public enum TBLiveStreamState {
        TBLiveStreamStateStarted, TBLiveStreamStateConnected, TBLiveStreamStateConnectionRetry,
        TBLiveStreamStateError, TBLiveStreamStateStopped
    }

    public enum TBLiveStreamNetworkStauts { TBLiveStreamNetworkExcellent, TBLiveStreamNetworkNormal, TBLiveStreamNetworkWorse }

    public enum VCLinkLiveEvent { VCLinkLiveLocalCalled, VCLinkLiveRemoteAccept, VCLinkLiveRemoteReject, VCLinkLiveRemoteEnd }
}
