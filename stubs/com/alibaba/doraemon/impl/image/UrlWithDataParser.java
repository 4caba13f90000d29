// Stand-in for the app framework Doraemon's parser that makes the image cache key of a view's URL.
package com.alibaba.doraemon.impl.image;

import android.view.View;

public class UrlWithDataParser {

    /** The cache key of {@code url} shown in {@code view}: the URL itself. */
    public String url2Key(View view, String url) {
        return url;
    }
}
