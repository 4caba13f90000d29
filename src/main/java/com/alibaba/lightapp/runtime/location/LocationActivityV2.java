/*
 * Lets the user pick a location on a map and returns it by local broadcast. onCreate chooses
 * between the fragment families built by createMapFragment and createGMapFragment, sets the
 * fragment's markers, zoom and starting point, and registers mapListener. Three things start a
 * PoiSearcher query: each reverse-geocode result, each selection coming back from
 * PoiSearchActivity, and each scroll to the list end. The query's callback fills poiItems on the
 * main thread. Every search start raises a shared sequence number so only the newest callback
 * changes state, while page, searching and noMorePages drive paging. The confirm menu item sends
 * the chosen POI, the seed and the map position, optionally after saving a map image, then
 * finishes.
 */
package com.alibaba.lightapp.runtime.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.amap.LocationCache;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.SwitchConfigManager;
import unnamed.ConfigSwitch;
import unnamed.IntentUtils;
import unnamed.LocationCallback;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PoiSearcher;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.ViewFinder;

public class LocationActivityV2 extends DingtalkBaseActivity {
    /** 周边搜索的POI类别 */
    private static final String SUPPORT_CATEGORY = "\u516c\u53f8\u4f01\u4e1a|\u653f\u5e9c\u673a\u6784\u53ca\u793e\u4f1a\u56e2\u4f53|\u5546\u52a1\u4f4f\u5b85|\u79d1\u6559\u6587\u5316\u670d\u52a1|\u91d1\u878d\u4fdd\u9669\u670d\u52a1|\u533b\u7597\u4fdd\u5065\u670d\u52a1|\u751f\u6d3b\u670d\u52a1|\u4f53\u80b2\u4f11\u95f2\u670d\u52a1|\u8d2d\u7269\u670d\u52a1|\u4f4f\u5bbf\u670d\u52a1|\u98ce\u666f\u540d\u80dc|\u9910\u996e\u670d\u52a1|\u4ea4\u901a\u8bbe\u65bd\u670d\u52a1|\u9053\u8def\u9644\u5c5e\u8bbe\u65bd|\u5730\u540d\u5730\u5740\u4fe1\u606f|\u6c7d\u8f66\u670d\u52a1|\u6c7d\u8f66\u9500\u552e|\u6c7d\u8f66\u7ef4\u4fee|\u6469\u6258\u8f66\u670d\u52a1|\u516c\u5171\u8bbe\u65bd";
    /**
     * Read from EXTRA_NEW_POI_SEARCH and only forwarded to PoiSearchActivity; the searches started
     * in this activity do not read it.
     */
    boolean newPoiSearch;
    /**
     * Center marker icon used when the intent carries no location_center_marker; it is set with
     * anchor (0, -0.2).
     */
    private static final int poiIconRes = R.drawable.poi_item_icon_v2;
    /**
     * Set once the confirm item starts returning a result, so a second tap cannot send a second
     * broadcast; nothing clears it, since the activity finishes afterwards.
     */
    private boolean finishRequested = false;
    AbstractMapFragment mapFragment;
    PoiSearcher poiSearcher;
    /**
     * Zero-based page of the current search: reset to 0 by each new search, raised by one per
     * scroll request and lowered again when that request fails.
     */
    int page = 0;
    /**
     * Index into poiItems of the checked row; the confirm item returns the item at this index when
     * it is in range.
     */
    int selectedIndex = 0;
    /**
     * Search scope passed to every PoiSearcher call, from scope_key with 2000 as default; the
     * search screen receives it only in custom-location mode.
     */
    int scope;
    /** 所有POI的列表 */
    List<PoiItem> poiItems = new ArrayList<PoiItem>();
    String city = "";

    MenuItem confirmMenuItem;

    /** 是否定制的位置信息 */
    boolean customLocation = false;

    /**
     * True from the start of any search until its own callback runs; it blocks scroll paging and
     * makes isAddressReady false.
     */
    boolean searching = false;
    /** Set when a later page comes back empty: the results have ended, so scrolling asks for no more. */
    boolean noMorePages = false;
    /**
     * Raised by every search start; each PoiSearchCallback keeps the value from its own start, and
     * a callback whose value no longer matches is dropped. For example, a scroll search with seq 3
     * that answers after a map move started seq 4 changes nothing.
     */
    int searchSeq = 0;

