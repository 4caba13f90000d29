/*
 * Shows the list of mail content subscriptions, each with an icon, title, description and a
 * subscribe button. On every resume it takes the shared SubscribeManager, sets a callback that
 * replaces the adapter data, then asks the manager to refresh. The action bar item opens the
 * user's own subscriptions.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.alimei.cmail.adapter.ArrayListAdapter;
import com.alibaba.alimei.idl.model.SubscribeStatusEnum;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar1;

import unnamed.ViewFinder;
import unnamed.SubscribeItem;
import unnamed.AccountManager;
import unnamed.SubscribeManager;
import unnamed.SubscribeManagerFactory;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.AppUtils;

/**
 * Rows come from subscribeManager's items and are set into the adapter by the callback registered
 * in onResume. Rows already subscribed show a disabled button, and the others call subscribe on
 * their item.
 */
public class CMailContentSubscribeActivity extends MailBaseActivity {
    SubscribeAdapter adapter;
    private ImageMagician imageLoader;
    private ListView itemList;
    private MenuItem subscribeMenuItem;
    SubscribeManager subscribeManager;

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the view lookups.
     */
    final class ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView descView;
        public Button subscribeButton;

        private ViewHolder() {
        }
    }

    final class SubscribeAdapter extends ArrayListAdapter<SubscribeItem> {
        public SubscribeAdapter(Context context) {
            super(context);
        }

        /**
         * Reused rows have every field set again, and subscribed rows clear the click listener, so
         * a recycled row keeps nothing from the item it showed before.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.cmail_content_subscribe_item_layout, null);
                viewHolder.icon = (ImageView) ViewFinder.findView(convertView, R.id.content_icon);
                viewHolder.titleView = (TextView) ViewFinder.findView(convertView, R.id.content_title);
                viewHolder.descView = (TextView) ViewFinder.findView(convertView, R.id.content_desc);
                viewHolder.subscribeButton = (Button) ViewFinder.findView(convertView, R.id.subscribe_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SubscribeItem item = this.list.get(position);
            // The image loader is fetched on the first bound row and kept for the life of the
            // activity.
            if (CMailContentSubscribeActivity.this.imageLoader == null) {
                CMailContentSubscribeActivity.this.imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
            }
            // Items without an icon URL show the bundled logo drawable.
            if (TextUtils.isEmpty(item.iconUrl)) {
                viewHolder.icon.setImageResource(R.drawable.cmail_cainiao_logo);
            } else {
                CMailContentSubscribeActivity.this.imageLoader.setImageDrawable(viewHolder.icon, item.iconUrl, CMailContentSubscribeActivity.this.itemList, 8, false, false, null);
            }
            viewHolder.titleView.setText(item.title);
            viewHolder.descView.setText(item.description);
            // Subscribed items get a disabled button with the subscribed label; any other status
            // gets an enabled subscribe button.
            if (item.status == SubscribeStatusEnum.SUB_STATUS_ON) {
                viewHolder.subscribeButton.setEnabled(false);
                viewHolder.subscribeButton.setText(CMailContentSubscribeActivity.this.getString(R.string.dt_mail_subscribed));
                viewHolder.subscribeButton.setOnClickListener(null);
            } else {
                viewHolder.subscribeButton.setEnabled(true);
                viewHolder.subscribeButton.setText(CMailContentSubscribeActivity.this.getString(R.string.dt_mail_subscribe));
                // The listener captures this row's final item, so each bind attaches a new
                // listener for the item now shown.
                viewHolder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        CMailContentSubscribeActivity.this.subscribeManager.subscribe(item);
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmail_content_subscribe);
        this.itemList = (ListView) findViewById(R.id.item_list);
        this.adapter = new SubscribeAdapter(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.cmail_content_subscribe_header_layout, null);
        // The header is added before setAdapter, which older ListView versions require.
        if (headerView != null) {
            this.itemList.addHeaderView(headerView);
        }
        this.itemList.setAdapter(this.adapter);
    }

    @Override
    protected void onResume() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onResume();
        // The manager and callback are set again and a refresh is started on every resume, so the
        // list reloads when returning from another screen.
        this.subscribeManager = SubscribeManagerFactory.getSubscribeManager();
        this.subscribeManager.setCallback(new AsyncCallback() {
            @Override
            public final void onDataReceived(Object data) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                SubscribeManager manager = (SubscribeManager) data;
                // Results that arrive after the activity is destroyed are ignored.
                if (!CMailContentSubscribeActivity.this.isDestroyed()) {
                    // A null manager clears the list through setData(null).
                    if (manager != null) {
                        CMailContentSubscribeActivity.this.adapter.setData(manager.getItems());
                    } else {
                        CMailContentSubscribeActivity.this.adapter.setData(null);
                    }
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String msg) {
                // Errors are shown only while the activity is alive.
                if (!CMailContentSubscribeActivity.this.isDestroyed()) {
                    AppUtils.showError(code, msg);
                }
            }
        });
        this.subscribeManager.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Item id 0 is handled by case 0 in onOptionsItemSelected; 2 is
        // MenuItem.SHOW_AS_ACTION_ALWAYS.
        this.subscribeMenuItem = menu.add(0, 0, 0, getString(R.string.dt_cmail_my_subscribe));
        this.subscribeMenuItem.setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // After opening the subscriptions screen, control still falls through to the
                // superclass result.
                AccountManager.openMySubscriptions((Context) this, (AsyncCallback) null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
