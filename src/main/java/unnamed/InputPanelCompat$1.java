/*
 * Keeps a view's visibility in step with a system setting. On each change on API 17 and later, it
 * reads the global "navigationbar_hide_bar_enabled" value. Any value other than 1 hides the view;
 * a value of 1 shows it only while the input panel is showing. If the setting is missing, the
 * outer InputPanelCompat's compatEnabled is switched off.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.pnf.dex2jar3;

public final class InputPanelCompat$1 extends ContentObserver {


    public InputPanelCompat$1(InputPanelCompat outerInstance, Handler handler, Context Context, View View,  InputPanelView ipv) {

        super(handler);
        this.outer = outerInstance;
        this.context = Context;
        this.view = View;
        this.inputPanel=ipv;
    }

    @Override
    public final void onChange(boolean change) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);

        if (Build.VERSION.SDK_INT >= 17) {
            try {
                // When the value is 1 and the panel is not showing, the visibility is left as it
                // was.
                if (Settings.Global.getInt(context.getContentResolver(), "navigationbar_hide_bar_enabled") != 1)
                    view.setVisibility(View.GONE);
                else if ((inputPanel != null) && (inputPanel.isInputPanelShowing()))
                    view.setVisibility(View.VISIBLE);
            } catch (Settings.SettingNotFoundException paramAnonymousSettingNotFoundException) {


                // The setting does not exist on this device, so the outer object records that no
                // compat handling is needed.
                outer.compatEnabled = false;

                Logger2.log("dingtalkbase", null, "Do not need compat InputPanel");

            }
        }
    }

    final InputPanelCompat outer;
    final Context context;
    final View view;
    final InputPanelView inputPanel;
}
