/*
 * A map fragment whose center is the picked place. onCreateView builds the map view, and
 * onViewCreated then moves it to the location from setInitLocation or, when none is in range, asks
 * for the device's location. moveTo is the one path that sets the center, moves the camera,
 * redraws the markers and looks up the address for the MapEventListener. Marker icons, anchors,
 * radius and zoom come from setters and are read on each move, so they must be set before the
 * first move to take effect then. The map view's lifecycle follows the fragment's own callbacks.
 */
package com.alibaba.lightapp.runtime.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.LocationCallback;

/**
 * Base of the location-picking map fragments: a map whose center is the picked place. It starts at
 * the location the screen hands in (or where the device is), marks the center, and tells the
 * listener the address of each new center, which the screen then searches around.
 */
public abstract class AbstractMapFragment extends Fragment {

    /** What the picking screen hears from the map. */
    public interface MapEventListener {
        /**
         * The result is null when no geocoder is present or no address was found; latLng is the
         * center that was looked up.
         */
        void onRegeocodeResult(RegeocodeResult result, LatLng latLng);

        /**
         * Called when the device location fails or the geocoder throws an IOException.
         */
        void onRegeocodeFailed();
    }

    /** Where the picture of the map was saved. */
    public interface ImageSavedCallback {
        void onImageSaved(String imagePath);
    }

    protected MapView mapView;
    protected AMap map;
    protected MapEventListener mapEventListener;
    /**
     * Icon resource ids; 0 means drawMarkers skips that marker.
     */
    protected int selectMarkerRes;
    protected int currentMarkerRes;
    protected int centerMarkerRes;
    /**
     * Anchor pairs as fractions of the icon: {0.5, 1} puts the icon's bottom middle on the point,
     * like a pin, and {0.5, 0.5} centers it.
     */
    protected float[] selectAnchor = {0.5f, 1f};
    protected float[] currentAnchor = {0.5f, 0.5f};
    protected float[] centerAnchor = {0.5f, 1f};
    /**
     * drawRadius draws a circle only when this is above 0.
     */
    protected double markerRadius;
    /**
     * Zero or less means moveTo uses zoom 16.
     */
    protected float zoomValue;
    /**
     * MAX_VALUE is outside both valid ranges, so hasInitLocation is false until setInitLocation is
     * called with real values.
     */
    private double initLatitude = Double.MAX_VALUE;
    private double initLongitude = Double.MAX_VALUE;
    private LatLng center;
    /**
     * Set only by a successful device fix; until then no current-position marker is drawn.
     */
    private LatLng devicePosition;

    public void setMapEventListener(MapEventListener listener) {
        this.mapEventListener = listener;
    }

    public void setSelectMarker(int resId, float anchorX, float anchorY) {
        selectMarkerRes = resId;
        selectAnchor = new float[]{anchorX, anchorY};
    }

    public void setCurrentMarker(int resId, float anchorX, float anchorY) {
        currentMarkerRes = resId;
        currentAnchor = new float[]{anchorX, anchorY};
    }

    public void setCenterMarker(int resId, float anchorX, float anchorY) {
        centerMarkerRes = resId;
        centerAnchor = new float[]{anchorX, anchorY};
    }

    public void setMarkerRadius(double radius) {
        this.markerRadius = radius;
    }

    public void setZoomValue(float zoom) {
        this.zoomValue = zoom;
    }

    /** The place to start at; a value outside the valid range means the device's own location. */
    public void setInitLocation(double latitude, double longitude) {
        this.initLatitude = latitude;
        this.initLongitude = longitude;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        // The saved state passed here is the bundle the map wrote in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A given location wins: the device is not located, so devicePosition stays null and the
        // current marker is never drawn.
        if (hasInitLocation()) {
            moveTo(initLatitude, initLongitude);
            return;
        }
        LocationProxy.getInstance(getContext()).startDefaultLocation(new LocationCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                // The fix may arrive after the fragment was removed; the isAdded check keeps the
                // map and listener from being driven then.
                if (!isAdded()) {
                    return;
                }
                // Set before moveTo so that drawMarkers already includes the device marker.
                devicePosition = new LatLng(location.getLatitude(), location.getLongitude());
                moveTo(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(AMapLocation location) {
                if (mapEventListener != null) {
                    mapEventListener.onRegeocodeFailed();
                }
            }
        }, true);
    }

