package com.alibaba.android.dingtalkbase.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.rimet.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The region tree (country, province, city, district, town) that region pickers show, read from the
 * app's region data (res/raw/region.json: objects with key, displayName, code and list of children).
 * A region's key is its name on the path; paths join keys with "_".
 */
public class RegionUtils {

    public static Region loadRegion(Application application) {
        return loadRegionTree(application);
    }

    public static Region loadRegions(Context context) throws IOException {
        return parseRegions(context);
    }

    /** Reads the whole tree; the root is a region without key whose list holds the countries. */
    public static Region parseRegions(Context context) throws IOException {
        return parseRegions(context, Integer.MAX_VALUE);
    }

    /** Reads the tree down to the given number of levels below the root; deeper regions are left out. */
    public static Region parseRegions(Context context, int levels) throws IOException {
        InputStream in = context.getResources().openRawResource(R.raw.region);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Region root = new Region();
            root.list = toRegions(new JSONArray(out.toString("UTF-8")), levels);
            return root;
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    private static List<Region> toRegions(JSONArray array, int levels) {
        List<Region> regions = new ArrayList<>();
        if (array == null || levels <= 0) {
            return regions;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Region region = new Region();
            region.key = object.optString("key");
            region.displayName = object.optString("displayName", region.key);
            region.code = object.optString("code");
            region.list = toRegions(object.optJSONArray("list"), levels - 1);
            regions.add(region);
        }
        return regions;
    }

    public static class Region implements Serializable {
        private static final long serialVersionUID = 1L;

        public String code;
        public String displayName;
        public String key;
        public List<Region> list = new ArrayList<>();

        /** Puts a child back into this region's list; a null child or one already there is ignored. */
        public void addSubsidiary(Region region) {
            if (region == null) {
                return;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.contains(region)) {
                list.add(region);
            }
        }

        public List<Region> list() {
            return list;
        }
    }

    /** The display name of the region with the given code, searched through the whole tree; null if none. */
    public static String getNameByCode(Region root, String code) {
        Region found = findByCode(root, code);
        return found != null ? found.displayName : null;
    }

    private static Region findByCode(Region region, String code) {
        if (region == null || TextUtils.isEmpty(code)) {
            return null;
        }
        if (code.equals(region.code)) {
            return region;
        }
        if (region.list != null) {
            for (Region child : region.list) {
                Region found = findByCode(child, code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The display names along a "_" key path, joined with spaces; null if the path's first key is unknown. */
    public static String getRegionName(Region root, String key) {
        if (root == null || TextUtils.isEmpty(key)) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        Region level = root;
        for (String part : key.split("_")) {
            Region next = child(level, part);
            if (next == null) {
                break;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(next.displayName);
            level = next;
        }
        return name.length() > 0 ? name.toString() : null;
    }

    /**
     * The key path of country, province and city as far as they are found in the tree, e.g.
     * "中国_浙江_杭州"; the country alone when the province is unknown, null when the country is.
     */
    public static String getRegionKey(Region root, String country, String province, String city) {
        Region countryRegion = child(root, country);
        if (countryRegion == null) {
            return null;
        }
        String key = countryRegion.key;
        Region provinceRegion = child(countryRegion, province);
        if (provinceRegion != null) {
            key = key + "_" + provinceRegion.key;
            Region cityRegion = child(provinceRegion, city);
            if (cityRegion != null) {
                key = key + "_" + cityRegion.key;
            }
        }
        return key;
    }

    private static Region child(Region parent, String keyOrName) {
        if (parent == null || parent.list == null || TextUtils.isEmpty(keyOrName)) {
            return null;
        }
        for (Region region : parent.list) {
            if (region != null && (keyOrName.equals(region.key) || keyOrName.equals(region.displayName))) {
                return region;
            }
        }
        return null;
    }

    /** The whole tree, or null when the region data can't be read. */
    public static Region loadRegionTree(Context context) {
        try {
            return parseRegions(context);
        } catch (IOException e) {
            return null;
        }
    }
}
