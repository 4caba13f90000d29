/*
 * Ranges BLE beacons through the AltBeacon BeaconManager and hands each non-empty batch to the
 * registered listener on the main thread. startScan asks for a service binding,
 * onBeaconServiceConnect starts ranging, and scanState tracks idle, binding and ranging; stopScan
 * (from binding) and releaseBeaconService (from ranging) set it back to idle. Two period sets
 * compete: the quick periods apply while the scenes set holds any name, and the regular periods
 * apply otherwise. scanPaused records which set was last pushed to a bound service. quickScan runs
 * on screen-on and on return to the foreground; it adds the quick_scan scene, and a delayed task
 * removes that scene after the recovery time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BleAdvertisementParser;
import org.altbeacon.beacon.BleBeacon;
import org.altbeacon.beacon.BleRegion;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.RunningAverageRssiFilter;

/**
 * Serves as its own BeaconConsumer: BeaconManager binds its service through the bindService and
 * unbindService methods at the end and reports the connection to onBeaconServiceConnect.
 */
public final class AltBeaconScanner implements BeaconScanner, BeaconConsumer {
    /**
     * scanState values: idle means no binding was requested, binding means bind was called and
     * onBeaconServiceConnect has not run yet, and ranging means that callback has run.
     */
    private final int stateBinding = 1;
    private final int stateRanging = 2;
    private final int stateIdle = 0;

    private final Region region;
    private int scanState = 0;

    private BeaconManager beaconManager;
    /**
     * True after quick periods were pushed to a bound service, false after regular ones were;
     * unchanged when periods are only set on an unbound manager.
     */
    private boolean scanPaused;
    private BluetoothMagician.ScanPeriod scanPeriod;
    /**
     * Names of scenes that call for quick periods; only whether the set is empty affects the
     * period choice.
     */
    private final Set<String> scenes = Collections.synchronizedSet(new HashSet<String>());
    private BluetoothMagician.QuickScanPeriod quickScanPeriod;

    private Handler handler;

    private BleBeaconScanListener scanListener;

