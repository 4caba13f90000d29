package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.util.List;

/** Builds and shows the menu of ways to call (phone conference, voice, video). */
public final class CallMenuManager {
    private final Activity activity;
    /** The screen that dialogs of the dialled numbers open on, while it lives. */
    public final java.lang.ref.WeakReference<Activity> activityRef;
    /** Set to make the next city code dialog a new one. */
    public boolean recreateDialog;
    public com.alibaba.android.teleconf.widget.InputCodeDialog inputCodeDialog;
    MenuDialog dialog;
    TelQuickStartSource source;

    public CallMenuManager(Activity activity) {
        this.activity = activity;
        this.activityRef = new java.lang.ref.WeakReference<>(activity);
    }

    public static MenuDialog.MenuWrapper createPlainMenu(DialogInterface.OnClickListener listener) {
        return menu(R.string.tele_conf_menu_phone_conf, listener, "conf");
    }

    public static MenuDialog.MenuWrapper createAudioMenu(DialogInterface.OnClickListener listener, boolean multi) {
        return menu(multi ? R.string.dt_conference_start_btntitle_voipconf : R.string.tele_conf_menu_audio, listener, "voip");
    }

    public static MenuDialog.MenuWrapper createVideoMenu(DialogInterface.OnClickListener listener) {
        return menu(R.string.tele_conf_menu_video, listener, "video");
    }

    public static MenuDialog.MenuWrapper createVideoCallMenu(DialogInterface.OnClickListener listener) {
        return menu(R.string.tele_conf_menu_video_call, listener, "video");
    }

    public MenuDialog.MenuWrapper createMenu(DialogInterface.OnClickListener listener, boolean multi) {
        return createAudioMenu(listener, multi);
    }

    private static MenuDialog.MenuWrapper menu(int textRes, DialogInterface.OnClickListener listener, String tag) {
        MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(0, textRes);
        wrapper.clickListener = listener;
        wrapper.tag = tag;
        return wrapper;
    }

    /** Shows the menu with the title; nothing when the activity is gone. */
    public void showMenu(String title, List<MenuDialog.MenuWrapper> menus, TelQuickStartSource source) {
        this.source = source;
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        dialog = new MenuDialog(activity);
        dialog.title = title;
        dialog.setMenus(menus);
        dialog.show();
    }

    public MenuDialog getDialog() {
        return dialog;
    }
}
