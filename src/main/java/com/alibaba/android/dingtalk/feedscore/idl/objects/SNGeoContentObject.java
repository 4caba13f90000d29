/*
 * Holds where a post was written: coordinates, place title and subtitle, and extra string pairs.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.Map;

public class SNGeoContentObject implements java.io.Serializable {
    public Map<String, String> extension;
    public double latitude;
    public double longitude;
    public Object poiSubTitle;
    public String poiTitle;
}