    private final RangeNotifier rangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, Region region) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // An empty batch or a null region is dropped before anything is posted.
            if (!beacons.isEmpty() && region != null) {
                // Posted to the main-looper handler, so the listener runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar2.b(dex2jar2.a() ? 1 : 0);
                        List<BleBeacon> bleBeaconList = new ArrayList<BleBeacon>();
                        for (Beacon beacon : beacons) {
                            // Only BleBeacon entries are passed on; if none are, the listener
                            // still gets an empty list.
                            if (beacon != null && beacon instanceof BleBeacon) {
                                BleBeacon bleBeacon = (BleBeacon) beacon;
                                bleBeaconList.add(bleBeacon);
                            }
                        }
                        // The listener is read when the task runs, so a listener set or cleared
                        // after the post is the one that counts.
                        BleBeaconScanListener listener = AltBeaconScanner.this.scanListener;
                        if (listener != null) {
                            listener.onBeaconRangeChange(bleBeaconList);
                        }
                    }
                });
            }
        }
    };

    public AltBeaconScanner() {
        BeaconManager.setRssiFilterImplClass(RunningAverageRssiFilter.class);
        beaconManager = BeaconManager.getInstanceForApplication(Doraemon.getContext());
        // Region state is not persisted, and beacons not seen for 5000 ms drop out of ranging
        // results.
        beaconManager.setRegionStatePeristenceEnabled(false);
        beaconManager.setMaxTrackingAge(5000);

        handler = new Handler(Looper.getMainLooper());

        // The same UUID string is the region's unique id and its first identifier, with 0 for the
        // other two; the parser in startScan matches the same 0xfe3c value.
        region = new BleRegion("0000fe3c-0000-1000-8000-00805f9b34fb",
                Identifier.parse("0000fe3c-0000-1000-8000-00805f9b34fb"),
                Identifier.fromInt(0),
                Identifier.fromInt(0));
    }

    @Override
    public void setScanListener(BleBeaconScanListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void startScan() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        BeaconLog.logBeacon("AltBeaconScanner", "startFind");
        applyActivePeriod();
        // Registered once and kept until stopScan clears the field, so repeated starts do not
        // register a second receiver.
        if (screenOnReceiver == null) {
            screenOnReceiver = new ScreenOnReceiver(this);
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                Doraemon.getContext().registerReceiver(screenOnReceiver, filter);
            } catch (Throwable throwable) {
                BeaconLog.logBeacon("AltBeaconScanner", CommonUtils.getAppendString("register screen on error, ", CommonUtils.getStackMsg(throwable)));
            }
        }
        // The parser list is rebuilt only when no binding is live or the state is idle; clearing
        // it first leaves exactly one parser however often startScan runs.
        if (!beaconManager.isBound(this) || scanState == stateIdle) {
            beaconManager.getBeaconParsers().clear();
            beaconManager.getBeaconParsers().add(new BleAdvertisementParser(0xfe3c).setBeaconLayout("m:0-1=0001,p:2-2,i:3-4,i:5-8,i:9-12,i:13-14,i:15-16,i:17-17,i:18-18,i:19-21"));
        }
        if (scanState == stateBinding) {
            // binding in progress; ranging starts in onBeaconServiceConnect
        } else if (scanState == stateRanging) {
            // Ranging started earlier, so it is restarted if the manager is still bound; if the
            // binding was lost, the code unbinds, binds again and waits for
            // onBeaconServiceConnect.
            if (beaconManager.isBound(this)) {
                try {
                    beaconManager.startRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    BeaconLog.logBeacon("AltBeaconScanner", CommonUtils.getAppendString("post scan error, ", CommonUtils.getStackMsg(e)));
                }
            } else {
                beaconManager.unbind(this);
                beaconManager.bind(this);
                scanState = stateBinding;
            }
        } else if (scanState == stateIdle) {
            beaconManager.bind(this);
            scanState = stateBinding;
        }
    }

    @Override
    public void releaseBeaconService() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        //ranging模式下，才主动释放
        if (scanState == stateRanging) {
            // Unbinds only if still bound, but returns to idle either way so the next startScan
            // binds afresh; a binding in progress is left alone.
            if (beaconManager.isBound(this)) {
                beaconManager.unbind(this);
            }
            scanState = stateIdle;
        }
    }

    @Override
    public void stopScan() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        BeaconLog.logBeacon("AltBeaconScanner", "stopFind");
        applyIdlePeriod();
        // Nothing is stopped from idle unless the screen-on receiver is still registered. The
        // screen-on receiver and the quick_scan scene are cleared only on this path.
        if (scanState == stateBinding || scanState == stateRanging || screenOnReceiver != null) {
            try {
                // Ranging is stopped in the binding state too; a RemoteException is only logged.
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                BeaconLog.logBeacon("AltBeaconScanner", "stopRangingBeaconsInRegion fail");
            }
            // Only a pending binding is cancelled here; a scanner that is ranging keeps its
            // binding and state until releaseBeaconService runs.
            if (scanState == stateBinding) {
                beaconManager.unbind(this);
                scanState = stateIdle;
            }
            try {
                if (screenOnReceiver != null) {
                    Doraemon.getContext().unregisterReceiver(screenOnReceiver);
                }
                // The field is cleared only when unregistering does not throw, so the next
                // stopScan retries a failed attempt.
                screenOnReceiver = null;
            } catch (Throwable throwable) {
                BeaconLog.logBeacon("AltBeaconScanner", CommonUtils.getAppendString("unregister screen on error, ", CommonUtils.getStackMsg(throwable)));
            }
            removeScene("quick_scan");
        }
    }

    @Override
    public void setScanPeriod(BluetoothMagician.ScanPeriod scanPeriod) {
        // A null period is ignored; a new one is applied at once only while no scene is active,
        // and otherwise it waits until the last scene is removed.
        if (scanPeriod != null) {
            this.scanPeriod = scanPeriod;
            applyIdlePeriod();
        }
    }

    private ScreenOnReceiver screenOnReceiver;

    @Override
    public void onBeaconServiceConnect() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        BeaconLog.logBeacon("AltBeaconScanner", "bind beaconService success");
        beaconManager.setRangeNotifier(rangeNotifier);
        applyActivePeriod();
        try {
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            BeaconLog.logBeacon("AltBeaconScanner", CommonUtils.getAppendString("beacon service connect error, ", CommonUtils.getStackMsg(e)));
        }
        // The state becomes ranging even when startRangingBeaconsInRegion threw, so a later
        // startScan on a bound manager calls it again.
        scanState = stateRanging;
    }

    @Override
    public void quickScan() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        BluetoothMagician.QuickScanPeriod scanPeriodX = getQuickScanPeriod();
        long recovery = scanPeriodX.getRecoveryTime();
        // While quick periods are in effect the call neither re-adds the scene nor restarts the
        // timer. Example: with a recovery time of 10000 ms on an unbound scanner, calls at 0 and
        // 4000 leave one task due at 14000, because removeCallbacks drops the earlier one.
        if (!scanPaused) {
            addScene("quick_scan");
            handler.removeCallbacks(quickScanTask);
            handler.postDelayed(quickScanTask, recovery);
        }
    }

    private Runnable quickScanTask = new Runnable() {
        @Override
        public void run() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // removeScene restores the regular periods only when scanPaused is set; the explicit
            // applyIdlePeriod covers the unbound case, and both do nothing while other scenes
            // remain.
            removeScene("quick_scan");
            applyIdlePeriod();
        }
    };


    private void applyIdlePeriod() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // With any scene present this does nothing, so regular periods never override quick ones;
        // a default ScanPeriod is created when none was set.
        if (scenes.isEmpty()) {
            if (scanPeriod == null) {
                scanPeriod = new BluetoothMagician.ScanPeriod();
            }
            beaconManager.setForegroundScanPeriod(scanPeriod.getForegroundScanPeriod());
            beaconManager.setForegroundBetweenScanPeriod(scanPeriod.getForegroundBetweenScanPeriod());
            beaconManager.setBackgroundScanPeriod(scanPeriod.getBackgroundScanPeriod());
            beaconManager.setBackgroundBetweenScanPeriod(scanPeriod.getBackgroundBetweenScanPeriod());
            // Failures of updateScanPeriods are only logged, and scanPaused is still cleared.
            if (beaconManager.isBound(this)) {
                try {
                    beaconManager.updateScanPeriods();
                } catch (Exception e) {
                    BeaconLog.logBeacon("AltBeaconScanner", "ensureScanPeriod fail");
                }
                scanPaused = false;
            }
        }
    }

    private void applyActivePeriod() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (scenes.isEmpty()) {
            applyIdlePeriod();
        } else {
            BluetoothMagician.QuickScanPeriod scanPeriodX = getQuickScanPeriod();
            beaconManager.setForegroundScanPeriod(scanPeriodX.getForegroundScanPeriod());
            beaconManager.setForegroundBetweenScanPeriod(scanPeriodX.getForegroundBetweenScanPeriod());
            beaconManager.setBackgroundScanPeriod(scanPeriodX.getBackgroundScanPeriod());
            beaconManager.setBackgroundBetweenScanPeriod(scanPeriodX.getBackgroundBetweenScanPeriod());
            if (beaconManager.isBound(this)) {
                try {
                    beaconManager.updateScanPeriods();
                } catch (Exception e) {
                    BeaconLog.logBeacon("AltBeaconScanner", "updateHighFrequencySanPeriods fail");
                }
                // As in applyIdlePeriod, scanPaused changes only when a bound service received the
                // update.
                scanPaused = true;
            }
        }
    }

    @Override
    public void onBackgroundModeChanged(boolean background) {
        // Going to the background drops to the regular periods unless a scene holds the quick
        // ones; coming to the foreground starts a quick scan.
        if (background) {
            applyIdlePeriod();
        } else {
            quickScan();
        }
    }

    private BluetoothMagician.QuickScanPeriod getQuickScanPeriod() {
        if (quickScanPeriod == null) {
            quickScanPeriod = new BluetoothMagician.QuickScanPeriod();
        }
        return quickScanPeriod;
    }

    @Override
    public void setQuickScanPeriod(BluetoothMagician.QuickScanPeriod scanPeriod) {
        if (scanPeriod != null) {
            // Only stored; it takes effect the next time quick periods are applied or quickScan
            // reads the recovery time.
            quickScanPeriod = scanPeriod;
        }
    }

    @Override
    public void setScanMode(BluetoothMagician.ScanPeriod.ScanMode scanMode) {
        if (scanMode != null) {
            if (scanPeriod == null) {
                scanPeriod = new BluetoothMagician.ScanPeriod();
            }
            // Changes the mode on the regular period set and reapplies that set, again only while
            // no scene is active.
            scanPeriod.setScanMode(scanMode);
            applyIdlePeriod();
        }
    }

    @Override
    public void addScene(String scene) {
        // Empty names and names already present are ignored, and quick periods are pushed only if
        // they are not already in effect.
        if (!TextUtils.isEmpty(scene) && !scenes.contains(scene)) {
            scenes.add(scene);
            if (!scanPaused) {
                applyActivePeriod();
            }
        }
    }

    @Override
    public void removeScene(String scene) {
        if (!TextUtils.isEmpty(scene)) {
            scenes.remove(scene);
            // Regular periods return only when the last scene is removed while quick ones are in
            // effect. Example: with scenes a and quick_scan and scanPaused set, removing a changes
            // nothing, and removing quick_scan next restores the regular periods.
            if (scanPaused && scenes.isEmpty()) {
                applyActivePeriod();
            }
        }
    }


    @Override
    public Context getApplicationContext() {
        // These BeaconConsumer methods route BeaconManager's service binding through the Doraemon
        // application context.
        return Doraemon.getContext().getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        Doraemon.getContext().unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int mode) {
        return Doraemon.getContext().bindService(intent, serviceConnection, mode);
    }

}
