/*
 * Wraps the AMap location client for the app. One shared client, created lazily in startLocation
 * and owned by this proxy, passes each result to every registered LocationCallback, remembers the
 * last fix or error, and saves successful fixes through LocationCache. stopCallback destroys the
 * shared client once no callback is left. A callback that refuses cached results makes the shared
 * client be rebuilt without the cache, and it is rebuilt with the cache when the last such
 * callback leaves. Other entry points create standalone per-caller clients for continuous or
 * one-shot requests, and receivers are adapted into callbacks.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.RuntimeRemoteException;
import com.pnf.Guard;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.TimeoutMonitor;
import unnamed.SilentLocationListener;
import unnamed.LocationCallback;
import unnamed.LocationReceiver;
import unnamed.FeatureSwitches;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.MainHandler;

/**
 * 定位代理，多个回调共享同一个定位客户端
 */
public class LocationProxy implements AMapLocationListener {

    private static final String logTag = LocationProxy.class.getSimpleName();
    /**
     * Singleton handed out by getInstance. The constructor is public, so code that calls it
     * directly gets a separate proxy with its own client and sets.
     */
    private static LocationProxy instance;

    public LocationProxy(Context ctx) {
        // Keeps the application context, not ctx itself, so the long-lived proxy does not hold the
        // caller's context.
        mContext = ctx.getApplicationContext();

        // The monitor exists only outside release mode, and every later use checks it for null. In
        // release mode no timing is reported at all.
        if (Doraemon.MODE_RELEASE != Doraemon.getRunningMode()) {
            mTimeoutMonitor = new TimeoutMonitor() {
                @Override
                protected final void onTimeout(String msg) {
                    Guard.mark(Guard.isEnabled() ? 1 : 0);
                    // Frames the message in asterisk lines and writes it both to logcat and to
                    // Logger4.
                    Log.e(logTag, AppStringUtils.join("**************************\n", msg, " location time too long!!\n", "**************************\n"));
                    Logger4.log("lightapp", logTag, AppStringUtils.join("**************************\n", msg, " location time too long!!\n", "**************************\n"));
                }

                @Override
                protected final void onBackground(String msg) {
                    Guard.mark(Guard.isEnabled() ? 1 : 0);
                    // Outside release mode this throws, turning a location request in the
                    // background into a crash that names the request.
                    throw new RuntimeRemoteException(AppStringUtils.join("Location in Bg ", msg));
                }
            };
        }
    }

