// Stand-in for the IM SDK's IAVSession: one audio/video call.
package com.alibaba.wukong.openav.external;

public interface IAVSession {
    enum AVCallState { IDLE, CALLING, RINGING, CONNECTED, ENDED }

    enum AVChannelEvent { CONNECTED, DISCONNECTED, RECONNECTING }

    /** The call's session id. */
    String e();
}
