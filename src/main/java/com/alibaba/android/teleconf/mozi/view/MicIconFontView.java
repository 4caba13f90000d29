package com.alibaba.android.teleconf.mozi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/** The mic icon, which shows the input volume (0..100) by its opacity while the mic is open. */
public class MicIconFontView extends IconFontTextView {
    private int volume;

    public MicIconFontView(Context context) {
        super(context);
    }

    public MicIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVolume(int volume) {
        int clamped = Math.max(0, Math.min(100, volume));
        if (clamped != this.volume) {
            this.volume = clamped;
            setAlpha(isSelected() ? 1f : 0.6f + 0.4f * clamped / 100f);
        }
    }

    public int getVolume() {
        return volume;
    }
}
