package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;

import java.util.ArrayList;
import java.util.List;

/** Copies a search URL's query parameters into its intent's extras, and reads the narrowing they carry. */
public final class IntentDataHandler {
    private IntentDataHandler() {
    }

    /** Each query parameter becomes a string extra, unless the intent already has that extra. */
    public static void fillExtras(Uri uri, Intent intent) {
        if (uri == null || intent == null || !uri.isHierarchical()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (!intent.hasExtra(name)) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
    }

    /** Like fillExtras, but the search type ("type") becomes an int extra when it is a number. */
    public static void parseData(Uri uri, Intent intent) {
        boolean hadType = intent != null && intent.hasExtra("type");
        fillExtras(uri, intent);
        if (uri == null || intent == null || !uri.isHierarchical()) {
            return;
        }
        String type = uri.getQueryParameter("type");
        if (!hadType && type != null && type.matches("\\d{1,9}")) {
            intent.putExtra("type", Integer.parseInt(type));
        }
    }

    /** The conversations named by "cids" (comma-separated) or "cid"; null when there are none. */
    public static MsgNarrowModel parseNarrowModel(Context context, Bundle extras) {
        if (extras == null) {
            return null;
        }
        String cids = extras.getString("cids");
        if (TextUtils.isEmpty(cids)) {
            cids = extras.getString("cid");
        }
        if (TextUtils.isEmpty(cids)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (String cid : cids.split(",")) {
            if (!TextUtils.isEmpty(cid.trim())) {
                list.add(cid.trim());
            }
        }
        return list.isEmpty() ? null : new MsgNarrowModel(list);
    }
}
