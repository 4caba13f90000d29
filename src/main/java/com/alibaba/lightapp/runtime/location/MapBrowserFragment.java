/*
 * Shows a destination on an AMap map view, optionally with a circle around it, together with the
 * device's own position. The host calls the setters, which store icons, anchors, zoom, radius and
 * text in fields. setLocation then records the destination and redraws. locateMyself, which needs
 * the location permissions, starts location updates and keeps only the first successful fix.
 * refreshMap clears the map and redraws every marker and the circle from those fields, so it can
 * be called any number of times. Tapping the destination's info window lists navigation apps, and
 * the two buttons move the camera back to the destination or to the device while keeping the
 * current zoom.
 */
package com.alibaba.lightapp.runtime.location;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.GaodeNavigationApp;
import unnamed.LocationCallback;
import unnamed.Logger;
import unnamed.NavigationApp;
import unnamed.ResourceUtils;
import unnamed.RuntimePermissionHelper;

/**
 * Acts as its own click listener for the two buttons, and as the info-window adapter and click
 * listener for the map.
 */
@RuntimePermissions
public class MapBrowserFragment extends AbstractMapBrowserFragment implements View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
    /**
     * The dialog and the app list are both built on the first info-window click and reused on
     * later clicks.
     */
    private AlertDialog navigationDialog;
    private List<NavigationApp> navigationApps;
    private MapViewEx mapView;
    private AMap aMap;
    private ProgressTextBar loadingBar;

    private Location lastLocation;
    private LatLng myLatLng;
    private LatLng destinationLatLng;
    private LocationCallback locationCallback;
    /**
     * Each failed fix uses up one retry. Trace: errors 1 to 11 lower it from 10 to -1, and the
     * 12th error sees a value below 0 and stops the updates.
     */
    private int retryCount = 10;

    private String locationText;
    private double markerRadius;// 标注范围，米
    /**
     * Set back to null in refreshMap because aMap.clear() removes the circle from the map.
     */
    private Circle circle;


    /**
     * These defaults stay in force unless the host calls setCurrentMarker or setSelectMarker.
     */
    private int currentMarkerResId = R.drawable.blue_ball; //current marker
    private float currentAnchorX = 0.5f;
    private float currentAnchorY = 0.5f;
    private int selectMarkerResId = R.drawable.icon_location_item_select;//location selected
    private float selectAnchorX = 0.5f;
    private float selectAnchorY = 0.5f;
    /**
     * Used by animateTo(LatLng). setZoomLevel replaces it only with a positive value.
     */
    private float zoomLevel = 17f;

    /**
     * Holds an empty arguments bundle; all configuration arrives later through the setters.
     */
    public static Fragment newInstance() {
        MapBrowserFragment fragment = new MapBrowserFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_map_browser_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If map setup throws anything, the user sees a toast, the stack is logged and the host
        // activity finishes. rootView is still returned.
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            mapView = (MapViewEx) rootView.findViewById(R.id.map_view);
            // The AMap view must receive onCreate before getMap is used. Later lifecycle calls are
            // forwarded in onResume, onPause, onLowMemory and onDestroy.
            mapView.onCreate(savedInstanceState);

            loadingBar = (ProgressTextBar) rootView.findViewById(R.id.loading);
            loadingBar.setText(R.string.search);
            rootView.findViewById(R.id.map_location).setOnClickListener(this);
            rootView.findViewById(R.id.map_location_mine).setOnClickListener(this);
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setLogoPosition(2);
            uiSettings.setZoomControlsEnabled(false);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnInfoWindowClickListener(this);

            // Permission results come back through onRequestPermissionsResult, which hands them to
            // the same helper.
            RuntimePermissionHelper.register(this);
        } catch (Throwable t) {
            AppUtils.showToast(R.string.map_cant_use);
            Logger.log("lightapp", "MapBrowserFragment", CommonUtils.getStackMsg(t));
            getActivity().finish();
        }
        return rootView;
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public final void locateMyself() {
        final LocationProxy locationProxy = LocationProxy.getInstance(getContext());
        locationCallback = new LocationCallback() {
            @Override
            public void onSuccess(AMapLocation amapLocation) {
                // Removing the callback on the first success makes the request one-shot. Later
                // fixes do not move the marker.
                locationProxy.removeCallback(locationCallback);
                lastLocation = amapLocation;
                myLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Redraws both the device marker and the destination now that myLatLng is known.
                refreshMap();

                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(AMapLocation amapLocation) {
                if (retryCount < 0) {
                    locationProxy.removeCallback(locationCallback);
                    loadingBar.setVisibility(View.GONE);
                } else {
                    retryCount--;
                }
            }
        };
        locationProxy.startLocation(locationCallback, true, false);
        // Moves the camera to the destination at zoomLevel without waiting for the fix.
        if (destinationLatLng != null) {
            animateTo(destinationLatLng);
        }
    }

    @Override
    public final void setZoomLevel(float zoom) {
        // Example: the activity passes 0 when no zoom extra was given, so zoomLevel stays 17.
        if (zoom > 0)
            zoomLevel = zoom;
    }

    @Override
    public final void setCurrentMarker(int resId, float anchorX, float anchorY) {
        currentMarkerResId = resId;
        currentAnchorX = anchorX;
        currentAnchorY = anchorY;
    }

    @Override
    public final void setMarkerRadius(double radius) {
        markerRadius = radius;
    }

    private void animateTo(LatLng latLng) {
        animateTo(latLng, zoomLevel);
    }

    /**
     * Keeps whatever zoom the user has set. Does nothing if the map or its camera position is not
     * available yet.
     */
    private void animateToWithCurrentZoom(LatLng latLng) {
        if (aMap != null && aMap.getCameraPosition() != null) {
            animateTo(latLng, aMap.getCameraPosition().zoom);
        }
    }

    /**
     * Does nothing while aMap is null, which is the case before onCreateView and after a failed
     * map setup.
     */
    private void animateTo(LatLng latLng, float zoom) {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    public final void setLocation(double latitude, double longitude) {
        // Both steps depend on aMap, so before the view exists this only stores destinationLatLng.
        destinationLatLng = new LatLng(latitude, longitude);
        refreshMap();
        animateTo(destinationLatLng);
    }

    @Override
    public final void setSelectMarker(int resId, float anchorX, float anchorY) {
        selectMarkerResId = resId;
        selectAnchorX = anchorX;
        selectAnchorY = anchorY;
    }

    @Override
    public final void setLocationText(String text) {
        locationText = text;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated again on every call. It shows the marker snippet, which refreshMap sets only
        // when locationText is not empty.
        View view = View.inflate(getActivity(), R.layout.location_browser_popview, null);
        final TextView textView = (TextView) view.findViewById(R.id.pop_text);
        textView.setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The click can arrive after the fragment has detached, and every step below needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        CallbackProxyFactory.getInstance().ctrlClicked("chat_location_navigate_click");
        // Filled only once. The Gaode app is put at index 0 when the list lacks it, so it is
        // always the first choice unless the list itself is null.
        if (navigationApps == null) {
            navigationApps = NavigationApp.getAvailableApps(getActivity());
            if (navigationApps != null) {
                boolean hasAmapApp = false;
                for (NavigationApp app : navigationApps) {
                    if (app instanceof GaodeNavigationApp) {
                        hasAmapApp = true;
                        break;
                    }
                }
                if (!hasAmapApp) {
                    navigationApps.add(0, new GaodeNavigationApp(getActivity()));
                }
            }
        }

        if (navigationApps != null) {
            // Item i is the name of navigationApps[i], so the dialog's which index maps directly
            // back to the list.
            if (navigationDialog == null) {
                CharSequence[] items = new CharSequence[navigationApps.size()];
                int i = 0;
                for (NavigationApp navigationApp : navigationApps) {
                    items[i++] = navigationApp.getName();
                }
                navigationDialog = new DDAppCompatAlertDialog.Builder(getActivity())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (navigationApps != null && which >= 0 && which < navigationApps.size()) {
                                    NavigationApp app = navigationApps.get(which);
                                    // Route apps need both ends of the route. Before the first fix
                                    // myLatLng is null, so the tap only closes the dialog.
                                    if (app.isRouteSupported()) {
                                        if (myLatLng != null && destinationLatLng != null) {
                                            app.navigateRoute(myLatLng.latitude, myLatLng.longitude,
                                                    destinationLatLng.latitude, destinationLatLng.longitude,
                                                    locationText);
                                        }
                                    } else {
                                        // Apps without route support are opened through the
                                        // navigator at their own URI.
                                        Navigator n = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                        n.from(MapBrowserFragment.this.getActivity())
                                                .to(app.getUri());
                                    }
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                navigationDialog.show();
            }
        }
    }

    private void refreshMap() {
        if (this.aMap == null) {
            return;
        }
        // clear() removes every marker and circle, so each call rebuilds the whole map from the
        // fields.
        aMap.clear();
        circle = null;
        if (myLatLng != null) {
            aMap.addMarker(new MarkerOptions()
                    .anchor(currentAnchorX, currentAnchorY)
                    .icon(BitmapDescriptorFactory.fromResource(currentMarkerResId))
                    .position(myLatLng));
        }

        if (destinationLatLng != null) {
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(selectAnchorX, selectAnchorY)
                    .icon(BitmapDescriptorFactory.fromResource(selectMarkerResId))
                    .position(destinationLatLng);
            if (!TextUtils.isEmpty(locationText)) {
                markerOption.snippet(locationText);
            }
            // The info window opens at once, showing locationText above the destination.
            aMap.addMarker(markerOption).showInfoWindow();

            // A radius of 0 or less draws no circle.
            if (markerRadius > 0)
                drawCircle(destinationLatLng, markerRadius);

        }
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * 地图标注范围
     */
    protected void drawCircle(LatLng center, double radius) {
        // Creates a circle when none exists and otherwise moves and resizes it. If aMap is null,
        // no circle is kept.
        if (circle == null) {
            CircleOptions options = new CircleOptions();
            options.visible(true);
            options.center(center);
            options.radius(radius);
            options.fillColor(ResourceUtils.getColor(R.color.map_circle_fill_color));
            options.strokeColor(ResourceUtils.getColor(R.color.map_circle_stroke_color));
            options.strokeWidth(getResources().getInteger(R.integer.map_circle_stroke_width));
            options.visible(true);
            if (aMap != null) {
                circle = aMap.addCircle(options);
            }
        } else {
            circle.setCenter(center);
            circle.setRadius(radius);
        }
    }

    @Override
    public void onDestroy() {
        // Stops any location updates that locateMyself started before the view goes away.
        LocationProxy.getInstance(context).removeCallback(locationCallback);
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons keep the current zoom. The device button does nothing until a fix has set
        // lastLocation.
        if (R.id.map_location == id) {
            CallbackProxyFactory.getInstance().ctrlClicked("chat_location_destination_click");
            if (destinationLatLng != null) {
                animateToWithCurrentZoom(destinationLatLng);
            }
        } else if (R.id.map_location_mine == id) {
            CallbackProxyFactory.getInstance().ctrlClicked("chat_location_myself_click");
            if (lastLocation != null) {
                animateToWithCurrentZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RuntimePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
