package unnamed;

/** The outside app that asked for a red packet to be sent, told of its life cycle. */
public final class RedEnvelopeSubscribeLifecycleModel {
    public String thirdPartyId;
    public String thirdPartySource;
    public String extraMsgs;
}
