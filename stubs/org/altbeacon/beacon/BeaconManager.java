// Stand-in for the beacon library's BeaconManager: the beacon service binds at once, and ranging runs, but no
// beacon is ever seen: the device's Bluetooth radio can't be had here.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import org.altbeacon.beacon.distance.DistanceConfigHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class BeaconManager {

    private static volatile BeaconManager instance;

    private static Class<?> rssiFilterImplClass;
    private static boolean scannerLegacy;
    private static boolean enableOreoScanner;
    private static boolean disableDelayStopScan;
    private static boolean enableScanFilter;
    private static boolean enableReleaseScanClient;
    private static int maxCycleScanModeTimes;
    private static int minRegistrationErrorCount;
    private static int maxRegistrationErrorCount;
    private static long minScanCycleMillis;
    private static DistanceConfigHandle extendDistanceConfigHandle;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BeaconConsumer> consumers = new CopyOnWriteArrayList<BeaconConsumer>();
    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<BeaconParser>();
    private final Set<Region> rangedRegions = new CopyOnWriteArraySet<Region>();
    private RangeNotifier rangeNotifier;
    private boolean regionStatePersistenceEnabled = true;
    private int maxTrackingAge = 10000;
    private long foregroundScanPeriod = 1100;
    private long foregroundBetweenScanPeriod;
    private long backgroundScanPeriod = 10000;
    private long backgroundBetweenScanPeriod = 5 * 60 * 1000;

    /**
     * The context is ignored, where the beacon library keeps the application context to start and
     * bind its scanning service.
     */
    protected BeaconManager(Context context) {
    }

    public static BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            synchronized (BeaconManager.class) {
                if (instance == null) {
                    instance = new BeaconManager(context);
                }
            }
        }
        return instance;
    }

    public static void setRssiFilterImplClass(Class<?> c) {
        rssiFilterImplClass = c;
    }

    public static void setScannerLegacy(boolean legacy) {
        scannerLegacy = legacy;
    }

    public static void setEnableOreoScanner(boolean enable) {
        enableOreoScanner = enable;
    }

    public static void setDisableDelayStopScan(boolean disable) {
        disableDelayStopScan = disable;
    }

    public static void setEnableScanFilter(boolean enable) {
        enableScanFilter = enable;
    }

    public static void setEnableReleaseScanClient(boolean enable) {
        enableReleaseScanClient = enable;
    }

    public static void setMaxCycleScanModeTimes(int times) {
        maxCycleScanModeTimes = times;
    }

    public static void setRegistrationErrorCount(int min, int max) {
        minRegistrationErrorCount = min;
        maxRegistrationErrorCount = max;
    }

    public static void setMinScanCycleMillis(long millis) {
        minScanCycleMillis = millis;
    }

    public static void setExtendDistanceConfigHandle(DistanceConfigHandle handle) {
        extendDistanceConfigHandle = handle;
    }

    public static DistanceConfigHandle getExtendDistanceConfigHandle() {
        return extendDistanceConfigHandle;
    }

    /** Why the last scan could not start: there is no Bluetooth radio. */
    public static String getStartScanErrorMsg() {
        return "no Bluetooth radio";
    }

    public static boolean isBleStartScanState() {
        return false;
    }

    public void setRegionStatePeristenceEnabled(boolean enabled) {
        regionStatePersistenceEnabled = enabled;
    }

    public void setMaxTrackingAge(int age) {
        maxTrackingAge = age;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    public void setForegroundScanPeriod(long p) {
        foregroundScanPeriod = p;
    }

    public void setForegroundBetweenScanPeriod(long p) {
        foregroundBetweenScanPeriod = p;
    }

    public void setBackgroundScanPeriod(long p) {
        backgroundScanPeriod = p;
    }

    public void setBackgroundBetweenScanPeriod(long p) {
        backgroundBetweenScanPeriod = p;
    }

    /**
     * The empty body means the periods stored above never change anything and no scan cycle ever
     * runs, unlike the library, which hands them to its bound scanning service.
     */
    public void updateScanPeriods() throws RemoteException {
        // the periods set above apply to the next cycle
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    /** Binds the consumer and tells it on the main thread that the service is connected. */
    public void bind(final BeaconConsumer consumer) {
        // Unlike the library, this never calls the consumer's bindService and starts no service;
        // binding only records the consumer, and the posted Runnable calls onBeaconServiceConnect
        // on the main thread.
        if (consumer == null || consumers.contains(consumer)) {
            return;
        }
        consumers.add(consumer);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (consumers.contains(consumer)) {
                    consumer.onBeaconServiceConnect();
                }
            }
        });
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
        }
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("the beacon service is not bound");
        }
        rangedRegions.add(region);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
    }
}
