package com.alibaba.android.dingtalkim.onebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

/**
 * The one-box title bar of the work-notice chat: a work tab and a to-do tab, the filter entry and the
 * overflow button; taps on them go to the entry listener.
 */
public class StubOneBoxView extends LinearLayout {

    /** What a tap on the bar asks for: the work tab, the to-do tab, or the filter. */
    public interface OnEntryClickListener {
        void isChatSenderValid();

        void insertAtMention();

        void onFilterEntryClick();
    }

    private OnEntryClickListener listener;

    public StubOneBoxView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_stub_onebox, this, true);
        findViewById(R.id.tab_work).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.isChatSenderValid();
                }
            }
        });
        findViewById(R.id.tab_todo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.insertAtMention();
                }
            }
        });
        findViewById(R.id.tv_filter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterEntryClick();
                }
            }
        });
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        this.listener = listener;
    }
}
