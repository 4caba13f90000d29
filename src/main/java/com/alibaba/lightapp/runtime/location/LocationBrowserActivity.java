/*
 * Shows one shared location on a map and lets the user forward it. onCreate reads the location,
 * title text, marker icons, radius and zoom from the launching intent. It then picks a map
 * fragment, either MapBrowserFragment or GMapBrowserFragment, using a config switch, whether
 * Google Maps is available and the cached last location. It places the fragment in the container
 * and passes every option on through the AbstractMapBrowserFragment setters. The "more" menu has
 * one forward item, which either forwards the original message by id or builds a new geo message
 * from the same intent values.
 */
package com.alibaba.lightapp.runtime.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.amap.LocationCache;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.SwitchConfigManager;
import unnamed.ConfigSwitch;
import unnamed.LocationCallback;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.AppStringUtils;

public class LocationBrowserActivity extends DingtalkBaseActivity {
    /**
     * Assigned once in onCreate to whichever concrete fragment was chosen; every later call goes
     * through the abstract type.
     */
    private AbstractMapBrowserFragment mapFragment;

    private LocationMarker selectMarker;
    private LocationMarker currentMarker;
    private String text;
    /**
     * Stays 0 when the extra is missing; onOptionsItemSelected treats only positive ids as an
     * existing message it can forward by id.
     */
    private long messageId;
    /**
     * Read from the intent and echoed back unchanged in the forward bundle under the same key.
     */
    private long menuSeed;
    private double latitude;
    private double longitude;
    private boolean hideRightMenu = false;
    private String image;
    /**
     * 0 when the extra is absent; MapBrowserFragment draws a circle only for a radius above 0.
     */
    private double markerRadius;// 标注范围，米
    /**
     * 0 when absent; MapBrowserFragment ignores values that are not positive and keeps its default
     * of 17.
     */
    private float zoomValue;

