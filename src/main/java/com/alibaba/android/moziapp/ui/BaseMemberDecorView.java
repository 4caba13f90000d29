package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer drawn over a member's video tile (name, mic state); the app registers a factory for its own. */
public class BaseMemberDecorView extends FrameLayout {

    public interface DecorViewFactory {
        BaseMemberDecorView createDecorView(Context context);
    }

    public BaseMemberDecorView(Context context) {
        super(context);
    }
}
