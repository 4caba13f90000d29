// Stand-in for the recorder SDK's progress dialog: a dialog with one line of text.
package com.taobao.taopai.business.view.share;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingView extends Dialog {
    private final TextView text;

    public LoadingView(Context context) {
        super(context);
        text = new TextView(context);
        setContentView(text);
        setCancelable(false);
    }

    public void updateProgressText(String message) {
        text.setText(message);
    }

    public CharSequence getProgressText() {
        return text.getText();
    }
}
