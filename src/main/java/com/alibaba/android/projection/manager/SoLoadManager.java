/*
 * Tracks loading of the "pwp_client" native library and reports state and progress to listeners on
 * the main thread. startLoadingSo sets the state to Loading and asks SoLoader to load the library.
 * The loader's callbacks are forwarded to an inner AsyncCallback, which sends progress to
 * dispatchProgress and success or failure to setState. setState and dispatchProgress re-post
 * themselves to the main handler when called off the main thread, so setState changes state and
 * calls listeners only there.
 */
package com.alibaba.android.projection.manager;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.doraemon.utils.NetworkUtils;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.SoLoader;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.LogHelper;

public final class SoLoadManager {
    public Activity activity;
    /**
     * Bound to the main looper; setState and SoLoadManager$2 post here to hop threads.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    public ProgressListener progressListener;
    public boolean pending;
    /** Set once the first attach has worked out the library state. */
    public boolean initialized;
    public ResultListener<SoState> stateListener;
    /**
     * Starts as UnLoad; only UnLoad or LoadError lets startLoadingSo begin a load.
     */
    public SoState state = SoState.UnLoad;

    public interface ProgressListener {
        void onProgress2(int i);
    }

    public interface ResultListener<T> {
        void onResult(T t);
    }

    public enum SoState {
        UnLoad,
        Loaded,
        Loading,
        LoadError,
        LoadInvaliad
    }

    public SoLoadManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Setting the current state again is ignored, so two LoadError reports in a row notify the
     * listener once.
     */
    public void setState(final SoState newState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // Off the main thread the call is re-posted, and the comparison and listener call
            // happen when it runs again on the main thread.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    SoLoadManager.this.setState(newState);
                }
            });
        } else if (newState != this.state) {
            this.state = newState;
            if (this.stateListener != null) {
                this.stateListener.onResult(this.state);
            }
        }
    }

    public final boolean startLoadingSo() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Returns false and leaves the state untouched while a load runs, after it finished, or in
        // LoadInvaliad.
        if (this.state == SoState.Loading || this.state == SoState.LoadInvaliad || this.state == SoState.Loaded) {
            LogHelper.logWithTag("SoLoadManager", "[initSoState] state error ->" + this.state);
            return false;
        }
        setState(SoState.Loading);
        // A true result gives Loaded, and a null or false result or an exception gives LoadError.
        final AsyncCallback loadCallback = new AsyncCallback() {
            @Override // unnamed.AsyncCallback
            public final void onDataReceived(Object obj) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Boolean loaded = (Boolean) obj;
                if (loaded == null || !loaded.booleanValue()) {
                    LogHelper.logWithTag("SoLoadManager", "[loadSoSlience] result failed");
                    SoLoadManager.this.setState(SoState.LoadError);
                    return;
                }
                SoLoadManager.this.setState(SoState.Loaded);
            }

            @Override // unnamed.AsyncCallback
            public final void onProgress(Object data, int progress) {
                SoLoadManager.this.dispatchProgress(progress);
            }

            @Override // unnamed.AsyncCallback
            public final void onException(String code, String reason) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                SoLoadManager.this.setState(SoState.LoadError);
            }
        };
        Logger4.log("focus", "SoLoadManager", AppStringUtils.concat("Check dynamic so executed netWorkState: ", getNetworkType(this.activity)));
        // onStart reports progress 0, onSuccess reports true, and onException reports the error
        // and logs its code and reason.
        SoLoader.getInstance().load("pwp_client", CallbackProxyFactory.createProxy(new SoLoader.SoLoaderCallback() {
            @Override // unnamed.SoLoader.SoLoaderCallback
            public final void onProgress(Object data, int progress) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Logger4.log("focus", "SoLoadManager", AppStringUtils.concat("Loading ", String.valueOf(progress), "%"));
                if (loadCallback != null) {
                    loadCallback.onProgress(null, progress);
                }
            }

            @Override // unnamed.SoLoader.SoLoaderCallback
            public final void onSuccess(Object obj) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (loadCallback != null) {
                    loadCallback.onDataReceived(true);
                }
            }

            @Override // unnamed.SoLoader.SoLoaderCallback
            public final void onStart() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (loadCallback != null) {
                    loadCallback.onProgress(null, 0);
                }
            }

            @Override // unnamed.SoLoader.SoLoaderCallback
            public final void onException(String code, String reason) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                if (loadCallback != null) {
                    loadCallback.onException(code, reason);
                }
                Logger4.log("focus", "SoLoadManager", AppStringUtils.concat("Check dynamic so fail :", code, ",", reason));
            }
        }, SoLoader.SoLoaderCallback.class, this.activity));
        // True only means the load was started; the outcome arrives later through stateListener.
        return true;
    }

    // Delivers the progress to the listener on the main thread.
    void dispatchProgress(int progress) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // SoLoadManager$2 checks the thread again on arrival, then calls the listener.
            this.mainHandler.post(new SoLoadManager$2(this, progress));
        } else if (this.progressListener != null) {
            this.progressListener.onProgress2(progress);
        }
    }

    /**
     * Used only for the log line; if the connectivity service is missing or the lookup throws,
     * NetworkUtils gets a null NetworkInfo.
     */
    private static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = null;
        try {
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NetworkUtils.getNetWorkType(networkInfo, 0);
    }
}
