// Stand-in for the security guard SDK's emulator check.
package com.taobao.wireless.security.sdk.simulatordetect;

public interface ISimulatorDetectComponent {
    boolean isSimulator();
}