    ProgressBar progressBar;
    View noResultView;

    PoiSearcher.PoiSearchResult lastSearchResult;

    /**
     * Address text of the map center: set from the reverse-geocode result, or from the searcher
     * when the first page holds no POIs, and cleared when POIs arrive. While it is non-empty and
     * no search runs, the list shows a single address row.
     */
    String formatAddress;

    ListView listView;
    PoiListAdapter poiAdapter = new PoiListAdapter();
    /** 标记项，无位置。后面还复用 */
    PoiItem noLocationItem;
    /**
     * POI chosen on the search screen; the confirm item returns it only when poiItems has no row
     * at selectedIndex.
     */
    private PoiItem selectedPoi;
    private LocationMarker redMarker;
    private LocationMarker currentMarker;
    private LocationMarker centerMarker;
    /**
     * Value from intent_key_seed, echoed back in the confirm broadcast.
     */
    private long seed;
    private String from;

    private double markerRadius;
    private float zoomValue;

    private String title;
    /**
     * POI passed by the caller; in meeting mode each batch of search results preselects the first
     * row equal to it.
     */
    PoiItem intentPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_v2_layout);

        Intent intent = getIntent();

        newPoiSearch = intent.getBooleanExtra("EXTRA_NEW_POI_SEARCH",
                false);

        // 定义搜索半径的scope
        scope = intent.getIntExtra("scope_key", 2000);

        customLocation = intent.getBooleanExtra("custom_location_key", false);

        // Each marker style that is present overrides the fragment's marker icon and anchor;
        // absent ones leave the fragment's own, except the center marker, which falls back to
        // poiIconRes.
        redMarker = (LocationMarker) intent.getSerializableExtra("location_select_marker");
        currentMarker = (LocationMarker) intent.getSerializableExtra("location_current_marker");
        centerMarker = (LocationMarker) intent.getSerializableExtra("location_center_marker");
        // 来源标记，来自钉钉会议时做特殊处理
        from = intent.getStringExtra("intent_key_location_from");
        intentPoi = intent.getParcelableExtra("poi_info_key");
        seed = intent.getLongExtra("intent_key_seed", 0L);

        // Both default to zero when the extras are absent and are handed to the map fragment
        // unchanged.
        markerRadius = intent.getDoubleExtra("EXTRA_MARKER_RADIUS", 0);
        zoomValue = intent.getFloatExtra("EXTRA_ZOOM_VALUE", 0);
        title = intent.getStringExtra("EXTRA_TITLE");

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationActivityV2.this,
                        PoiSearchActivity.class);
                intent.putExtra("default_city_key",
                        city);
                // Custom-location mode keeps the search limited to the current scope; otherwise 0
                // is sent as the scope.
                if(customLocation){
                    intent.putExtra("scope_key", scope);

                }
                else{
                    intent.putExtra("scope_key", 0);
                }
                intent.putExtra("EXTRA_NEW_POI_SEARCH", newPoiSearch);
                // The search screen starts from the map center as read at click time.
                intent.putExtra("default_location_latitude", mapFragment.getCenterPoint().getLatitude());
                intent.putExtra("default_location_longitude", mapFragment.getCenterPoint().getLongitude());
                intent.putExtra("EXTRA_NEW_UI", true);
                // Request code 10001 is the only one handled in onActivityResult.
                startActivityForResult(intent, 10001);
            }
        });
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        listView = (ListView) this.findViewById(R.id.listview);
        listView.setAdapter(poiAdapter);
        noResultView = this.findViewById(R.id.no_result_layout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Clicks are ignored while the single address row is shown, since that row need
                // not match a poiItems entry.
                if (!isAddressReady()) {
                    selectedIndex = position;
                    // Redrawing moves the check mark to the new index before the map recenters on
                    // the row's point.
                    poiAdapter.notifyDataSetChanged();
                    moveMapTo(poiItems.get(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isAddressReady()) {
                    // Reaching the last row asks for the next page of 10 results. The searching
                    // flag blocks repeat requests while a page is in flight. page starts at 0, so
                    // the first scroll-triggered request asks for page 1. An empty list has no last
                    // row: the search around a new center starts from its address result instead.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // noMorePages stops paging after an empty later page until the next page-0
                        // search clears it.
                        if (!searching && !noMorePages) {
                            page++;
                            searching = true;
                            progressBar.setVisibility(View.VISIBLE);
                            searchSeq++;
                            poiSearcher = PoiSearcher.search(LocationActivityV2.this, "",
                                    mapFragment.getCenterPoint().getLatitude(),
                                    mapFragment.getCenterPoint().getLongitude(),
                                    scope,
                                    page,
                                    10,
                                    SUPPORT_CATEGORY,
                                    city,
                                    new PoiSearchCallback(searchSeq));
                        }
                    }
                }
            }
        });

        // Both the remote switch and ConfigSwitch must be on for a GMap fragment to be possible;
        // otherwise createMapFragment is used.
        boolean isSupportGoogleMap = SwitchConfigManager.getInstance().isEnabled("f_sw_gmap_manager", true) && ConfigSwitch.isOn(this);
        if (isSupportGoogleMap) {
            boolean canNotLocate = false;
            LocationCache locationCache = LocationCache.restoreLocationCache(this);

            // 没有缓存位置或缓存已超过一天
            if (locationCache == null ||
                    System.currentTimeMillis() - locationCache.mTimeStamp >= 86400000L) {
                canNotLocate = true;
            }
            // With a cached fix younger than 86400000 ms (24 × 60 × 60 × 1000, one day), the
            // cached coordinates decide: AMap data available there gives createMapFragment, else
            // createGMapFragment.
            if (!canNotLocate) {
                if (CoordinateConverter.isAMapDataAvailable(locationCache.mLatitude, locationCache.mLongitude)) {
                    mapFragment = createMapFragment(savedInstanceState);
                } else {
                    mapFragment = createGMapFragment(savedInstanceState);
                }
            } else {
                // Without a fresh cache, ContactInterface decides the fragment, and a default
                // location request starts whose success is ignored and whose failure is only
                // logged with its error code.
                if (ContactInterface.getInstance().shouldUseGoogleMap(this, false, false)) {
                    mapFragment = createGMapFragment(savedInstanceState);
                } else {
                    mapFragment = createMapFragment(savedInstanceState);
                }
                LocationProxy.getInstance(this).startDefaultLocation(new LocationCallback() {
                    @Override
                    public void onSuccess(AMapLocation aMapLocation) {

                    }
                    @Override
                    public void onError(AMapLocation aMapLocation) {
                        Logger.log("lightapp", "", AppStringUtils.concat("LocationActivity once location fail:", ";errorCode:", aMapLocation == null
                                ? "aMapLocation==null"
                                : String.valueOf(aMapLocation.getErrorCode()) ));
                    }
                }, true);
            }
        } else {
            mapFragment = createMapFragment(savedInstanceState);
        }

        // The listener drives every new-center search; see mapListener.
        mapFragment.setMapEventListener(mapListener);

        if (redMarker != null) {
            mapFragment.setSelectMarker(redMarker.redId, redMarker.anchorX, redMarker.anchorY);
        }
        if (currentMarker != null) {
            mapFragment.setCurrentMarker(currentMarker.redId, currentMarker.anchorX, currentMarker.anchorY);
        }
        if(centerMarker != null){
            mapFragment.setCenterMarker(centerMarker.redId, centerMarker.anchorX, centerMarker.anchorY);
        }else{
            mapFragment.setCenterMarker(poiIconRes, 0, -0.2f);
        }

        mapFragment.setMarkerRadius(markerRadius);
        mapFragment.setZoomValue(zoomValue);
        // Missing coordinates are passed as Double.MAX_VALUE.
        mapFragment.setInitLocation(getIntent().getDoubleExtra("EXTRA_LATITUDE", Double.MAX_VALUE),
                getIntent().getDoubleExtra("EXTRA_LONGITUDE", Double.MAX_VALUE));

        // replace removes any fragment already in fragment_container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mapFragment).commit();

        // An explicit EXTRA_TITLE wins; otherwise the title depends on customLocation.
        String title = this.title;
        if(TextUtils.isEmpty(title)){
            if (customLocation) {
                title = getString(R.string.location_trimming);
            } else {
                title = getString(R.string.location_title);
            }
        }

        if(mToolbar != null)
            mToolbar.setTitle(title);
        setTitle(title);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are only logged and leave the list and map as they were.
        if (resultCode == Activity.RESULT_OK) {
            Logger.log("lightapp", "LocationActivity", "onActivityResult RESULT_OK ");
            switch (requestCode) {
                case 10001:
                    // A null POI in the result data leaves the screen unchanged.
                    this.selectedPoi = (PoiItem) IntentUtils.getParcelableExtra(data, "poi_item_key");
                    if (this.selectedPoi != null) {
                        // 搜索出来对了，可以直接跳转了
                        if (IntentUtils.getBooleanExtra(data, "poi_complete_key", false)) {
                            // This early return omits the seed, from and map position extras that
                            // the confirm item adds.
                            Intent retIntent = new Intent("com.workapp.action.poi_info");
                            retIntent.putExtra("poi_info_key", this.selectedPoi);
                            LocalBroadcastManager.getInstance(LocationActivityV2.this).sendBroadcast(retIntent);
                            LocationActivityV2.this.finish();
                            return;
                        }


                        if(selectedPoi.getLatLonPoint() != null){
                            Logger.log("lightapp", "LocationActivity",  "onActivityResult poiItem Latitude = " + selectedPoi.getLatLonPoint().getLatitude() + "&Longitude = " + selectedPoi.getLatLonPoint().getLongitude());
                        }
                        //先将地图移动到选中的位置
                        moveMapTo(this.selectedPoi);
                        //开始查询位置
                        PoiItem poiItem = this.selectedPoi;
                        // Searches around the chosen POI with its title as keyword and its own
                        // city, resetting paging and selection.
                        searchNearByPoi(poiItem);
                    }
                    break;
            }
        }else {
            Logger.log("lightapp", "LocationActivity", "onActivityResult RESULT_NOT_OK ");
        }
    }

    /**
     * 判断当前是否来自钉钉会议
     */
    final boolean isFromDingMeeting() {
        return TextUtils.equals(from, "location_from_ding_meeting");
    }

    private void moveMapTo(PoiItem poiItem) {
        // In meeting mode the no-location row carries (-1000, -1000), so clicking it moves the map
        // to those coordinates.
        LatLonPoint ll = poiItem.getLatLonPoint();
        mapFragment.moveTo(ll.getLatitude(),
                ll.getLongitude());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is matched in onOptionsItemSelected; it starts disabled, and search callbacks
        // enable it.
        MenuItem menuItem =  menu.add(0, 1, 1, R.string.sure);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setEnabled(false);
        this.confirmMenuItem = menuItem;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case 1: {
                if (!this.finishRequested) {
                    // Meeting callers listen on a separate action name.
                    String poiAction = isFromDingMeeting() ? "com.workapp.action.poi_info_v2" : "com.workapp.action.poi_info";
                    final Intent retIntent = new Intent(poiAction);
                    retIntent.putExtra("intent_key_seed", seed);
                    // A list row wins when selectedIndex is in range, and the no-location row is
                    // sent as a null POI. Otherwise the POI from the search screen is sent; with
                    // neither, the broadcast carries only the seed and the position.
                    if (poiItems.size() > 0 && selectedIndex >= 0 && selectedIndex < poiItems.size()) {
                        PoiItem poiItem = poiItems.get(selectedIndex);

                        retIntent.putExtra("poi_info_key",
                                		 poiItem == noLocationItem ? null : poiItem);
                        retIntent.putExtra("intent_key_location_from",
                                from);

                    } else if (selectedPoi != null) {
                        retIntent.putExtra("poi_info_key",
                                selectedPoi);
                        retIntent.putExtra("intent_key_location_from",
                                from);
                    }
                    // 需要返回地图截图时，先保存截图再返回
                    if (getIntent()
                            .getBooleanExtra("return_location_image", false)) {
                        // finishRequested is set before the asynchronous save, so taps during the
                        // save are ignored; broadcast and finish happen only in onImageSaved.
                        if (mapFragment != null) {
                            finishRequested = true;
                            mapFragment.saveMapImage(CallbackProxyFactory.getInstance().newCallback(new AbstractMapFragment.ImageSavedCallback() {
                                @Override
                                public void onImageSaved(String imagePath) {
                                    retIntent.putExtra("location_image",
                                            imagePath);
                                    // Here the position is the map center, while the path without
                                    // an image uses mapFragment.getLocation instead.
                                    LatLng latLng = mapFragment.getCenterLatLng();
                                    if (latLng != null) {
                                        retIntent.putExtra("map_latitude", latLng.latitude);
                                        retIntent.putExtra("map_longitude", latLng.longitude);
                                    }
                                    LocalBroadcastManager.getInstance(LocationActivityV2.this).sendBroadcast(retIntent);
                                    LocationActivityV2.this.finish();
                                }

                            }, AbstractMapFragment.ImageSavedCallback.class, this));
                        }
                    } else {
                        finishRequested = true;
                        Location location = mapFragment.getLocation();
                        if (location != null) {
                            retIntent.putExtra("map_latitude", location.getLatitude());
                            retIntent.putExtra("map_longitude", location.getLongitude());
                        }
                        LocalBroadcastManager.getInstance(LocationActivityV2.this).sendBroadcast(retIntent);
                        LocationActivityV2.this.finish();
                    }
                }
            }
            ret = true;
            break;

            default: {
                ret = super.onOptionsItemSelected(item);
            }
            break;
        }
        return ret;
    }

    /**
     * Resets paging, the end-of-results flag and the selection before the request, so the page-0
     * callback rebuilds poiItems from scratch.
     */
    private void searchNearByPoi(PoiItem item){
        this.page = 0;
        this.noMorePages = false;
        this.selectedIndex = 0;
        this.searching = true;
        this.progressBar.setVisibility(View.VISIBLE);
        this.searchSeq++;
        this.poiSearcher = PoiSearcher.search(LocationActivityV2.this,
                item.getTitle(),
                item.getLatLonPoint().getLatitude(),
                item.getLatLonPoint().getLongitude(),
                scope,
                page,
                10,
                SUPPORT_CATEGORY,
                item.getCityName(),
                new PoiSearchCallback(searchSeq));
    }

    /**
     * True only when an address is known and no search runs; the adapter then shows one address
     * row, and clicks and scroll paging are ignored.
     */
    final boolean isAddressReady() {
        return !TextUtils.isEmpty(formatAddress) && !searching;
    }

    /**
     * Carries the sequence number of the search that created it; both callbacks move to the main
     * thread before touching views or fields.
     */
    final class PoiSearchCallback implements Callback {
        final int seq;

        public PoiSearchCallback(int searchSeq) {
            this.seq = searchSeq;
        }

        @Override
        public void onSuccess(Object res) {
            final PoiSearcher.PoiSearchResult result = (PoiSearcher.PoiSearchResult) res;

            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // 只处理最近一次搜索的结果
                    if (seq == searchSeq) {
                        // The empty view is attached only once a search answers, so the no-result
                        // layout cannot show before then.
                        listView.setEmptyView(noResultView);
                        progressBar.setVisibility(View.GONE);
                        searching = false;

                        lastSearchResult = result;
                        if (result != null) {
                            List<PoiItem> pois = result.pois;
                            if (pois != null && pois.size() > 0) {
                                // Clearing the address makes isAddressReady false, so the list
                                // switches from the address row to POI rows.
                                formatAddress = "";
                                // Page 0 replaces the list; later pages append.
                                if (page == 0) {
                                    poiItems.clear();
                                }

                                // 添加不显示位置选项
                                if (isFromDingMeeting()) {
                                    // The no-location row is built once and reused; its (-1000,
                                    // -1000) point lies outside the valid latitude range.
                                    if (noLocationItem == null) {
                                        LatLonPoint latLonPoint = new LatLonPoint(-1000, -1000);
                                        noLocationItem = new PoiItem(
                                                getString(R.string.dt_lightapp_not_show_location),
                                                latLonPoint,
                                                getString(R.string.dt_lightapp_not_show_location),
                                                "");
                                    }

                                    // After a page-0 clear the row is absent, so it goes to the
                                    // head of the batch; on later pages it is already listed and
                                    // is not added again.
                                    if (!poiItems.contains(noLocationItem)) {
                                        pois.add(0, noLocationItem);
                                    }
                                }

                                poiItems.addAll(pois);

                                //查询结果中具有用户传入的poi,计算处下标
                                if(intentPoi != null && isFromDingMeeting()){
                                    // The first equal row wins; without a match selectedIndex
                                    // keeps its value.
                                    for(int i = 0; i < poiItems.size(); i++){
                                        PoiItem item = poiItems.get(i);
                                        if(intentPoi.equals(item)){
                                            selectedIndex = i;
                                            break;
                                        }
                                    }
                                }

                                if (confirmMenuItem != null) {
                                    confirmMenuItem.setEnabled(true);
                                }
                            } else if (page > 0) {
                                noMorePages = true;
                            } else if (pois == null || pois.size() <= 1) {
                                // when there is no location returned
                                formatAddress = poiSearcher.address;
                                poiItems.clear();

                                if (confirmMenuItem != null) {
                                    // In custom-location mode an empty address leaves nothing to
                                    // confirm.
                                    if(customLocation && TextUtils.isEmpty(formatAddress)){
                                        confirmMenuItem.setEnabled(false);
                                    }else{
                                        confirmMenuItem.setEnabled(true);
                                    }
                                }
                            }
                        }

                        // Also runs for a null result, redrawing with the state as it stands.
                        poiAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onException(String message, String reason) {
            // The error is reported even for a stale search; only the state changes below check
            // the sequence.
            AppUtils.handleError(message, reason);
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (seq == searchSeq) {
                        progressBar.setVisibility(View.GONE);
                        searching = false;
                        if (page > 0) {
                            // the list is unchanged; the next scroll to its end asks for this page again
                            page--;
                        } else {
                            // On page 0 the list is redrawn, since searching is now false and the
                            // address row may show again.
                            poiAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        @Override
        public void onProgress(Object progress, int percentProgress) {
        }
    }

    /**
     * Draws either one address row or one row per poiItems entry; the click handler reads poiItems
     * directly, not getItem or getItemId.
     */
    final class PoiListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, after a geocode with address text and no search running, the count is 1
            // even when poiItems still holds 10 older entries.
            return isAddressReady() ? 1 : poiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below resets color, visibility and text.
            if (convertView == null) {
                convertView = View.inflate(LocationActivityV2.this, R.layout.list_item_map_poi_v2, null);
            }

            TextView poiName = (TextView) ViewFinder.find(convertView, R.id.poiitem_name);
            TextView poiAddress = (TextView) ViewFinder.find(convertView, R.id.poiitem_addr);

            View checkedImageView = ViewFinder.find(convertView, R.id.poiitem_sign);
            if (position == selectedIndex) {
                checkedImageView.setVisibility(View.VISIBLE);
            } else {
                checkedImageView.setVisibility(View.GONE);
            }

            poiName.setTextColor(ContextCompat.getColor(LocationActivityV2.this, R.color.ui_common_level1_base_color));
            poiAddress.setVisibility(View.VISIBLE);
            // && binds tighter than ||, so the address-style row is row 0 outside custom mode, or
            // every row while formatAddress is non-empty.
            if (position == 0 && !customLocation || !TextUtils.isEmpty(formatAddress)) {
                // In meeting mode the row shows the POI title in the link color with no address
                // line.
                if (isFromDingMeeting() && position < poiItems.size()) {
                    poiName.setTextColor(ContextCompat.getColor(LocationActivityV2.this, R.color.ui_common_link_color));
                    poiName.setText(poiItems.get(position).getTitle());
                    poiAddress.setVisibility(View.GONE);
                } else {
                    poiName.setText(getString(R.string.location));
                    if (!TextUtils.isEmpty(formatAddress)) {
                        poiAddress.setText(formatAddress);
                    } else {
                        // Without address text, row 0 shows its POI title as the address line.
                        poiAddress.setText(poiItems.get(position).getTitle());
                    }
                }
            } else {

                PoiItem poiItem = poiItems.get(position);
                String title = poiItem.getTitle();
                String provinceName = poiItem.getProvinceName();
                String cityName = poiItem.getCityName();
                String adName = poiItem.getAdName();
                String snippet = poiItem.getSnippet();
                poiName.setText(title);
                // For example, province and city both named A give city, district and snippet;
                // different names put the province in front.
                if (TextUtils.equals
                        (provinceName, cityName)) {
                    poiAddress.setText(AppStringUtils.concat(cityName,
                            adName, snippet));
                } else {
                    poiAddress.setText(AppStringUtils.concat(
                            provinceName,
                            cityName, adName, snippet));
                }
            }

            return convertView;
        }
    }

    /**
     * Each reverse-geocode result stores the city and address text, then starts a page-0 search
     * around the given point with no keyword; a null result or address keeps the previous city and
     * address.
     */
    final AbstractMapFragment.MapEventListener mapListener = new AbstractMapFragment.MapEventListener() {
        @Override
        public void onRegeocodeResult(RegeocodeResult result, LatLng latLng) {
            if (result != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();
                if (address != null) {
                    city = address.getCity();
                    formatAddress = address.getFormatAddress();
                }
            }
            page = 0;
            noMorePages = false;
            selectedIndex = 0;
            searching = true;
            progressBar.setVisibility(View.VISIBLE);
            searchSeq++;
            poiSearcher = PoiSearcher.search(LocationActivityV2.this,
                    "",
                    latLng.latitude,
                    latLng.longitude,
                    scope,
                    page,
                    10,
                    SUPPORT_CATEGORY,
                    city,
                    new PoiSearchCallback(searchSeq));
        }
        @Override
        public void onRegeocodeFailed() {
            // A failed geocode starts no search; it only lets the no-result view show for an empty
            // list.
            listView.setEmptyView(noResultView);
        }
    };

    /**
     * Custom-location mode uses RegistrainGMapFragment, otherwise GMapFragment. With saved state
     * it first looks up a fragment stored under the class name and creates a new one when none is
     * found. Each call records one google_map count event.
     */
    private AbstractMapFragment createGMapFragment(Bundle savedInstanceState) {
        AbstractMapFragment gMapFragment;

        if (customLocation) {
            Class fragmentClz = RegistrainGMapFragment.class;
            if (savedInstanceState != null) {
                gMapFragment = (AbstractMapFragment) getSupportFragmentManager().getFragment(savedInstanceState, fragmentClz.getName());
                if (gMapFragment == null) {
                    gMapFragment = (AbstractMapFragment) RegistrainGMapFragment.newRegistrainInstance();
                }
            } else {
                gMapFragment = (AbstractMapFragment) RegistrainGMapFragment.newRegistrainInstance();
            }
        } else {
            if (savedInstanceState != null) {
                gMapFragment = (AbstractMapFragment) getSupportFragmentManager().getFragment(savedInstanceState, GMapFragment.class.getName());
                if (gMapFragment == null) {
                    gMapFragment = (AbstractMapFragment) GMapFragment.newInstance();
                }
            } else {
                gMapFragment = (AbstractMapFragment) GMapFragment.newInstance();
            }
        }

        Statistics statistics = ((Statistics) Doraemon.getArtifact("STATISTICS"));
        statistics.commitCountEvent("SmartWork", "google_map", 1.0);

        return gMapFragment;
    }

    /**
     * Same restore-or-create rule as createGMapFragment, using RegistrainMapFragment and
     * MapFragment, and with no statistics event.
     */
    private AbstractMapFragment createMapFragment(Bundle savedInstanceState) {
        AbstractMapFragment mapFragment;
        if (customLocation) {
            if (savedInstanceState != null) {
                mapFragment = (AbstractMapFragment) getSupportFragmentManager().getFragment(savedInstanceState, RegistrainMapFragment.class.getName());
                if (mapFragment == null) {
                    mapFragment = (AbstractMapFragment) RegistrainMapFragment.newRegistrainInstance();
                }
            } else {
                mapFragment = (AbstractMapFragment) RegistrainMapFragment.newRegistrainInstance();
            }
        } else {
            if (savedInstanceState != null) {
                mapFragment = (AbstractMapFragment) getSupportFragmentManager().getFragment(savedInstanceState, MapFragment.class.getName());
                if (mapFragment == null) {
                    mapFragment = (AbstractMapFragment) MapFragment.newInstance();
                }
            } else {
                mapFragment = (AbstractMapFragment) MapFragment.newInstance();
            }
        }
        return mapFragment;
    }

}