    /** Centers the map on the place, marks it and looks up its address for the listener. */
    public void moveTo(double latitude, double longitude) {
        // Set even when the map is null, so the getters and the address lookup still see the new
        // center.
        center = new LatLng(latitude, longitude);
        if (map != null) {
            // zoomValue 0 gives 16; zoomValue 18 gives 18.
            float zoom = zoomValue > 0 ? zoomValue : 16f;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
            drawMarkers(center);
        }
        // The lookup runs on the calling thread and waits for the geocoder before the listener
        // hears.
        regeocode(center);
    }

    private boolean hasInitLocation() {
        // Latitude must be within ±90 and longitude within ±180: (30.2, 120.1) passes, while the
        // MAX_VALUE defaults do not.
        return Math.abs(initLatitude) <= 90 && Math.abs(initLongitude) <= 180;
    }

    /** Marks the center, the place handed in and the device, where known; subclasses may add more around the center. */
    protected void drawMarkers(LatLng centerPoint) {
        // clear also removes circles, so each redraw starts from nothing; a subclass adding a
        // radius circle must draw it after calling this.
        map.clear();
        // The handed-in place keeps its marker while the center moves away from it.
        if (selectMarkerRes != 0 && hasInitLocation()) {
            map.addMarker(marker(new LatLng(initLatitude, initLongitude), selectMarkerRes, selectAnchor));
        }
        if (centerMarkerRes != 0) {
            map.addMarker(marker(centerPoint, centerMarkerRes, centerAnchor));
        }
        if (devicePosition != null && currentMarkerRes != 0) {
            map.addMarker(marker(devicePosition, currentMarkerRes, currentAnchor));
        }
    }

    protected final void drawRadius(LatLng centerPoint) {
        // Fill and stroke share one blue; the fill uses alpha 0x33, so it is mostly see-through.
        if (markerRadius > 0) {
            map.addCircle(new CircleOptions().center(centerPoint).radius(markerRadius)
                    .fillColor(0x331E88E5).strokeColor(0xFF1E88E5).strokeWidth(2f));
        }
    }

    private static MarkerOptions marker(LatLng position, int resId, float[] anchor) {
        return new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(resId))
                .anchor(anchor[0], anchor[1]);
    }

    private void regeocode(LatLng point) {
        Context context = getContext();
        RegeocodeResult result = null;
        // Without a geocoder, result stays null and the listener gets onRegeocodeResult(null,
        // point), not a failure.
        if (context != null && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
                // An empty answer also ends in a null result rather than a failure.
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    // The address is built from the locality and the first address line.
                    result = new RegeocodeResult(new RegeocodeAddress(address.getLocality(), address.getAddressLine(0)));
                }
            } catch (IOException e) {
                if (mapEventListener != null) {
                    mapEventListener.onRegeocodeFailed();
                }
                // After an IOException only onRegeocodeFailed is called, with no result.
                return;
            }
        }
        if (mapEventListener != null) {
            mapEventListener.onRegeocodeResult(result, point);
        }
    }

    public LatLng getCenterLatLng() {
        return center;
    }

    public LatLonPoint getCenterPoint() {
        // Before any move this gives (0, 0) rather than null, unlike getLocation.
        return center == null ? new LatLonPoint(0, 0) : new LatLonPoint(center.latitude, center.longitude);
    }

    /** The picked place as a location, or null before the map has a center. */
    public Location getLocation() {
        if (center == null) {
            return null;
        }
        Location location = new Location("map");
        location.setLatitude(center.latitude);
        location.setLongitude(center.longitude);
        return location;
    }

    /** Saves a picture of the map as it is shown to the app's cache; the path is null when it cannot be saved. */
    public void saveMapImage(ImageSavedCallback callback) {
        String path = null;
        Context context = getContext();
        if (mapView != null && context != null) {
            // createBitmap throws on a zero width or height, which a map view that was never laid
            // out has; at least 1 pixel is used.
            int width = Math.max(1, mapView.getWidth());
            int height = Math.max(1, mapView.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mapView.draw(new Canvas(bitmap));
            // The time in the name gives each save its own file.
            File file = new File(context.getCacheDir(), "map_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                path = null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                // Recycled in finally whether or not the write worked, once the PNG is written or
                // has failed.
                bitmap.recycle();
            }
        }
        if (callback != null) {
            // Called in every case: path is null when there is no map view or context, or the
            // write failed.
            callback.onImageSaved(path);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            // The map is paused before the fragment's own pause, the reverse order of onResume.
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            // The map is destroyed with the view, since onCreateView builds a new one each time.
            mapView.onDestroy();
        }
        super.onDestroyView();
    }
}
