/*
 * Maps a bundle that describes an opened page or app to an IconTrackModel by matching it against a
 * fixed table of TrackEntry rows. The table is built on the first call and kept in a static list,
 * and the method is synchronized on the class, so building and reading happen under one lock. The
 * bundle's "container_type" picks the rule: a URL prefix for 2, the first row of type 4 or 5 when
 * title and url are present, and app id equality for 3. A match yields a model with bizType,
 * bizKey, icon name, title and link set; no match, an unknown type or any error yields null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackModelBuilder {
    /**
     * Filled once by buildTrackModel and never cleared; each row's containerType decides which
     * branch can pick it.
     */
    private static List<TrackEntry> entries = new ArrayList<>();

    public static synchronized IconTrackModel buildTrackModel(Bundle bundle) {
        // Filled only while empty, so the six rows are added once. Their order matters, because
        // each branch takes the first row that matches.
        if (CollectionUtils.isEmpty(entries)) {
                Context context = Doraemon.getContext();
                TrackEntry trackEntry = new TrackEntry();
                trackEntry.bizType = 2;
                // In this row the url field holds an app id, which the container-type 3 branch
                // compares with the bundle's "app_id".
                trackEntry.url = "CALENDAR_APP_ID_PLACEHOLDER";
                trackEntry.setBizKey("page");
                trackEntry.title = context.getString(R.string.dt_track_biz_title_calendar);
                trackEntry.iconRes = R.drawable.track_icon_calendar;
                trackEntry.containerType = 3;
                entries.add(trackEntry);

                // The two "file" rows differ only in containerType, so types 4 and 5 both produce
                // bizType 6 with bizKey "file".
                trackEntry = new TrackEntry();
                trackEntry.bizType = 6;
                trackEntry.setBizKey("file");
                trackEntry.iconRes = R.drawable.track_icon_docs;
                trackEntry.title = context.getString(R.string.and_search_type_doc);
                trackEntry.containerType = 5;
                entries.add(trackEntry);

                trackEntry = new TrackEntry();
                trackEntry.bizType = 6;
                trackEntry.setBizKey("file");
                trackEntry.iconRes = R.drawable.track_icon_docs;
                trackEntry.title = context.getString(R.string.and_search_type_doc);
                trackEntry.containerType = 4;
                entries.add(trackEntry);

                trackEntry = new TrackEntry();
                trackEntry.bizType = 8;
                trackEntry.title = context.getString(R.string.dt_track_biz_title_approve);
                trackEntry.url = "https://approval.example/mobile/homepage.htm";
                trackEntry.setBizKey("aflow");
                trackEntry.iconRes = R.drawable.track_icon_aflow;
                trackEntry.containerType = 2;
                // useRawTitle makes the type-2 branch always use this row's title instead of the
                // page title.
                trackEntry.useRawTitle = true;
                entries.add(trackEntry);

                trackEntry = new TrackEntry();
                trackEntry.bizType = 7;
                trackEntry.url = "https://attendance.example/attend/index.html";
                trackEntry.setBizKey("attend");
                trackEntry.title = context.getString(R.string.dt_track_biz_title_attend);
                trackEntry.iconRes = R.drawable.track_icon_attend;
                trackEntry.containerType = 2;
                trackEntry.useRawTitle = true;
                entries.add(trackEntry);

                // This row does not set useRawTitle, so the page title is kept unless it is empty
                // or looks like a URL.
                trackEntry = new TrackEntry();
                trackEntry.bizType = 5;
                trackEntry.url = "https://report.example/app/report/";
                trackEntry.setBizKey("report");
                trackEntry.title = context.getString(R.string.dt_track_biz_title_report);
                trackEntry.iconRes = R.drawable.track_icon_report;
                trackEntry.containerType = 2;
                entries.add(trackEntry);
        }

        IconTrackModel model = null;
        // A missing "container_type" reads as 0, which falls to the default case and returns null.
        int containerType = bundle.getInt("container_type", 0);
        switch (containerType) {
            case 2: {
                try {
                    if (bundle != null) {
                        String url = bundle.getString("url");
                        String title = bundle.getString("title");

                        // Rows are checked in list order, and the first type-2 row whose url is a
                        // prefix of the page url wins; the page url may carry any path or query
                        // after that prefix.
                        for (int i = 0; i < entries.size(); i++) {
                            TrackEntry entry = entries.get(i);
                            if (entry != null && entry.containerType == 2
                                && !TextUtils.isEmpty(entry.url)
                                && !TextUtils.isEmpty(entry.bizKey)
                                && !TextUtils.isEmpty(url)
                                && url.startsWith(entry.url)) {
                                String bizKey = entry.bizKey;

                                // Each name in keyParams is looked up as a query parameter, and
                                // the values found are joined with no separator to replace bizKey.
                                // For example, ["id","corpId"] on "?id=7&corpId=9" gives "79", and
                                // if none are present the row's bizKey stays. None of the six rows
                                // above has a bizKey starting with "&", so keyParams is null for
                                // all of them.
                                String[] params = entry.keyParams;
                                if (params != null) {
                                    DDStringBuilder sb = new DDStringBuilder();
                                    Uri uri = Uri.parse(url);
                                    for (int j = 0; j < params.length; j++) {
                                        String param = uri.getQueryParameter(params[j]);
                                        if (param != null) {
                                            sb.append(param);
                                        }
                                    }
                                    bizKey = sb.length() == 0 ? bizKey : sb.toString();
                                }

                                IconTrackModel trackModel = new IconTrackModel();
                                trackModel.setBizType(entry.bizType);
                                trackModel.setBizKey(bizKey);
                                // The model stores the icon's resource name as a string rather
                                // than its numeric id.
                                trackModel.icon = Doraemon.getContext().getResources()
                                    .getResourceName(entry.iconRes);

                                // The row's title replaces the page title when the page title is
                                // empty, when the whole title matches the web URL pattern, or when
                                // the row sets useRawTitle.
                                if (TextUtils.isEmpty(title) ||
                                    Patterns.WEB_URL.matcher(title).matches() || entry.useRawTitle) {
                                    title = entry.title;
                                }
                                trackModel.title = title;
                                trackModel.link = url;
                                model = trackModel;
                                break;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any Throwable, such as a missing resource name, is logged with the url and
                    // leaves model null.
                    TrackLogger
                        .logException(t, "buildTrackModel error:%s", bundle.getString("url"));
                }
                break;
            }

            case 5:
                try {
                    if (bundle != null) {
                        String title = bundle.getString("title");
                        String url = bundle.getString("url");
                        // Both title and url are required, else the result is null; the first
                        // type-5 row is used with its bizKey unchanged and no query lookup.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                            for (int i = 0; i < entries.size(); i++) {
                                TrackEntry entry = entries.get(i);
                                if (entry != null && entry.containerType == 5) {
                                    IconTrackModel trackModel = new IconTrackModel();
                                    trackModel.setBizType(entry.bizType);
                                    trackModel.setBizKey(entry.bizKey);
                                    trackModel.icon = Doraemon.getContext().getResources()
                                        .getResourceName(entry.iconRes);
                                    if (TextUtils.isEmpty(title)) {
                                        title = entry.title;
                                    }
                                    trackModel.title = title;
                                    trackModel.link = url;
                                    model = trackModel;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    TrackLogger
                        .logException(t, "buildTrackModel error:%s", bundle.getString("url"));
                }
                break;

            case 4:
                try {
                    if (bundle != null) {
                        String title = bundle.getString("title");
                        String url = bundle.getString("url");
                        // Type 4 also needs both title and url, but unlike type 5 it applies
                        // keyParams and the URL-like title fallback.
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                            for (int i = 0; i < entries.size(); i++) {
                                TrackEntry entry = entries.get(i);
                                if (entry != null && entry.containerType == 4
                                    && !TextUtils.isEmpty(entry.bizKey)) {
                                    String bizKey = entry.bizKey;

                                    String[] params = entry.keyParams;
                                    if (params != null) {
                                        DDStringBuilder sb = new DDStringBuilder();
                                        Uri uri = Uri.parse(url);
                                        for (int j = 0; j < params.length; j++) {
                                            String param = uri.getQueryParameter(params[j]);
                                            if (param != null) {
                                                sb.append(param);
                                            }
                                        }
                                        bizKey = sb.length() == 0 ? bizKey : sb.toString();
                                    }

                                    IconTrackModel trackModel = new IconTrackModel();
                                    trackModel.setBizType(entry.bizType);
                                    trackModel.setBizKey(bizKey);
                                    trackModel.icon = Doraemon.getContext().getResources()
                                        .getResourceName(entry.iconRes);
                                    if (TextUtils.isEmpty(title) ||
                                        Patterns.WEB_URL.matcher(title).matches() || entry.useRawTitle) {
                                        title = entry.title;
                                    }
                                    trackModel.title = title;
                                    trackModel.link = url;
                                    model = trackModel;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    TrackLogger
                        .logException(t, "buildTrackModel error:%s", bundle.getString("url"));
                }
                break;

            case 3:
                try {
                    if (bundle != null) {
                        for (int i = 0; i < entries.size(); i++) {
                            TrackEntry entry = entries.get(i);
                            if (entry != null && entry.containerType == 3
                                && !TextUtils.isEmpty(entry.url)) {
                                // app_id and url are read for each type-3 row; both must be
                                // non-empty, and app_id must equal the row's url field exactly.
                                String appId = bundle.getString("app_id");
                                String url = bundle.getString("url");
                                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(url)) {
                                    if (TextUtils.equals(appId, entry.url)) {
                                        boolean mainTask = bundle.getBoolean("main_task");
                                        Uri uri = Uri.parse(url);
                                        // The "page" query value becomes bizKey; if it is absent,
                                        // bizKey is null and the model gets no track id.
                                        String share = uri.getQueryParameter("page");

                                        IconTrackModel trackModel = new IconTrackModel();
                                        trackModel.setBizType(entry.bizType);
                                        trackModel.setBizKey(share);
                                        trackModel.icon = Doraemon.getContext().getResources()
                                            .getResourceName(entry.iconRes);
                                        trackModel.title = entry.title;
                                        // For a task that is not the main one, the page parameter
                                        // is removed from the link, e.g. "?a=1&page=x" becomes
                                        // "?a=1". Only the exact text "&page=" plus the value is
                                        // removed, so a page parameter that comes first after "?"
                                        // stays.
                                        if (!mainTask && !TextUtils.isEmpty(share)) {
                                            url = url
                                                .replace(AppStringUtils.concat(new String[]{"&page=", share}), "");
                                        }
                                        trackModel.link = url;
                                        model = trackModel;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    TrackLogger
                        .logException(t, "buildTrackModel error:%s", bundle.getString("url"));
                }
                break;

            default:
                break;
        }
        // Null when no branch matched or an error was caught.
        return model;
    }
}
