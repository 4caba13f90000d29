/*
 * Lets the user choose between the new and the alternative conferencing engine and reports the
 * choice through EngineSelectCallback. showSelectEngineDialog skips the dialog and reports the new
 * engine when a feature switch makes it the default. Otherwise, both entry points build a two-row
 * MenuDialog through createSelectEngineDialog. Each row calls the callback and records a
 * select_engine tracking event, while cancelling only records cancel_select and never calls the
 * callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.teleconf.widget.MenuDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class EngineSelectDialog {
    public static void showSelectEngineDialog(Context context, EngineSelectCallback callback) {
        // With the new engine as default, the callback is invoked at once with true and no dialog
        // is shown; a null callback means nothing happens.
        if(CallFeatureSwitch.isNewEngineDefault()) {
            if(callback != null) {
                callback.onEngineSelected(true);
            }
        } else {
            // This entry point always asks for the video conference labels.
            DDDialog dialog = createSelectEngineDialog(context, ConfType.VideoConf, callback);
            if(dialog != null) {
                dialog.show();
            }
        }
    }

    public static DDDialog createSelectEngineDialog(final Context context, ConfType confType, final EngineSelectCallback callback) {
        // Returns null when the context's activity is not alive, so callers must check for null
        // before calling show().
        if(!AppUtils.isActivityAlive(context)) {
            return null;
        } else {
            MenuDialog menuDialog = new MenuDialog(context);
            menuDialog.title = context.getString(R.string.dt_mozi_select_engine_alert_title);
            List wrappers = new LinkedList();
            // The first row is the new engine and the only row with a subtitle; its click reports
            // true and tracks type "0", while the second row reports false and tracks type "1".
            MenuDialog.MenuWrapper wrapper = new MenuDialog.MenuWrapper(0, getEngineActionRes(confType, true));
            wrapper.subtitle = context.getString(R.string.dt_mozi_select_engine_alert_mozi_conf_action_subtitle);
            wrapper.clickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if(callback != null) {
                        callback.onEngineSelected(true);
                    }
                    Map map = new HashMap<>();
                    map.put("type", "0");
                    ConfTracker.track("a21hs.b39957613", "select_engine", map);
                }
            };
            wrappers.add(wrapper);
            MenuDialog.MenuWrapper wrapper2 = new MenuDialog.MenuWrapper(0, getEngineActionRes(confType, false));
            wrapper2.clickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if(callback != null) {
                        callback.onEngineSelected(false);
                    }
                    Map map = new HashMap<>();
                    map.put("type", "1");
                    ConfTracker.track("a21hs.b39957613", "select_engine", map);
                }
            };
            wrappers.add(wrapper2);
            menuDialog.setMenus(wrappers);
            // Cancelling tracks the event but leaves the callback uncalled, so a caller waiting on
            // the callback gets no answer in that case.
            menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    ConfTracker.track("a21hs.b39957613", "cancel_select", null);
                }
            });
            return menuDialog;
        }
    }

    private static int getEngineActionRes(ConfType confType, boolean newEngine) {
        // Picks one of four labels: VideoTalk uses the p2p texts and any other type the conference
        // texts. For example, VideoConf with newEngine false yields
        // dt_mozi_select_engine_alert_ali_conf_action.
        return confType == ConfType.VideoTalk?(newEngine?R.string.dt_mozi_select_engine_alert_mozi_conf_p2p_action:R.string.dt_mozi_select_engine_alert_ali_conf_p2p_action):(newEngine?R.string.dt_mozi_select_engine_alert_mozi_conf_action:R.string.dt_mozi_select_engine_alert_ali_conf_action);
    }

    /** Shows the choice of engine for a video conference, when the context's activity is alive. */
    public static void show(Context context, EngineSelectCallback callback) {
        // Unlike showSelectEngineDialog, this ignores CallFeatureSwitch, so the dialog appears
        // even when the new engine is the default.
        DDDialog dialog = createSelectEngineDialog(context, ConfType.VideoConf, callback);
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface EngineSelectCallback {
        void onEngineSelected(boolean newEngine);
    }
}
