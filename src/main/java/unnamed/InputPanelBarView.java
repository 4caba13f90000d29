package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;

/** The input bar of a page's input panel: the text being written and its hint. */
public class InputPanelBarView extends InputPanelView {
    public InputPanelBarView(Context context) {
        super(context);
    }

    public String getMessageEditContent() {
        CharSequence text = getSendMessageEditText().getText();
        return text != null ? text.toString() : null;
    }

    public void setTexthint(String hint) {
        getSendMessageEditText().setHint(hint);
    }
}
