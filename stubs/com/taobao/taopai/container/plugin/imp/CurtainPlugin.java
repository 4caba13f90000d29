// Stand-in for the recorder SDK's viewfinder curtain plug-in: the host may set a gravity and the top paddings of
// the three aspect modes (3:4, 1:1, 16:9); until it does, none.
package com.taobao.taopai.container.plugin.imp;

public class CurtainPlugin {
    private int customGravity = -1;
    private int[] customRatio;

    public int getCustomGravity() {
        return customGravity;
    }

    public void setCustomGravity(int gravity) {
        customGravity = gravity;
    }

    public int[] getCustomRatio() {
        return customRatio;
    }

    public void setCustomRatio(int[] ratio) {
        customRatio = ratio;
    }
}
