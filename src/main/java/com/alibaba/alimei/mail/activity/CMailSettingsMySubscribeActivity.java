/*
 * Shows the user's subscriptions in a list and lets them cancel any one of them. onCreate builds
 * the list and its adapter, and onResume fetches the current SubscribeManager. It draws whatever
 * items that manager already holds, then asks it to load and redraws when the load calls back.
 * Each row's unsubscribe button opens a confirmation dialog, and its OK button calls unsubscribe
 * on the manager stored in dataSource. Whenever a manager is given, refreshList shows either the
 * list or the empty placeholder, never both.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BaseItemAdapter;
import unnamed.AsyncCallback;
import unnamed.ItemHolder;
import unnamed.SubscribeItem;
import unnamed.SubscribeManager;
import unnamed.SubscribeManagerFactory;
import unnamed.UsageTracker;

public class CMailSettingsMySubscribeActivity extends MailBaseActivity {
    private ListView listView;
    private View emptyView;
    /**
     * Replaced on every onResume and read later by each row's confirm handler, so an unsubscribe
     * goes to the manager fetched at the most recent resume.
     */
    SubscribeManager dataSource;
    private SubscribeAdapter adapter;
    /**
     * Fetched lazily on the first row bind and then shared by all rows.
     */
    private ImageMagician imageMagician;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alm_cmail_fragment_mail_settings_my_subscribe);
        listView = (ListView) findViewById(R.id.my_subscribe_list);
        emptyView = findViewById(R.id.no_subscribe_view);
        adapter = new SubscribeAdapter(this, R.layout.cmail_my_subscribe_cell_layout);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        super.onResume();
        dataSource = SubscribeManagerFactory.getSubscribeManager();
        // Draws the items the manager already holds before loadData finishes, so the screen is not
        // blank while loading.
        refreshList(dataSource);
        dataSource.loadData(new AsyncCallback<SubscribeManager>() {
            @Override
            public final void onDataReceived(SubscribeManager data) {
                // The load can finish after the activity is destroyed; in that case the views are
                // left alone.
                if (!isDestroyed()) {
                    refreshList(data);
                }
            }

            @Override
            public final void onProgress(SubscribeManager data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                if (!isDestroyed()) {
                    AppUtils.showError(code, reason);
                    // refreshList(null) changes nothing, so after an error the screen keeps what
                    // it last showed and only the error message is added.
                    refreshList(null);
                }
            }
        });
    }

    /**
     * A null source leaves both views untouched. A null or empty item list hides the list and
     * shows the placeholder without calling setData, so the adapter keeps its previous rows while
     * hidden. A list with at least one item is shown and handed to the adapter.
     */
    private void refreshList(SubscribeManager source) {
        dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
        if (source != null) {
            List<SubscribeItem> list = source.getSubscribeItems();
            if (null != list && list.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setData(list);
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    final class SubscribeAdapter extends BaseItemAdapter {

        public SubscribeAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        @Override
        protected final void bindView(ItemHolder holder, final Object object) {
            dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
            final SubscribeItem item = (SubscribeItem) object;
            // Each row's icon is loaded from item.iconUrl into its ImageView, with listView passed
            // to the loader.
            ImageView iconView = holder.<ImageView>findView(R.id.category_item_icon);
            if (imageMagician == null) {
                imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            }
            imageMagician.setImageDrawable(iconView, item.iconUrl, listView, 8, false, false, null);
            TextView nameView = holder.findView(R.id.category_name_tv);
            TextView unsubscribeView = holder.findView(R.id.item_unsubscribe);
            nameView.setText(item.name);
            // Setting a new listener on each bind replaces the one from a recycled row, so the
            // dialog always acts on the item this row now shows.
            unsubscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                    if (item != null) {
                        // Only items of type 2 are tracked; the dialog and unsubscribe below run
                        // for every type.
                        if (item.type.intValue() == 2) {
                            UsageTracker.track("mail_zhishixueyuanv2_Unsubscribe");
                        }
                    }

                    DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(CMailSettingsMySubscribeActivity.this);
                    dialogBuilder.setMessage(item.message);
                    // Not cancelable, so only the two buttons close the dialog; cancel does
                    // nothing else.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setNegativeButton(R.string.dt_mail_cainiao_confrim_cancel, null);
                    dialogBuilder.setPositiveButton(R.string.dt_mail_cainiao_confrim_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                            // Nothing here redraws the list after the call; the rows change only
                            // on the next refreshList, from a resume or a load callback.
                            dataSource.unsubscribe(item);
                        }
                    });
                    dialogBuilder.show();
                }
            });
        }
    }
}
