// Stand-in for Google Play services' fused location: the positions of Android's LocationManager (those a run or
// test sets), the last known one first.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> updates =
            new ConcurrentHashMap<LocationListener, android.location.LocationListener>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || listener == null) {
            return;
        }
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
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
            Location latest = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (latest == null || l.getTime() > latest.getTime())) {
                    latest = l;
                }
                // Only the request's interval is used; its priority and fastest interval are
                // ignored, unlike the fused provider, which picks its sources and rate from them.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
            }
            updates.put(listener, forward);
            if (latest != null) {
                listener.onLocationChanged(latest);
            }
        } catch (SecurityException e) {
            // Without location permission the request is silently dropped, unlike Play services,
            // which throws the SecurityException to the caller.
            manager.removeUpdates(forward);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listener == null ? null : updates.remove(listener);
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (forward != null && manager != null) {
            manager.removeUpdates(forward);
        }
    }
}
