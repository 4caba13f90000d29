// Stand-in for the web container's navigation bar (its engine is not rebuilt): a bar with the page's title (start
// parameter "title", changed by the page's "setTitle" event), a back button that goes back from the host screen, and the divider below it.
package com.alipay.mobile.nebulacore.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.h5container.api.H5Event;

import unnamed.BridgeContext;
import unnamed.H5Plugin;
import unnamed.PluginFilter;
import unnamed.MiniAppPage;

public class H5NavigationBar implements H5Plugin {
    private final LinearLayout content;
    private final TextView title;
    private View divider;
    private MiniAppPage page;

    public H5NavigationBar(Context context, Bundle params, Object titleProvider) {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).onBackPressed();
                }
            }
        });
        content.addView(back);
        title = new TextView(context);
        title.setText(params != null ? params.getString("title") : null);
        content.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setHdivider(View divider) {
        this.divider = divider;
    }

    public void setPage(MiniAppPage page) {
        this.page = page;
    }

    public View getContent() {
        return content;
    }

    @Override
    public void onPrepare(PluginFilter filter) {
        filter.addAction("setTitle");
    }

    @Override
    public boolean handleEvent(H5Event event, BridgeContext bridgeContext) {
        if (event.e == null) {
            return false;
        }
        title.setText(event.e.getString("title"));
        return true;
    }

    @Override
    public void onRelease() {
        page = null;
        divider = null;
    }
}
