package com.alibaba.android.search;

import java.io.Serializable;

/** One avatar of a search result: the name its placeholder shows and the picture's media id. */
public class SearchUserIconObject implements Serializable {
    public String name;
    public String mediaId;
}