    /**
     * Id of the overflow submenu itself; onOptionsItemSelected acts only on menuForwardId.
     */
    private final int menuMoreId = 1;
    private final int menuForwardId = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_browser_layout);
        Intent intent = getIntent();
        selectMarker = (LocationMarker) intent.getSerializableExtra("location_select_marker");
        currentMarker = (LocationMarker) intent.getSerializableExtra("location_current_marker");
        text = intent.getStringExtra("location_text");
        messageId = intent.getLongExtra("message_id", 0L);
        // Passing the field as the default keeps its initial value of 0 when the launcher set no
        // seed.
        menuSeed = intent.getLongExtra("intent_key_menu_seed", menuSeed);
        latitude = intent.getDoubleExtra("location_latitude", 0);
        longitude = intent.getDoubleExtra("location_longitude", 0);
        image = intent.getStringExtra("location_image");
        hideRightMenu = intent.getBooleanExtra("location_hide_right_menu", false);
        markerRadius = intent.getDoubleExtra("EXTRA_MARKER_RADIUS", 0);
        zoomValue = intent.getFloatExtra("EXTRA_ZOOM_VALUE", 0);
        // Asks for the options menu to be rebuilt now that hideRightMenu holds the intent's value.
        supportInvalidateOptionsMenu();
        if (!TextUtils.isEmpty(text)) {
            setTitle(text);
        }

        // If the switch is off or Google Maps is unavailable, the AMap-based fragment is always
        // used. Otherwise the choice depends on the cached location below.
        if (!(SwitchConfigManager.getInstance().getBoolean("f_sw_gmap_manager", true)
                && ConfigSwitch.isGoogleMapAvailable((Context) this))) {
            mapFragment = createMapFragment(savedInstanceState);
        } else {
            LocationCache cache = LocationCache.restoreLocationCache(this);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. A missing cache or one older than a
            // day counts as not recent.
            boolean hasRecentCache = cache != null && System.currentTimeMillis() - cache.mTimeStamp < 24 * 60 * 60 * 1000;
            if (!hasRecentCache) {
                if (ContactInterface.getInterfaceImpl().isOverseasUser(this, false, false)) {
                    mapFragment = createGMapFragment(savedInstanceState);
                } else {
                    mapFragment = createMapFragment(savedInstanceState);
                }
                // The location request runs only if both location permissions are already held.
                // Its success result is not used here, and failures are only logged with their
                // error code.
                if (PermissionUtils.hasPermissions((Context) this, new String[]{
                        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
                    LocationProxy locationProxy = LocationProxy.getInstance(this);
                    locationProxy.startDefaultLocation(new LocationCallback() {
                        @Override
                        public void onSuccess(AMapLocation amapLocation) {
                        }

                        @Override
                        public void onError(AMapLocation amapLocation) {
                            Logger.log("lightapp", "", AppStringUtils.join(new String[]{"LocationActivity once location fail:", ";errorCode:",
                                    amapLocation == null ? "aMapLocation==null" : String.valueOf(amapLocation.getErrorCode())}));
                        }
                    }, true);
                }
            } else {
                // With a recent cache, the cached coordinates alone decide: AMap when it has data
                // for that point, otherwise the Google fragment.
                if (CoordinateConverter.isAMapDataAvailable(cache.mLatitude, cache.mLongitude)) {
                    mapFragment = createMapFragment(savedInstanceState);
                } else {
                    mapFragment = createGMapFragment(savedInstanceState);
                }
            }
        }
        // commit() only schedules the transaction, so the setters below can run before the
        // fragment has a map. The fragment has to keep these values until its view exists.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mapFragment).commit();
        // Marker icons and anchors are overridden only when the intent carried a marker. Otherwise
        // the fragment keeps its own defaults.
        if (selectMarker != null) {
            mapFragment.setSelectMarker(selectMarker.redId, selectMarker.anchorX, selectMarker.anchorY);
        }
        if (currentMarker != null) {
            mapFragment.setCurrentMarker(currentMarker.redId, currentMarker.anchorX, currentMarker.anchorY);
        }
        mapFragment.setMarkerRadius(markerRadius);
        mapFragment.setZoomLevel(zoomValue);
        mapFragment.setLocation(latitude, longitude);
        mapFragment.setLocationText(text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When hidden, no items are added and only the superclass menu remains.
        if (!hideRightMenu) {
            SubMenu moreMenu = menu.addSubMenu(0, menuMoreId, 0, R.string.more);
            moreMenu.add(0, menuForwardId, 0, R.string.forward);
            moreMenu.getItem()
                    .setIcon(R.drawable.menu_overflow)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the forward item is handled. Every id, handled or not, still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case menuForwardId: {
                // A positive message id means an existing chat message is forwarded. Without one,
                // a single geo message is assembled from latitude, longitude, text and image.
                if (messageId > 0) {
                    final Bundle menuBundle = new Bundle();
                    menuBundle.putLong("intent_key_menu_seed", menuSeed);
                    IMInterface.getInterfaceImpl().forwardMessage((Context) this, String.valueOf(messageId), menuBundle);
                } else {
                    List<IMInterface.SendMessageObject> sendMessageObjects = new ArrayList<>();
                    IMInterface.SendMessageObject sendMessageObject = new IMInterface.SendMessageObject();
                    // geo message
                    sendMessageObject.messageType = 104;
                    IMInterface.GeoMessageObject geoMessageObject = new IMInterface.GeoMessageObject();
                    geoMessageObject.latitude = latitude;
                    geoMessageObject.longitude = longitude;
                    geoMessageObject.locationName = text;
                    geoMessageObject.thumbUrl = image;
                    sendMessageObject.messageData = geoMessageObject;
                    sendMessageObjects.add(sendMessageObject);
                    FavoriteInterface.getInterfaceImpl().forwardMessageObjects(this, sendMessageObjects);
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses the fragment saved in savedInstanceState under the class-name key if one is found.
     * Otherwise it creates a new one, so a recreated activity keeps its map fragment.
     */
    private AbstractMapBrowserFragment createGMapFragment(Bundle savedInstanceState) {
        AbstractMapBrowserFragment gMapBrowserFragment = null;
        if (savedInstanceState != null) {
            gMapBrowserFragment = (AbstractMapBrowserFragment) this.getSupportFragmentManager()
                    .getFragment(savedInstanceState, GMapBrowserFragment.class.getName());
        }
        if (gMapBrowserFragment == null) {
            gMapBrowserFragment = (AbstractMapBrowserFragment) GMapBrowserFragment.newInstance();
        }
        return gMapBrowserFragment;
    }

    /**
     * Looks up a restored fragment in the same way as createGMapFragment. It also commits one
     * count event on every call, whether the fragment was restored or new.
     */
    private AbstractMapBrowserFragment createMapFragment(Bundle savedInstanceState) {
        AbstractMapBrowserFragment mapBrowserFragment = null;
        if (savedInstanceState != null) {
            mapBrowserFragment = (AbstractMapBrowserFragment) this.getSupportFragmentManager()
                    .getFragment(savedInstanceState, MapBrowserFragment.class.getName());
        }
        if (mapBrowserFragment == null) {
            mapBrowserFragment = (AbstractMapBrowserFragment) MapBrowserFragment.newInstance();
        }
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitCountEvent("SmartWork", "google_map", 1.0);
        return mapBrowserFragment;
    }

}
