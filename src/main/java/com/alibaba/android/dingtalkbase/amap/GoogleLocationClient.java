/*
 * Gets fixes from the Google Play services fused location provider, adds reverse-geocoded address
 * fields to each one, and hands the result to the public callback on the main thread. start must
 * run first, because it builds the listener, starts an asynchronous connect, and creates the
 * request and geocoder that connectAndStart and toMapLocation read. connectAndStart then blocks
 * until the connection attempt ends and, on success, posts the update request to the main thread.
 * Each fix is geocoded on its own background thread before it is posted back. stop removes the
 * updates and disconnects.
 */
package com.alibaba.android.dingtalkbase.amap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pnf.Guard;

import java.util.List;

import unnamed.MapLocationCallback;
import unnamed.Logger4;
import unnamed.MainHandler;

public class GoogleLocationClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String logTag = GoogleLocationClient.class.getSimpleName();
    /**
     * Read at delivery time on the main thread, so it can be set or replaced after start; while it
     * is null, converted fixes are dropped.
     */
    public MapLocationCallback callback;
    private Context context;
    private GoogleApiClient apiClient;
    private LocationListener fusedListener;
    /**
     * Request timing in milliseconds: updates every 5000 ms, accepted as often as every 1000 ms.
     * Both are widened to long in start.
     */
    private int updateInterval = 5 * 1000;
    private int fastestInterval = 1 * 1000;
    private int minDistance = 10;
    private LocationRequest locationRequest;
    private Geocoder geocoder;

    public GoogleLocationClient(Context context) {
        this.context = context;
        // Registers this object for both connection and failure callbacks and adds the location
        // services API. Building does not connect; start or connectAndStart does that.
        this.apiClient = new GoogleApiClient.Builder(this.context).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    public final void start() {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // A new listener is made on each start. requestLocationUpdates and stop both use whichever
        // instance is current.
        this.fusedListener = new LocationListener() {
            @Override
            public final void onLocationChanged(final Location location) {
                Guard.mark(Guard.isEnabled() ? 1 : 0);
                // Geocoding a fix can block on network lookups, so each fix gets a fresh thread.
                // Two close fixes can therefore finish, and be delivered, in either order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final GMapLocation mapLocation = GoogleLocationClient.this.toMapLocation(location);
                        // Posting through the main handler makes callback run on the main thread,
                        // and the null check is made there, not when the fix arrives.
                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (GoogleLocationClient.this.callback != null) {
                                    GoogleLocationClient.this.callback.onLocation(mapLocation);
                                }
                            }
                        });
                    }
                }).start();
            }
        };
        if(this.apiClient != null) {
            // connect returns before the connection is made. The request and geocoder below are
            // created right away, not in onConnected.
            this.apiClient.connect();
        }
        this.locationRequest = LocationRequest.create().setPriority(100).setInterval((long)this.updateInterval).setFastestInterval((long)this.fastestInterval);
        this.geocoder = new Geocoder(this.context);
    }

    public final boolean connectAndStart() {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // Blocks the calling thread until the connection succeeds or fails, so this must not be
        // called on the main thread.
        ConnectionResult result = this.apiClient.blockingConnect();
        boolean ret = true;
        // A null result counts as success. Only a non-null failed result logs its message and code
        // and returns false.
        if(result != null && !result.isSuccess()) {
            Logger4.log("lightapp", logTag, "google client connect faild, errormsg=" + result.getErrorMessage() + ", code=" + result.getErrorCode());
            ret = false;
        } else {
            // Registration is posted to the main thread, so it takes effect after this method has
            // returned true, and the fused listener is tied to the main looper.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    Guard.mark(Guard.isEnabled() ? 1 : 0);
                    LocationServices.FusedLocationApi.requestLocationUpdates(GoogleLocationClient.this.apiClient, GoogleLocationClient.this.locationRequest, GoogleLocationClient.this.fusedListener);
                }
            });
        }

        return ret;
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Starts a new connect as soon as the connection is suspended.
        this.apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        // The message is built but not used.
        new StringBuilder("Connection failed: ConnectionResult.getErrorCode() = ").append(result.getErrorCode());
    }

    /**
     * Updates are removed only while it is connected; the client is always disconnected.
     */
    public final void stop() {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        if(this.apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this.fusedListener);
        }
        this.apiClient.disconnect();

    }

    /**
     * Returns null for a null location. Returns a location without address fields when the
     * geocoder finds nothing or throws. The lookup runs on a background thread for each fix.
     */
    private GMapLocation toMapLocation(Location location) {
        Guard.mark(Guard.isEnabled() ? 1 : 0);
        GMapLocation mapLocation = null;
        if(location != null) {
            double lantitude = location.getLatitude();
            double longitude = location.getLongitude();

            List<Address> addressList;
            try {
                // Asks for at most one address for the exact coordinates. This can block, which is
                // why toMapLocation is only called from the per-fix thread.
                addressList = this.geocoder.getFromLocation(lantitude, longitude, 1);
                if(addressList == null || addressList.size() <= 0) {
                    Log.w(logTag, "google address not found");
                    return new GMapLocation(location);
                }
            } catch (Exception e) {
                Logger4.log("lightapp", logTag, "address exception: " + e.getMessage());
                return new GMapLocation(location);
            }

            mapLocation = new GMapLocation(location);
            // Only the first address is used. Its first address line, country name, locality and
            // thoroughfare are copied as they are, and any of them may be null.
            Address address = addressList.get(0);
            if(address != null) {
                mapLocation.setAddress(address.getAddressLine(0));
                mapLocation.setCountry(address.getCountryName());
                mapLocation.setCity(address.getLocality());
                mapLocation.setStreet(address.getThoroughfare());
            }
        }

        return mapLocation;
    }
}
