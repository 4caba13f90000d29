// Stand-in for the map vendor's location client: reports the position that Android's LocationManager knows (the
// one a run or test sets), with the address from Android's Geocoder where it has one. A client that is not for
// one position keeps reporting each new position until it is stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener updates;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void startLocation() {
        if (started) {
            return;
        }
        started = true;
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocation result;
        try {
            Location last = lastKnown(manager);
            // The last known fix is reported whether or not the option allows the location cache,
            // because isLocationCacheEnable is never read; AMap does not answer from its cache
            // when the cache is turned off.
            result = last != null ? toAMapLocation(last) : failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                    "no position known");
        } catch (SecurityException e) {
            result = failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        deliver(result);
        if (option.isOnceLocation() || manager == null || result.getErrorCode()
                == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(toAMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                // The location mode in the option is never read, so every enabled provider is
                // asked for updates. AMap uses the mode to choose GPS, network positioning or
                // both.
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            updates = null;
        }
    }

    public synchronized void stopLocation() {
        started = false;
        if (updates != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updates);
            }
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private static Location lastKnown(LocationManager manager) {
        if (manager == null) {
            return null;
        }
        Location latest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        return latest;
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    result.setCountry(a.getCountryName());
                    result.setProvince(a.getAdminArea());
                    result.setCity(a.getLocality());
                    result.setDistrict(a.getSubLocality());
                    result.setRoad(a.getThoroughfare());
                    result.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (java.io.IOException | IllegalArgumentException ignored) {
                // the position goes without its address
            }
        }
        return result;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapLocationListener listener : listeners) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
