/*
 * A plain dialog of two buttons, built in onCreate, each wired to one of the listeners passed
 * through setListeners.
 */
package com.alibaba.android.teleconf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

/** The layout modes of the room device's screen: the normal layout or everyone shown. */
public class ModeControlDialog extends Dialog {
    private View.OnClickListener normalListener;
    private View.OnClickListener allListener;

    public ModeControlDialog(Context context) {
        super(context);
    }

    /** What choosing the normal layout and choosing everyone do; set before the dialog shows. */
    public void setListeners(View.OnClickListener normalListener, View.OnClickListener allListener) {
        this.normalListener = normalListener;
        this.allListener = allListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        Button normal = new Button(getContext());
        // Both ids come from resources, so each button can be found by id within the dialog's
        // content.
        normal.setId(R.id.conf_mode_normal);
        normal.setText(R.string.dt_conf_mode_normal);
        // The listener is read here, once, when the dialog is created. Listeners set afterwards
        // never reach the buttons, and a null listener leaves that button inert. Neither button
        // closes the dialog itself; dismissing is left to the listeners.
        normal.setOnClickListener(normalListener);
        Button all = new Button(getContext());
        all.setId(R.id.conf_mode_all);
        all.setText(R.string.dt_conf_mode_all);
        all.setOnClickListener(allListener);
        content.addView(normal);
        content.addView(all);
        setContentView(content);
    }
}
