package com.alibaba.android.search.model;

import java.io.Serializable;

/** A mini app page that a search page shows (the homepage card, a group's results): its app and page. */
public class MainPageWidgetDataModel implements Serializable {
    public String appId;
    public String pageId;
}
