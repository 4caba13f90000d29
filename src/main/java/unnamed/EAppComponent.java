/*
 * Builds an "open_mini_app" address from a mini app id, an optional page with its query and the
 * inMainTask flag, then opens it. setPage, setQuery, setPageUri and setPageWithParams each
 * overwrite the page or query set before. open builds the address only when called, so the flag
 * and page must be set first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Opens a page of a mini app by the app's "open_mini_app" address: the mini app's id, the page
 * with its query, and whether it opens in the main task.
 */
public class EAppComponent {
    public boolean inMainTask;

    private final String appId;
    private String page;
    private String query;

    public EAppComponent(String appId) {
        this.appId = appId;
    }

    public EAppComponent setPage(String page) {
        this.page = page;
        return this;
    }

    public EAppComponent setQuery(String query) {
        this.query = query;
        return this;
    }

    /** The page and its query from an address such as "pages/index/index?a=1". */
    public EAppComponent setPageUri(Uri uri) {
        if (uri != null) {
            // A leading slash is cut, so "/pages/index/index" becomes "pages/index/index"; a null
            // path gives a null page.
            this.page = uri.getPath() != null && uri.getPath().startsWith("/") ? uri.getPath().substring(1) : uri.getPath();
            this.query = uri.getEncodedQuery();
        }
        return this;
    }

    public EAppComponent setPageWithParams(String page, Map<String, String> params) {
        this.page = page;
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are percent-encoded one by one, so {"a": "x y"} gives "a=x%20y".
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        }
        // A null or empty map leaves the query null, so buildUri adds no "?".
        this.query = sb.length() > 0 ? sb.toString() : null;
        return this;
    }

    Uri buildUri() {
        StringBuilder sb = new StringBuilder("exampleapp://client/action/open_mini_app?miniAppId=").append(appId)
                .append("&ddMode=push&mainTask=").append(inMainTask);
        if (page != null) {
            // Page and query are encoded together as one value, so their "?" and "&" cannot split
            // the outer address: page "p" with query "a=1" becomes "&page=p%3Fa%3D1". Without a
            // page no page parameter is added.
            String target = query == null ? page : page + "?" + query;
            try {
                sb.append("&page=").append(URLEncoder.encode(target, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there
            }
        }
        return Uri.parse(sb.toString());
    }

    public void open(Context context) {
        if (context == null) {
            return;
        }
        Uri uri = buildUri();
        // An activity goes through the main module's router; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            MainModuleInterface.getInstance().openUri((Activity) context, uri, (android.os.Bundle) null);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
