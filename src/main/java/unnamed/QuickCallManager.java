/*
 * Builds and shows a call menu for one person, offering voice and video when the uid is positive
 * and a phone call when a mobile number is known. Every entry is wrapped so that a click is
 * reported with its tag and source before the entry's own action runs. Notifications are turned
 * into a user for that menu, and business calls go to a fallback page when no valid business
 * number comes back. The last menu list shown for each source is kept for lookup, and all state
 * lives in one shared instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quick calls to one person: the menu of ways to call them (voice, video, phone), business number
 * calls, and the menu that answers a number-type query.
 */
public final class QuickCallManager {
    private static final QuickCallManager INSTANCE = new QuickCallManager();

    /** Set while a number-type query waits for the user's choice. */
    public boolean started;
    /**
     * Stored by bindMenuManager along with pendingMobile; a later bind replaces both.
     */
    MenuClickAdapter pendingAdapter;
    String pendingMobile;
    /**
     * Holds the last menu list per source. A new menu for the same source replaces the old one,
     * and the list's wrappers are the ones that carry the click reporting.
     */
    private final Map<TelQuickStartSource, List<MenuDialog.MenuWrapper>> menus = new HashMap<>();

    private QuickCallManager() {
    }

    public static QuickCallManager getInstance() {
        return INSTANCE;
    }

    /** Whether the number may be called from here: any number but the user's own. */
    public static boolean canCallPhone(Context context, String mobile) {
        UserProfileExtensionObject self = UserAccountManager.getInstance().getCurrentUser();
        // Returns true when the number is empty or no user is signed in. Otherwise it is an exact
        // string comparison, so a user whose own mobile is "123" gets false for "123" but true for
        // a differently formatted form of the same number.
        return TextUtils.isEmpty(mobile) || self == null || !mobile.equals(self.mobile);
    }

    public void startCall(Activity activity, UserIdentityObject user, TelQuickStartSource source) {
        startCallWithExtras(activity, user, source, null);
    }

    /** Offers voice and video (and the phone when the mobile number is known) for calling the user. */
    public void startCallWithExtras(final Activity activity, final UserIdentityObject user, TelQuickStartSource source, final Bundle extras) {
        if (activity == null || user == null) {
            return;
        }
        // Each click hands the call API a fresh copy of this one-uid list, so nothing one call
        // does to its list is seen by the next.
        final List<Long> uids = new ArrayList<>();
        uids.add(user.uid);
        CallMenuManager menuManager = new CallMenuManager(activity);
        List<MenuDialog.MenuWrapper> list = new ArrayList<>();
        // A uid of zero or less, as from a notification that names only a number, leaves just the
        // phone entry, or an empty menu when the mobile is empty too.
        if (user.uid > 0) {
            list.add(CallMenuManager.createAudioMenu(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TelConfInterface.getInstance().inviteUidsWithExtras(activity, new ArrayList<>(uids), extras);
                }
            }, false));
            list.add(CallMenuManager.createVideoCallMenu(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TelConfInterface.getInstance().startCallToUids(activity, new ArrayList<>(uids), extras);
                }
            }));
        }
        if (!TextUtils.isEmpty(user.mobile)) {
            MenuDialog.MenuWrapper phone = new MenuDialog.MenuWrapper(0, R.string.tele_conf_menu_phone);
            // The tag becomes the type that setMenuClickListener reports with each click.
            phone.tag = "phone";
            phone.clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CallLauncher.launchMobileCall(activity, user.uid, user.nick, null, user.mobile, false);
                }
            };
            list.add(phone);
        }
        menuManager.showMenu(user.nick, list, source);
        setMenuClickListener(source, menuManager, list);
    }

    /** Calls the user through the organisation's business number; without a valid one, the fallback page. */
    public void startBizCallWithType(final Activity activity, String corpId, final long uid, int type, TelQuickStartSource source) {
        ConfSettingsManager.getInstance().fetchBizNumbersByCorp(corpId, new AsyncCallback<TelBizNumInfo>() {
            @Override
            public void onDataReceived(TelBizNumInfo info) {
                // A null answer, or one not marked valid, sends the user to the fallback page, as
                // does a failed fetch.
                if (info != null && info.mBeValid) {
                    Navigation.goBizCallToUid(activity, uid, info);
                } else {
                    ConfFallbackNavigator.openFallback(activity);
                }
            }

            @Override
            public void onProgress(TelBizNumInfo data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                ConfFallbackNavigator.openFallback(activity);
            }
        });
    }

    /** A quick call from a notification's parameters: the user (or number) it names. */
    public void startQuickCall(Activity activity, NotificationMessage params, TelQuickStartSource source,
                               AsyncCallback<ConversationOptions> listener) {
        // A call needs a positive uid or a non-empty phone number; with neither, the listener gets
        // invalid_params and no menu is shown.
        if (activity == null || params == null || (params.uid <= 0 && TextUtils.isEmpty(params.phoneNumber))) {
            if (listener != null) {
                listener.onException("invalid_params", "no callee");
            }
            return;
        }
        UserIdentityObject user = new UserIdentityObject();
        user.uid = params.uid;
        user.mobile = params.phoneNumber;
        user.nick = params.title;
        // startCall passes null extras. The listener below is answered as soon as the menu is
        // shown, not when the user picks an entry.
        startCall(activity, user, source);
        if (listener != null) {
            ConversationOptions options = new ConversationOptions();
            options.enabled = true;
            options.headline = params.title;
            options.subtitle = params.content;
            options.types = params.typeList;
            listener.onDataReceived(options);
        }
    }

    /** The adapter that answers the pending number-type query with the chosen call type. */
    public void bindMenuManager(Activity activity, MenuClickAdapter adapter, String mobile) {
        pendingAdapter = adapter;
        pendingMobile = mobile;
    }

    /** Tracks the choices of the menu shown for the source. */
    public void setMenuClickListener(final TelQuickStartSource source, CallMenuManager menuManager, List<MenuDialog.MenuWrapper> list) {
        menus.put(source, list);
        // Calling this again on the same list wraps each listener again, so one click would then
        // be reported once per wrapping.
        for (final MenuDialog.MenuWrapper wrapper : list) {
            final DialogInterface.OnClickListener inner = wrapper.clickListener;
            wrapper.clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Map<String, String> args = new HashMap<>();
                    args.put("type", wrapper.tag);
                    args.put("source", String.valueOf(source));
                    CallbackProxyFactory.getInstance().ctrlClicked("quick_call_menu_click", args);
                    // Entries without a listener are still reported, then do nothing more.
                    if (inner != null) {
                        inner.onClick(dialog, which);
                    }
                }
            };
        }
    }

    public List<MenuDialog.MenuWrapper> getMenus(TelQuickStartSource source) {
        // Returns null when no menu has been shown for the source.
        return menus.get(source);
    }
}
