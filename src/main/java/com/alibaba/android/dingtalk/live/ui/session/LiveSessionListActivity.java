/*
 * Shows the list of live sessions for a group. onCreate builds the ListView and its adapter, and
 * every onStart reloads the sessions through LiveSessionLoader using a proxied callback. The
 * callback fills the adapter only while the activity is still alive. Both the back key and the
 * action-bar home button upload a "Back" click event.
 */
package com.alibaba.android.dingtalk.live.ui.session;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.LiveSessionAdapter;
import unnamed.LiveSessionLoader;
import com.alibaba.android.rimet.R;

/**
 * 群内直播列表界面
 */
public class LiveSessionListActivity extends DingtalkBaseActivity {

    ListView sessionList;
    LiveSessionAdapter adapter;
    View emptyView;

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367353";
    }

    @Override
    protected String getPageName() {
        return "Live_LivingList";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_session_list);

        if (mActionBar != null) {
            mActionBar.setTitle(R.string.dt_lv_live_group);
        }

        sessionList = (ListView) findViewById(R.id.session_list);
        sessionList.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        adapter = new LiveSessionAdapter(this);
        sessionList.setAdapter(adapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loader runs on each onStart, so coming back to this screen refreshes the list.
        // Results arrive through the proxy built around this anonymous Callback, with the activity
        // passed in.
        Callback callback = CallbackProxyFactory.createProxy(new Callback() {
            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onSuccess(Object data) {
                // The result is taken as a raw List; a result of any other type throws
                // ClassCastException here.
                List list = (List) data;
                if (AppUtils.isActivityAlive(LiveSessionListActivity.this)) {
                    adapter.setData(list);
                    // The empty view is attached only after a load finishes, so an empty adapter
                    // does not show the empty placeholder while loading.
                    sessionList.setEmptyView(emptyView);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (AppUtils.isActivityAlive(LiveSessionListActivity.this)) {
                    AppUtils.showError(code, reason);
                    // On failure the error is shown and the empty view is attached as well, so the
                    // list shows the empty state instead of staying blank.
                    sessionList.setEmptyView(emptyView);
                }
            }
        }, Callback.class, this);

        LiveSessionLoader.load(LiveSessionListActivity.this, callback);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Back");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home only records the event; returning super leaves the navigation itself to the
            // base activity.
            case android.R.id.home:
                CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Back");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
