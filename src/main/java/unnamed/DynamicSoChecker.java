/*
 * Holds five native library names and loads them one after another through SoLoader.
 * checkDynamicSo posts to the main handler, shows the loading dialog, and starts the chain at
 * index 0 with a SoCheckCallback. That callback loads each next name on success; after the last
 * name, or on the first failure, it dismisses the dialog and notifies the caller's callback.
 * areAllSoLoaded only queries SoLoader's loaded state and loads nothing.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DynamicSoChecker {
    

    /**
     * List order is load order, and SoCheckCallback treats the last index as completion.
     */
    static final List<String> soNames = new ArrayList();

    static {
        soNames.add("artp");
        soNames.add("tbffmpeg");
        soNames.add("TaoLive");
        soNames.add("MediaEncode");
        soNames.add("artc_engine");
    }

    
    /**
     * Stops at the first name SoLoader reports as not loaded, so true means every listed name is
     * loaded.
     */
    public static boolean areAllSoLoaded() {
        boolean allLoaded = true;
        Iterator iterator = soNames.iterator();

        while(iterator.hasNext()) {
            String soName = (String) iterator.next();
            boolean loaded = SoLoader.getInstance().isLoaded(soName);
            if (!loaded) {
                allLoaded = false;
                break;
            }
        }

        return allLoaded;
    }

    public static void checkDynamicSo(Activity activity, SoLoader.SoLoaderCallback callback) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                if (activity instanceof DingtalkBaseActivity) {
                    ((DingtalkBaseActivity)activity).showLoadingDialog();
                }
                int index = 0;
                String soName = soNames.get(index);
                SoLoader loader = SoLoader.getInstance();
                SoCheckCallback checkCallback = new SoCheckCallback(index, activity, callback, soName);
                loader.loadSo(soName, checkCallback);
            }
        });
    }

    
    /**
     * Gives empty defaults for onStart, onProgress and onException, so subclasses only override
     * the hooks they need. onSuccess is left to them.
     */
    public abstract static class EmptySoLoaderCallback implements SoLoader.SoLoaderCallback {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(Object progress, int percent) {
        }

        @Override
        public void onException(String code, String reason) {
        }
    }
}
