/*
 * Chooses the ZimVersion to use and keeps a persisted debug override for that choice.
 * getZimVersion consults getDebugZimVersion first. setDebugZimVersion writes the "debugZimVersion"
 * preference that getDebugZimVersion reads back.
 */
package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.userbase.zim.ZimVersion;
import com.alibaba.doraemon.Doraemon;

public final class ZimVersions {
    /**
     * A debug override wins. Otherwise V2 is used from API 29 up, when AppUtils requires it,
     * or when the "AlipayFaceLoginV2_2" switch is on (off by default). Everything else gets V1.
     */
    public static ZimVersion getZimVersion(){
        ZimVersion zimVersion = getDebugZimVersion();
        if(null == zimVersion) {
            boolean v2 = Build.VERSION.SDK_INT >= 29 || AppUtils.requiresZimV2();
            if(!v2) {
                v2 = FeatureSwitchManager.getInstance().isSwitchOn("AlipayFaceLoginV2_2", false);
            }
            if(v2) {
                zimVersion = ZimVersion.V2;
            } else {
                zimVersion = ZimVersion.V1;
            }
        }
        return zimVersion;
    }

    /**
     * Outside release mode, returns V1 or V2 only when the stored int equals that version's
     * number. A missing key or any other value gives null, so the normal choice applies. For
     * example, the -1 that setDebugZimVersion(null) stores gives null.
     */
    public static ZimVersion getDebugZimVersion(){
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            final String debugZimVersion = "debugZimVersion";
            if (PreferenceStore.contains(Doraemon.getContext(), debugZimVersion)) {
                int value = PreferenceStore.getInt(Doraemon.getContext(), debugZimVersion);
                if(value == ZimVersion.V1.getVersion()) {
                    return ZimVersion.V1;
                }else if(value == ZimVersion.V2.getVersion()){
                    return ZimVersion.V2;
                }
            }
        }
        return null;
    }

    /**
     * A null version counts as V1, so getVersionCode(null) equals getVersionCode(V1).
     */
    public static int getVersionCode(ZimVersion version){
        if(null == version) {
            version = ZimVersion.V1;
        }
        return version.getVersion();
    }

    public static void setDebugZimVersion(ZimVersion version){
        // The preference is written in every running mode but read only outside release mode.
        int value = null == version ? -1 : version.getVersion();
        PreferenceStore.putInt(Doraemon.getContext(), "debugZimVersion", value);
    }
}
