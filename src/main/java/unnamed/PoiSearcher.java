package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.alibaba.wukong.Callback;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches places around a point, a page at a time: with a keyword the places of that name, without
 * one the places at the point; within scope meters of it (0: anywhere). The map vendor's place
 * server can't be had here: the places are those of the device's geocoder, which has no place
 * categories, so the category filter is not applied. The address of the point itself is kept in
 * {@link #address}. The callback is answered on the calling thread.
 */
public final class PoiSearcher {

    /** One page of places. */
    public static final class PoiSearchResult {
        public List<PoiItem> pois;
    }

    /** The address of the searched point, "" when the geocoder knows none. */
    public String address = "";

    private PoiSearcher() {
    }

    public static PoiSearcher search(Context context, String keyword, double latitude, double longitude, int scope,
                                     int page, int pageSize, String category, String city, Callback callback) {
        PoiSearcher searcher = new PoiSearcher();
        PoiSearchResult result = new PoiSearchResult();
        result.pois = new ArrayList<PoiItem>();
        try {
            if (context != null && Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> here = geocoder.getFromLocation(latitude, longitude, 1);
                if (here != null && !here.isEmpty() && here.get(0).getAddressLine(0) != null) {
                    searcher.address = here.get(0).getAddressLine(0);
                }
                int wanted = (page + 1) * pageSize;
                List<Address> found;
                if (keyword == null || keyword.trim().isEmpty()) {
                    found = geocoder.getFromLocation(latitude, longitude, wanted);
                } else {
                    String query = city == null || city.isEmpty() ? keyword : keyword + " " + city;
                    found = geocoder.getFromLocationName(query, wanted);
                }
                List<PoiItem> inScope = new ArrayList<PoiItem>();
                if (found != null) {
                    for (Address place : found) {
                        if (place.hasLatitude() && place.hasLongitude()
                                && (scope <= 0 || distance(latitude, longitude, place) <= scope)) {
                            inScope.add(toPoi(place));
                        }
                    }
                }
                for (int i = page * pageSize; i < inScope.size() && i < wanted; i++) {
                    result.pois.add(inScope.get(i));
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onException("-1", e.getMessage());
            }
            return searcher;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
        return searcher;
    }

    private static float distance(double latitude, double longitude, Address place) {
        float[] meters = new float[1];
        Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), meters);
        return meters[0];
    }

    private static PoiItem toPoi(Address place) {
        String title = place.getFeatureName() != null ? place.getFeatureName() : place.getAddressLine(0);
        String snippet = place.getThoroughfare() != null ? place.getThoroughfare() : place.getAddressLine(0);
        PoiItem poi = new PoiItem(place.getLatitude() + "," + place.getLongitude(),
                new LatLonPoint(place.getLatitude(), place.getLongitude()), title, snippet);
        poi.setProvinceName(place.getAdminArea());
        poi.setCityName(place.getLocality());
        poi.setAdName(place.getSubLocality());
        return poi;
    }
}
