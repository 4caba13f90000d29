// Stand-in for the recorder's self-timer binding: its callback when the countdown ends.
package com.taobao.taopai.business.record;

public class SelfTimerBinding {
    public interface SelfTimerBindingCallback {
        void onSelfTimerReady();
    }
}