    /**
     * Synchronized on the class so that concurrent first calls still create one instance. After
     * that, the context argument is ignored.
     */
    public synchronized static LocationProxy getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new LocationProxy(context);
            return instance;
        }
    }

    /**
     * The resulting option is continuous and returns addresses; mock locations are allowed unless
     * the feature switches disable them or there are none. Only the cache flag and mode vary.
     */
    private AMapLocationClientOption createOption(final boolean cacheEnable,
                                                  final AMapLocationClientOption.AMapLocationMode locationMode) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        FeatureSwitches switches = AppContextHolder.getFeatureSwitches();
        return createMockOption(cacheEnable, false, locationMode, true, null != switches && !switches.isMockDisabled());
    }

    /**
     * 入口
     */
    public final AMapLocationClient startPersistentLocation(final LocationCallback callback,
                                                            final boolean cacheEnable,
                                                            final AMapLocationClientOption.AMapLocationMode locationMode,
                                                            final boolean needAddress,
                                                            final boolean enableMock,
                                                            final boolean onceLocationLatest) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // A null callback starts nothing and returns null.
        if (callback == null) {
            return null;
        }
        Logger4.log("lightapp", logTag, AppStringUtils.join("startPersistentLocation cacheEnable ", Boolean.toString(cacheEnable)));
        // A separate client for each call, not the shared one. The caller owns it and must release
        // it, for example with stopAndDestroy.
        final AMapLocationClient locationClient = new AMapLocationClient(mContext);

        // onceLocation is false, so updates keep coming. Every other option flag comes straight
        // from the arguments.
        final AMapLocationClientOption option = createClientOption(cacheEnable, false, locationMode, needAddress, enableMock, onceLocationLatest);
        locationClient.setLocationOption(option);
        // One cache object per client, overwritten on each successful fix and then saved.
        final LocationCache locationCache = new LocationCache();
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Guard.mark(Guard.isEnabled() ? 1 : 0);
                if (aMapLocation != null) {
                    // Error code 0 means success and is the only case that saves to preferences.
                    // Any other code, or a null location, goes to onError.
                    if (aMapLocation.getErrorCode() == 0) {
                        callback.onSuccess(aMapLocation);
                        locationCache.mLatitude = (float)aMapLocation.getLatitude();
                        locationCache.mLongitude = (float)aMapLocation.getLongitude();
                        locationCache.mTimeStamp = System.currentTimeMillis();
                        LocationCache.saveToPreference(mContext, locationCache);
                    } else {
                        callback.onError(aMapLocation);
                    }
                } else {
                    callback.onError(null);
                }
                if (mTimeoutMonitor != null) {
                    // Reports the callback's class name on every result, success or error, so the
                    // monitor sees continuous clients too.
                    mTimeoutMonitor.report(callback.getClass().getName());
                }
                Logger4.log("lightapp", logTag, AppStringUtils.join("startPersistentLocation onLocationChanged ", callback.getClass().getName()));
            }
        });
        locationClient.startLocation();
        return locationClient;
    }

    public static void stopAndDestroy(AMapLocationClient client) {
        // A null client is ignored. Otherwise the client is stopped before it is destroyed.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }

    public final AMapLocationClient startDefaultLocation(LocationCallback callback, boolean cacheEnable) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // One-shot request with high accuracy and addresses, where the caller's cacheEnable
        // decides cache use and onceLocationLatest is false.
        return startOnceLocation(callback, cacheEnable, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, true, false);
    }

    public final AMapLocationClient startDefaultLocationOnce(LocationCallback callback, boolean cacheEnable, boolean onceLocationLatest) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        return startOnceLocation(callback, false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, true, true);
    }

    /**
     * 单次定位，收到第一次结果后停止并销毁该客户端
     */
    private AMapLocationClient startOnceLocation(final LocationCallback callback,
                                                 final boolean cacheEnable,
                                                 final AMapLocationClientOption.AMapLocationMode locationMode,
                                                 final boolean needAddress,
                                                 final boolean onceLocationLatest) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        if (callback == null) {
            return null;
        }
        Logger4.log("lightapp", logTag,AppStringUtils.join("startOnceLocation cacheEnable ", Boolean.toString(cacheEnable)));
        final AMapLocationClient locationClient = new AMapLocationClient(mContext);

        // onceLocation and mock are passed as true here, whatever the caller wants, so the client
        // delivers a single result.
        final AMapLocationClientOption option = createClientOption(cacheEnable, true, locationMode, needAddress, true, onceLocationLatest);
        locationClient.setLocationOption(option);
        final LocationCache locationCache = new LocationCache();
        // Final alias so the anonymous listener can stop and destroy its own client.
        final AMapLocationClient client = locationClient;
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Guard.mark(Guard.isEnabled() ? 1 : 0);
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        callback.onSuccess(aMapLocation);
                        locationCache.mLatitude = (float)aMapLocation.getLatitude();
                        locationCache.mLongitude = (float)aMapLocation.getLongitude();
                        locationCache.mTimeStamp = System.currentTimeMillis();
                        LocationCache.saveToPreference(mContext, locationCache);
                    } else {
                        callback.onError(aMapLocation);
                    }
                } else {
                    callback.onError(null);
                }
                Logger4.log("lightapp", logTag, AppStringUtils.join("startOnceLocation onLocationChanged ", callback.getClass().getName()));
                // Runs after every outcome, including errors. Once the callback has fired, the
                // returned client is already destroyed and must not be started again.
                client.stopLocation();
                client.onDestroy();
            }
        });
        locationClient.startLocation();
        return locationClient;
    }

    /**
     * 入口
     */
    public final AMapLocationClient startSilenceLocation(SilentLocationListener listener, final boolean cacheEnable) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // Joins the shared client with cached results refused and in silent mode, so the listener
        // is removed about 10,000 ms later and then gets one final result. The return value is
        // null in every case.
        startLocation(listener, false, true);
        return null;
    }

    private AMapLocationClientOption createMockOption(final boolean cacheEnable,
                                                      final boolean onceLocation,
                                                      final AMapLocationClientOption.AMapLocationMode locationMode,
                                                      final boolean needAddress,
                                                      final boolean enableMock) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // Only cacheEnable, locationMode and enableMock affect the option built here; it is always
        // continuous, asks for addresses, and has onceLocationLatest off.
        return createClientOption(cacheEnable, false, locationMode, true, enableMock,false);
    }

    private static AMapLocationClientOption createClientOption(final boolean cacheEnable,
                                                      final boolean onceLocation,
                                                      final AMapLocationClientOption.AMapLocationMode locationMode,
                                                      final boolean needAddress,
                                                      final boolean enableMock,
                                                      final boolean onceLocationLatest) {
        // 初始化定位参数
        final AMapLocationClientOption option =  new AMapLocationClientOption();
        // 设置定位模式
        option.setLocationMode(locationMode);
        // 设置是否返回地址信息
        option.setNeedAddress(needAddress);
        // 设置是否只定位一次
        option.setOnceLocation(onceLocation);
        // Active Wi-Fi scanning is turned on for every option this class builds.
        option.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        option.setMockEnable(enableMock);
        option.setLocationCacheEnable(cacheEnable);
        option.setOnceLocationLatest(onceLocationLatest);
        return option;
    }

    /**
     * 注册回调并按需启动共享的定位客户端
     */
    public void startLocation(final LocationCallback callback, final boolean cachedEnable, final boolean isSilence) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);

        synchronized (this) {
            Logger4.log("lightapp", logTag, AppStringUtils.join("startLocation cacheEnable ", Boolean.toString(cachedEnable), " isSilence ", Boolean.toString(isSilence)));
            // A null callback registers nothing, but the code below still creates or rebuilds the
            // shared client.
            if (callback != null) {
                if (!cachedEnable) {
                    // Callbacks in this set want fresh fixes. While any of them remain, the shared
                    // client runs without the AMap location cache.
                    mCacheDisableCallbackSet.add(callback);
                    Logger4.log("lightapp", logTag, "mCacheDisableCallbackSet size=" + mCacheDisableCallbackSet.size());
                }

                // Hash sets, so registering an equal callback again keeps a single entry and it is
                // notified once per fix.
                mCallbackSet.add(callback);
                Logger4.log("lightapp", logTag, "mCallbackSet size=" + mCallbackSet.size());
                if (mTimeoutMonitor != null) {
                    mTimeoutMonitor.start();
                }
                if (cachedEnable) {
                    //10s内直接命中cache
                    long currentTime = System.currentTimeMillis();
                    // Replays the remembered fix only if the latest result arrived less than
                    // 10,000 ms ago and was a success. For example, a fix at t=0 is replayed to a
                    // callback added at t=9,999 but not at t=10,000. The replay is posted, and
                    // live fixes follow it.
                    if (currentTime - mLastLocationTime < 10 * 1000 && mLastLocation != null) {
                        final AMapLocation lastLocation = mLastLocation;
                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Guard.mark(Guard.isEnabled() ? 1 : 0);
                                callback.onSuccess(lastLocation);
                            }
                        });
                    }
                }
                Logger4.log("lightapp", logTag, AppStringUtils.join("startLocation callback ", callback.getClass().getName()));
            }
            // The shared client is made once per active period. stopCallback sets it back to null
            // when the last callback leaves.
            if (null == mLocationClient) {
                mLocationClient = new AMapLocationClient(mContext);

                AppContextHolder.init();
                FeatureSwitches featureInterface = AppContextHolder.getFeatureSwitches();
                boolean isMock = false;
                if (null != featureInterface) {
                    // Mock locations are allowed only when the switches exist and do not disable
                    // them.
                    isMock = featureInterface.isMockDisabled() ? false : true;
                } else {
                    isMock = false;
                }

                // The first registrant's cache preference sets the initial option.
                mClientOption = createMockOption(cachedEnable, false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, true, isMock);
                mLocationClient.setLocationOption(mClientOption);
                mLocationClient.setLocationListener(this);
                mLocationClient.startLocation();
                Logger4.log("lightapp", logTag, AppStringUtils.join("init location  setLocationCacheEnable ", String.valueOf(cachedEnable)));
            }
            // Rebuild when this caller refuses the cache but the running client uses it, or no
            // option is recorded. The old client is unregistered, stopped and destroyed first so
            // it stops delivering. A client that already runs without the cache is kept.
            if (!cachedEnable && (null == mClientOption || mClientOption.isLocationCacheEnable())) {
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();

                mLocationClient = new AMapLocationClient(mContext);
                // createOption reads the feature switches itself, which gives the same mock rule
                // as the first build.
                mClientOption = createOption(false, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationClient.setLocationOption(mClientOption);
                mLocationClient.setLocationListener(this);
                mLocationClient.startLocation();
                Logger4.log("lightapp", logTag, AppStringUtils.join("change location  setLocationCacheEnable ", String.valueOf(cachedEnable)));
            }
            if (isSilence) {
                // Silent callbacks are dropped after 10,000 ms through removeCallback. That call
                // also posts their single final update or error.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Guard.mark(Guard.isEnabled() ? 1 : 0);
                        removeCallback(callback);
                    }
                }, 10 * 1000);
            }
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        Logger4.log("lightapp", logTag, "onLocationChanged invoke mCallbackSet size=" + mCallbackSet.size());
        // Snapshot taken first, so callbacks can register or stop during delivery without changing
        // this loop.
        final LocationCallback[] callbacks = mCallbackSet.toArray(new LocationCallback[0]);
        if (amapLocation != null) {
            // The time is recorded for errors too, so the 10-second windows in startLocation and
            // stopCallback count from the latest result of either kind.
            mLastLocationTime = System.currentTimeMillis();
            if (amapLocation.getErrorCode() == 0) {
                // After a non-null result, exactly one of mLastLocation and mLastErrorLocation is
                // set. A null result changes neither.
                mLastLocation = amapLocation;
                mLastErrorLocation = null;
                LocationCache locationCache = new LocationCache();
                locationCache.mLatitude = (float)amapLocation.getLatitude();
                locationCache.mLongitude = (float)amapLocation.getLongitude();
                locationCache.mTimeStamp = System.currentTimeMillis();
                LocationCache.saveToPreference(mContext, locationCache);
                for (LocationCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onSuccess(amapLocation);
                        Logger4.log("lightapp", logTag, AppStringUtils.join("onLocationChanged ", callback.getClass().getName()));
                    }
                }
            } else {
                for (LocationCallback callback : callbacks) {
                    // Silent listeners get no error here. They learn about a failure only when
                    // they are stopped, from mLastErrorLocation.
                    if (!(callback instanceof SilentLocationListener)) {
                        callback.onError(amapLocation);
                        Logger4.log("lightapp", logTag, AppStringUtils.join("onLocationChanged ", callback.getClass().getName()));
                    }
                }
                mLastErrorLocation = amapLocation;
                mLastLocation = null;
            }
        } else {
            for (LocationCallback callback : callbacks) {
                if (!(callback instanceof SilentLocationListener)) {
                    callback.onError(null);
                    Logger4.log("lightapp", logTag, AppStringUtils.join("onLocationChanged ", callback.getClass().getName()));
                }
            }
        }
        if (mTimeoutMonitor != null) {
            String tag = "";
            // Reports the class names of the callbacks still registered, each followed by four
            // spaces. An empty set reports an empty tag.
            if (mCallbackSet.size() > 0) {
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                for (LocationCallback callback : mCallbackSet.toArray(new LocationCallback[0])) {
                    if (callback != null) {
                        sb.append(callback.getClass().getName()).append("    ");
                    }
                }
                tag = sb.toString();
            }
            mTimeoutMonitor.report(tag);
        }
    }


    public final void stopCallback(LocationCallback callback) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);

        synchronized (this) {
            Logger4.log("lightapp", logTag, "stopIntervalLocation invoke mCallbackSet=" + mCallbackSet.size() + "  mCacheDisableCallbackSet=" + mCacheDisableCallbackSet.size());

            boolean cacheDisable = false;
            if (callback != null) {
                // Removes the callback from both sets. cacheDisable records whether this callback
                // was one that refused the cache.
                boolean remove = mCallbackSet.remove(callback);
                cacheDisable = mCacheDisableCallbackSet.remove(callback);
                if (remove) {
                    // A silent listener that was still registered gets one final posted result. If
                    // the latest result came within 10,000 ms, that result is the last fix or last
                    // error; otherwise it is onError(null). For example, an error 4 s ago is
                    // passed to onError.
                    if (callback instanceof SilentLocationListener) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - mLastLocationTime < 10 * 1000) {
                            if (mLastLocation != null) {
                                MainHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Guard.mark(Guard.isEnabled() ? 1 : 0);
                                        SilentLocationListener slienceLocationCallback = (SilentLocationListener) callback;
                                        // The field is read when the runnable runs, not when it is
                                        // posted, so it delivers whichever fix is current at that
                                        // moment.
                                        slienceLocationCallback.onLocationUpdate(mLastLocation);
                                    }
                                });
                            } else {
                                MainHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Guard.mark(Guard.isEnabled() ? 1 : 0);
                                        SilentLocationListener slienceLocationCallback = (SilentLocationListener) callback;
                                        slienceLocationCallback.onError(mLastErrorLocation);
                                    }
                                });
                            }
                        } else {
                            MainHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Guard.mark(Guard.isEnabled() ? 1 : 0);
                                    SilentLocationListener slienceLocationCallback = (SilentLocationListener) callback;
                                    slienceLocationCallback.onError(null);
                                }
                            });
                        }
                    }
                    Logger4.log("lightapp", logTag, AppStringUtils.join("stopIntervalLocation invoke callback ", callback.getClass().getName()));
                }
            }

            Logger4.log("lightapp", logTag, "stopIntervalLocation invoke mCallbackSet=" + mCallbackSet.size() + "  mCacheDisableCallbackSet=" + mCacheDisableCallbackSet.size());

            // With no callbacks left, the shared client is stopped, destroyed and cleared along
            // with its option, so the next startLocation builds a fresh one. The monitor's start
            // time is reset to -1.
            if (mCallbackSet.isEmpty()) {
                mCacheDisableCallbackSet.clear();
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                    mLocationClient.unRegisterLocationListener(this);
                    mLocationClient = null;
                    mClientOption = null;
                    Logger4.log("lightapp", logTag, "stopIntervalLocation all callback !");
                }
                if (mTimeoutMonitor != null) {
                    mTimeoutMonitor.startTime = -1;
                }
            } else {
                // When the last cache-refusing callback leaves while others remain, the shared
                // client is replaced by one that uses the cache again.
                if (cacheDisable) {
                    if (mCacheDisableCallbackSet.isEmpty()) {
                        if (mLocationClient != null) {
                            mLocationClient.unRegisterLocationListener(this);
                            mLocationClient.stopLocation();
                            mLocationClient.onDestroy();
                        }
                        mLocationClient = new AMapLocationClient(mContext);
                        mClientOption = createOption(true, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        mLocationClient.setLocationOption(mClientOption);
                        mLocationClient.setLocationListener(this);
                        mLocationClient.startLocation();
                    }
                }
            }
        }
    }

    /** Hands each fix's latitude and longitude to receiver until removeReceiver. */
    public final synchronized void addReceiver(final LocationReceiver receiver) {
        // The adapter forwards only successful fixes, as latitude and longitude. Errors are
        // dropped.
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                receiver.onLocationReceived(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(AMapLocation location) {
            }
        };
        // Keyed by receiver so removeReceiver can find the adapter it must stop.
        mReceivers.put(receiver, callback);
        // Joins the shared client, accepts cached results and is not silent, so it stays until
        // removed.
        startLocation(callback, true, false);
    }

    /**
     * Stops the receiver's updates. The stop is posted, so a receiver may remove itself while a
     * fix is being handed out.
     */
    public final synchronized void removeReceiver(LocationReceiver receiver) {
        final LocationCallback callback = mReceivers.remove(receiver);
        if (callback != null) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    stopCallback(callback);
                }
            });
        }
    }

    @Deprecated
    public final synchronized void removeCallback(LocationCallback callback) {
        stopCallback(callback);
    }

    private Context mContext;
    /**
     * Wall-clock time of the latest non-null result, success or error. It starts at 0, so the
     * 10-second checks fail until a result arrives.
     */
    private long mLastLocationTime;
    private AMapLocation mLastLocation;
    private AMapLocation mLastErrorLocation;
    /**
     * Shared client. It is null before the first startLocation and after the last callback is
     * stopped.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mClientOption = null;
    /**
     * Plain map, used only inside the synchronized receiver methods.
     */
    private final Map<LocationReceiver, LocationCallback> mReceivers = new HashMap<LocationReceiver, LocationCallback>();
    /**
     * Synchronized sets, because onLocationChanged reads them without holding the proxy's lock.
     */
    private Set<LocationCallback> mCallbackSet = Collections.synchronizedSet(new HashSet<LocationCallback>());
    /**
     * Holds the registered callbacks that asked for uncached fixes, each also in mCallbackSet.
     * Cleared when mCallbackSet empties.
     */
    private Set<LocationCallback> mCacheDisableCallbackSet = Collections.synchronizedSet(new HashSet<LocationCallback>());
    private TimeoutMonitor mTimeoutMonitor = null;

}
