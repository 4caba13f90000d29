// Stand-in for the recorder's base of a layer of views: it finds its views in its content view.
package com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.layer;

import android.content.Context;
import android.view.View;

public class BasicViewLayer {
    protected final Context mContext;
    protected final View mContentView;

    public BasicViewLayer(Context context, View contentView) {
        this.mContext = context;
        this.mContentView = contentView;
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }
}
