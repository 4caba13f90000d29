// Stand-in for the app framework Doraemon's navigator (the "NAVIGATOR" artifact).
package com.alibaba.doraemon.navigator;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;

/**
 * Routes a URL to the app's activity that declares it in the manifest (an intent filter with
 * action VIEW, category DEFAULT and the URL's scheme, host and path), or to the component an
 * {@link IntentRewriter} sets, and starts it: {@code from(context).to(url, rewriter)}.
 */
public class Navigator {

    private static final String TAG = "Navigator";
    private static final String RESULT_FRAGMENT_TAG = "doraemon.navigator.result";

    /** A rewriter named under the navigator. */
    public interface IntentRewriter extends com.alibaba.doraemon.navigator.IntentRewriter {
    }

    /** Receives the result of an activity started by {@link #to(String, ResultCallback)}. */
    public interface ResultCallback {
        void onResult(int resultCode, Intent intent);
    }

    private final Context mFrom;

    public Navigator() {
        this(null);
    }

    private Navigator(Context from) {
        mFrom = from;
    }

    /** A navigation that starts from {@code context} (an activity, or any context). */
    public Navigator from(Context context) {
        return new Navigator(context);
    }

    public boolean to(String url) {
        return to(url, (com.alibaba.doraemon.navigator.IntentRewriter) null);
    }

    /** Starts the activity that {@code url} names; false when the URL is empty, cancelled or names none. */
    public boolean to(String url, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        return to(url, null, null, rewriter);
    }

    /** As {@link #to(String, com.alibaba.doraemon.navigator.IntentRewriter)}, among the activities of {@code packageName}. */
    public boolean to(String url, String packageName, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        return to(url, packageName, null, rewriter);
    }

    /**
     * As {@link #to(String, com.alibaba.doraemon.navigator.IntentRewriter)}, among the activities of
     * {@code packageName} (this app's when null), preferring one that also declares {@code category}.
     */
    public boolean to(String url, String packageName, String category,
                      com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        Intent intent = intentFor(url, packageName, category, rewriter);
        if (intent == null) {
            return false;
        }
        Context context = context();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + url, e);
            return false;
        }
    }

    /** Starts the activity that {@code url} names, then runs {@code afterStart} (on this thread). */
    public boolean to(String url, Runnable afterStart) {
        boolean started = to(url);
        if (afterStart != null) {
            afterStart.run();
        }
        return started;
    }

    /** Starts the activity that {@code url} names, then tells {@code callback} what was started. */
    public boolean to(String url, NavigateCallback callback) {
        Intent intent = intentFor(url, null);
        boolean started = intent != null && to(url);
        if (callback != null) {
            callback.onCall(new NavigateEvent(url, intent, started));
        }
        return started;
    }

    /** Starts the activity that {@code url} names for a result, which reaches {@code callback}. */
    public boolean to(String url, ResultCallback callback) {
        Intent intent = intentFor(url, null);
        Context context = context();
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity) || callback == null) {
            return to(url);
        }
        FragmentManager manager = ((Activity) context).getFragmentManager();
        ResultFragment fragment = new ResultFragment();
        fragment.mIntent = intent;
        fragment.mCallback = callback;
        manager.beginTransaction().add(fragment, RESULT_FRAGMENT_TAG).commitAllowingStateLoss();
        return true;
    }

    /**
     * The intent a navigation to {@code url} starts: a VIEW intent of the URL limited to this app,
     * as the rewriter changes it; null for an empty URL, a cancelled rewrite or no matching activity.
     */
    public Intent intentFor(String url, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        return intentFor(url, null, null, rewriter);
    }

    private Intent intentFor(String url, String packageName, String category,
                             com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Context context = context();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(packageName != null ? packageName : context.getPackageName());
        if (category != null) {
            Intent withCategory = new Intent(intent).addCategory(category);
            if (context.getPackageManager().resolveActivity(withCategory, 0) != null) {
                intent = withCategory;
            }
        }
        if (rewriter != null) {
            intent = rewriter.onIntentRewrite(intent);
            if (intent == null) {
                return null;
            }
        }
        if (intent.getComponent() == null) {
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Log.w(TAG, "no activity declares " + url);
                return null;
            }
        }
        return intent;
    }

    private Context context() {
        return mFrom != null ? mFrom : Doraemon.getContext();
    }

    /** Headless fragment that starts the activity for a result and hands the result on. */
    public static class ResultFragment extends Fragment {
        Intent mIntent;
        ResultCallback mCallback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mIntent != null) {
                startActivityForResult(mIntent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultCallback callback = mCallback;
            mCallback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                callback.onResult(resultCode, data);
            }
        }
    }
}
