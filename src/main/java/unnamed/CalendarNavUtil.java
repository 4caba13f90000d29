/*
 * Opens calendar-related screens. Most targets are routed through CallbackProxyFactory with an
 * IntentRewriter that attaches extras to the outgoing intent, while navigateToUrl and the mini-app
 * helpers hand a Uri to MainModuleInterface.openUri. openMiniAppPage builds the mini-app scheme
 * from an app id, a page path and a Bundle of query parameters. openDetailMiniApp always goes
 * through it, and openShareSetting does so when CalendarGrayUtil.isEShareSettingEnabled is true.
 * Most methods return without navigating on a null context or activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.calendar.data.object.SystemEventObject;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar0;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历导航工具类
 */
public final class CalendarNavUtil {

    /**
     * 导航到URL中去
     */
    public static void navigateToUrl(String url, Context context, final Bundle bundle) {
        Activity activity = ContextUtils.getActivity(context);

        // An empty url, or no activity for this context, means nothing is opened.
        if (!TextUtils.isEmpty(url) && activity != null) {
            // Conversation links go through the proxy so that FLAG_ACTIVITY_CLEAR_TOP can be
            // added, which finishes activities above an existing instance of the target; every
            // other url is handed to openUri along with the bundle.
            if (url.startsWith("exampleapp://client/page/conversation")) {
                CallbackProxyFactory.from(activity).to(url, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Extras are copied only when a bundle is given; with null the intent
                        // stays as the navigator built it.
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        return intent;
                    }
                });

            } else {
                MainModuleInterface.getInstance().openUri(activity, Uri.parse(url), bundle);
            }
        }
    }

    public static void openCalendarSetting(Activity activity) {
        if (activity != null) {
            CallbackProxyFactory.from(activity).to("https://qr.app.example/app/calendar_setting");
        }
    }

    public static void openCreateEvent(Activity activity, CalendarBean selectCalendarBean) {
        if (selectCalendarBean != null) {
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTimeInMillis(System.currentTimeMillis());
            // Starting from the current time and overwriting only year, month and date keeps the
            // current hour and minute; the value lands in Calendar.MONTH, so the bean's month must
            // be 0-based (0 for January).
            beginCalendar.set(Calendar.YEAR, selectCalendarBean.year);
            beginCalendar.set(Calendar.MONTH, selectCalendarBean.month);
            beginCalendar.set(Calendar.DATE, selectCalendarBean.day);
            long beginTime = CalendarDayUtil.getTimeMillis(beginCalendar);
            // 60 * 60 * 1000 = 3,600,000 ms, so the draft event lasts one hour from beginTime.
            long endTime = beginTime + 60 * 60 * 1000;

            DingCreateInfo.Builder builder = new DingCreateInfo.Builder();
            builder.setType(2);
            builder.setStartTime(beginTime);
            builder.setEndTime(endTime);

            DingInterface.getInstance().openCreatePage(activity, builder.info);
        }
    }


    public static void openScheduleDetail(Context context, final long calendarId, final String folderId, final long curDate) {
        if (context != null) {
            CallbackProxyFactory.from(context).to("https://qr.app.example/page/schedule_detail", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                    // The extras are written when the navigator calls the rewriter, using the
                    // captured arguments; ScheduleDetailIntentRewriter writes the same two keys
                    // but no date.
                    intent.putExtra("calendarid", calendarId);
                    intent.putExtra("folderid", folderId);
                    intent.putExtra("date", curDate);
                    return intent;
                }
            });
        }
    }

    public static void openSystemEventDetail(Context context, final SystemEventObject eventObject) {
        if (context != null && eventObject != null) {
            CallbackProxyFactory.from(context).to("https://qr.app.example/app/system_event_detail", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                    intent.putExtra("intent_key_system_calendar_event", eventObject);
                    return intent;
                }
            });
        }
    }

    public static void openSystemEventDetailById(Context context, final long eventId) {
        if (context != null) {
            CallbackProxyFactory.from(context).to("https://qr.app.example/app/system_event_detail", new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                    // Same route as openSystemEventDetail, but this method passes only the id,
                    // under a different extra key.
                    intent.putExtra("intent_key_system_event_id", eventId);
                    return intent;
                }
            });
        }
    }

    public static void openShareSetting(Context context, final String folderId) {
        if (context != null) {
            // The mini-app route receives folderId as a query parameter, while the native route
            // receives it as an intent extra under calendar_share_folder_id.
            if (CalendarGrayUtil.isEShareSettingEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString("folderId", folderId);
                // The result of ContextUtils.getActivity is passed on unchecked; openMiniAppPage
                // does nothing when it is null.
                openMiniAppPage(ContextUtils.getActivity(context), "YOUR_SHARE_SETTING_MINI_APP_ID", "pages/index/index", bundle,null, null, null);
            } else {
                CallbackProxyFactory.from(context).to("https://qr.app.example/calendar/setting_share", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
                        intent.putExtra("calendar_share_folder_id", folderId);
                        return intent;
                    }
                });
            }
        }
    }

    public static void openMailCalendar(Activity activity) {
        if (activity != null) {
            MailCalendarInterface.getInstance().openCalendar(activity);
        }
    }

    public static void openDetailMiniApp(Activity activity, String folderId, String uniqueId, String recurrenceId) {
        Bundle bundle = new Bundle();
        bundle.putString("folderId", folderId);
        bundle.putString("unique_id", uniqueId);
        // recurrence_id is added only when non-empty, so otherwise the page string carries just
        // folderId and unique_id.
        if (!TextUtils.isEmpty(recurrenceId)) {
            bundle.putString("recurrence_id", recurrenceId);
        }
        openMiniAppPage(activity, "YOUR_DETAIL_MINI_APP_ID", "pages/detail/index", bundle,"","",null);
    }

    public static void openMiniAppPage(Activity activity,
                                       String appId,
                                       String pageId,
                                       Bundle urlParams,
                                       String namespace,
                                       String eventName,
                                       JSONObject data) {
        if (activity != null) {
            if (!TextUtils.isEmpty(namespace)) {
                TextUtils.isEmpty(eventName);
            }

            // The page string is built as pageId?key=value&key=value from every Bundle key, in the
            // order keySet returns them; values go through StringBuilder.append(Object), so a null
            // value appears as "null".
            try {
                StringBuilder pageParams = new StringBuilder(pageId);
                List<String> keys = new ArrayList<>(urlParams.keySet());
                if (!keys.isEmpty()) {
                    pageParams.append("?");
                    for (int i = 0; i < keys.size(); i++) {
                        if (i != 0) {
                            pageParams.append("&");
                        }
                        pageParams.append(keys.get(i));
                        pageParams.append("=");
                        pageParams.append(urlParams.get(keys.get(i)));
                    }
                }
                // The whole page string, including ?, & and =, is URL-encoded as one value:
                // pages/index/index?folderId=f1 becomes pages%2Findex%2Findex%3FfolderId%3Df1, so
                // it travels as the single page parameter of the outer scheme.
                String encodedPageParams = URLEncoder.encode(pageParams.toString(), "UTF-8");
                // Only appId and the encoded page vary; ddMode, mainTask and keepAlive are fixed.
                String schema = AppStringUtils.concat("exampleapp://client/action/open_mini_app?miniAppId=", appId, "&ddMode=push", "&mainTask=true", "&keepAlive=false", "&page=", encodedPageParams);

                MainModuleInterface.getInstance().openUri(activity, Uri.parse(schema), (Bundle) null);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; if it did, the failure is only logged and nothing opens.
                CalendarLogger.log("[CalendarNavUtil]nav2EPage failed, appId:", appId, ", pageId:", pageId, ", error:", e.getMessage());
            }
        }
    }
}
