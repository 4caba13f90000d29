// Stand-in for the real-time media SDK's interface types (its native engine can't be had): the raw-data
// stream types and the handle of a raw-frame hook.
package org.webrtc.alirtcInterface;

public class ALI_RTC_INTERFACE {

    /** The streams whose raw frames can be hooked. */
    public enum AliRawDataStreamType {
        AliRTCSdk_Streame_Type_Capture,
        AliRTCSdk_Streame_Type_Screen
    }

    /** A registered raw-frame hook of one stream. */
    public interface VideoRawDataInterface {
        AliRawDataStreamType getStreamType();
    }
}
