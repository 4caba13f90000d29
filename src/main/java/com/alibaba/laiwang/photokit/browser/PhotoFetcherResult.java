package com.alibaba.laiwang.photokit.browser;

import java.util.List;

/** The photos a fetcher found for the browser (null when there are none). */
public class PhotoFetcherResult {
    public List<PhotoObject> objects;
}
