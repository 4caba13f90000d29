// Stand-in for the IM SDK's audio/video call service IAVService: its listener and error types (the media engine
// itself is not rebuilt).
package com.alibaba.wukong.openav.external;

public interface IAVService {
    /** Audio routing of calls: listeners of the audio devices, the speaker and the call volume. */
    void addListener(AudioDeviceListener listener);

    void removeListener(AudioDeviceListener listener);

    boolean isWiredHeadsetOn();

    boolean isSpeakerOn();

    void turnOnSpeaker();

    void turnOffSpeaker();

    void raiseVolume(boolean showUi);

    void lowerVolume(boolean showUi);

    /** An error of the service: its code a and reason b. */
    class b {
        public int a;
        public String b;

        public b(int code, String reason) {
            a = code;
            b = reason;
        }
    }

    /** Told of a call's state, its end and its failure. */
    interface c {
        void a(String sessionId, IAVSession.AVCallState state, boolean flag);

        void a(String sessionId, boolean flag);

        void a(String sessionId, int errCode, String reason, String extraDesc);

        void a(String sessionId);

        void b(String sessionId);

        void c(String sessionId);
    }

    /** Told of the service's errors and channel events. */
    interface e {
        boolean a(b error);

        void a(IAVSession.AVChannelEvent event);
    }

    /** Told when the headset is plugged in or out. */
    interface AudioDeviceListener {
        void a(boolean pluggedInOut, boolean apiRoute);

        void a(boolean isConnected, boolean connecting, boolean bluetoothStart);

        default void onHeadsetChanged(boolean pluggedInOut, boolean apiRoute) {
            a(pluggedInOut, apiRoute);
        }

        default void onBluetoothChanged(boolean isConnected, boolean connecting, boolean bluetoothStart) {
            a(isConnected, connecting, bluetoothStart);
        }
    }

    /** Told of the headset, the Bluetooth headset and phone calls. */
    interface h extends AudioDeviceListener {
        void a(boolean connected);

        void a(int state, String incomingNumber);
    }
}
