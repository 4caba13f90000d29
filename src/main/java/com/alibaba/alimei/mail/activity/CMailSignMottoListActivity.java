/*
 * Shows a pickable list of signature mottos and hands the chosen one back to the calling screen.
 * The constructor creates the shared mottos list and MottoAdapter, which reads that list directly,
 * so the list view can be bound in onCreate before any data arrives. onCreate takes the account
 * name and current motto from the intent. onAttachedToWindow requests the motto list over RPC and
 * refills mottos, falling back to built-in entries when the request fails. A row tap moves the
 * selection held in mSelectedMotto, and the Save menu item returns it as the activity result.
 */
package com.alibaba.alimei.mail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.GetCommonMemoCallback;
import unnamed.Logger2;
import unnamed.MailDispatchManager;
import unnamed.MottoItem;
import unnamed.MottoListResult;
import unnamed.UsageTracker;

public class CMailSignMottoListActivity extends MailBaseActivity {

    private String                       accountName;
    private MenuItem                     menuItem;
    ListView listView;
    RimetListEmptyView emptyView;
    MottoAdapter mAdapter;
    Activity mActivity;
    /**
     * Text of the chosen motto; it starts as the mail_sign_motto extra and may be null, in which
     * case no row shows the check mark.
     */
    String mSelectedMotto;
    /**
     * Single backing list for MottoAdapter; every load path clears and refills it in place rather
     * than replacing it, so the adapter keeps seeing the same list.
     */
    List<String> mottos;
    
    public CMailSignMottoListActivity() {
        mottos = new ArrayList<String>();
        mAdapter = new MottoAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alm_cmail_fragment_mail_motto_select_list);
        Intent intent = getIntent();
        if (intent == null) {
            Logger2.log("CMailSignMottoListActivity", "data error");
            finish();
            return;
        }
        accountName = intent.getStringExtra("account_name");
        mSelectedMotto = intent.getStringExtra("mail_sign_motto");
        // Kept so the asynchronous callbacks can check whether this activity is already destroyed
        // before touching views.
        mActivity = this;
        listView = (ListView) findViewById(R.id.sign_motto_list);
        emptyView = (RimetListEmptyView) findViewById(R.id.list_empty_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The guard keeps a tap from selecting a position past the end of mottos, where
                // getItem would return null.
                if (position < mottos.size()) {
                    mSelectedMotto = (String) mAdapter.getItem(position);
                    // A full redraw is needed because the check mark is recomputed in getView for
                    // every visible row.
                    mAdapter.notifyDataSetChanged();
                }                
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs every time the window attaches, so the loading indicator is shown and the list is
        // requested again on each attach.
        showLoading(1000L);
        AsyncCallback<MottoListResult> listener = new AsyncCallback<MottoListResult>() {

            @Override
            public void onDataReceived(MottoListResult data) {
                if (AppUtils.isActivityDestroyed(mActivity)) {
                    // activity已经销毁
                    return;
                }
                hideLoading();
                // An empty or missing result only logs; hideLoading has already run and mottos
                // keeps whatever it held before.
                if (data == null || data.items == null || data.items.isEmpty()) {
                    Logger2.log("CMailSignMottoListActivity",
                            "motto server result empty\uff01");
                } else {
                    mottos.clear();
                    for (int i = 0; i < data.items.size(); i++) {
                        MottoItem item = data.items.get(i);
                        // Items with null or empty text are skipped, so server items "A", "", "B"
                        // become the two rows "A" and "B".
                        if (!TextUtils.isEmpty(item.text)) {
                            mottos.add(item.text);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // With a non-empty result this is true only if every item lacked text; nothing
                    // is selectable then, and the activity finishes without setting a result.
                    if (mottos == null
                            || mottos.isEmpty()) {
                        Logger2.log("CMailSignMottoListActivity", "data error");
                        finish();
                        return;
                    }
                    boolean isEmpty = mottos.size() == 0;
                    listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onProgress(MottoListResult data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger2.log("CMailSignMottoListActivity", code, reason);
                if (AppUtils.isActivityDestroyed(mActivity)) {
                    // activity已经销毁
                    return;
                }
                hideLoading();
                // Any earlier list is dropped so the ten fixed entries below are the only choices.
                mottos.clear();
                // default mottos used when the server list cannot be loaded
                mottos.add("\u5feb\u4e50\u5de5\u4f5c\uff0c\u8ba4\u771f\u751f\u6d3b\uff01");
                mottos.add("\u68a6\u60f3\u8fd8\u662f\u8981\u6709\u7684\uff0c\u4e07\u4e00\u5b9e\u73b0\u4e86\u5462\uff1f");
                mottos.add("If not now,when? If not me,who?");
                mottos.add("Stay Hungry, Stay Foolish, But be Crazy.");
                mottos.add("GOOD GOOD STUDY! DAY DAY UP!");
                mottos.add("\u591c\u7a7a\u4e2d\u6700\u4eae\u7684\u661f\uff0c\u8bf7\u7167\u4eae\u6211\u524d\u884c\uff01");
                mottos.add("\u4efb\u5c81\u6708\u5982\u68ad\uff0c\u5f52\u6765\u4ecd\u662f\u6b64\u95f4\u5c11\u5e74!");
                mottos.add("\u4ee5\u68a6\u4e3a\u9a6c\uff0c\u4e0d\u8d1f\u97f6\u534e!");
                mottos.add("\u4f5b\u5fc3\u5f85\u4eba\uff0c\u7985\u610f\u505a\u4e8b!");
                mottos.add("\u6211\u4eec\u7684\u5f81\u9014\u662f\u661f\u8fb0\u5927\u6d77!");
                mAdapter.notifyDataSetChanged();
                if (mottos == null
                        || mottos.isEmpty()) {
                    Logger2.log("CMailSignMottoListActivity", "data error");
                    finish();
                    return;
                }
                // With the fixed entries present, the list view is shown and the empty view
                // hidden.
                boolean isEmpty = mottos.size() == 0;
                listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        };
        // The listener is not passed to the RPC directly; it is wrapped by CallbackProxyFactory
        // together with this activity, and GetCommonMemoCallback reports to that wrapper.
        AsyncCallback proxy = CallbackProxyFactory.getInstance().newCallback(listener, AsyncCallback.class, this);
        MailDispatchManager manager = MailDispatchManager.getInstance();
        Logger2.log("MailRPC", "getCommonMemo");
        GetCommonMemoCallback rpcCallback = new GetCommonMemoCallback(manager, "getCommonMemo", proxy);
        // Results flow from getCommonMemo into rpcCallback, then to the proxy, and finally to the
        // listener above.
        manager.rpcService.getCommonMemo(rpcCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the value onOptionsItemSelected matches to save.
        menuItem = menu.add(Menu.NONE, 0, 0, getString(R.string.dt_mail_save));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                UsageTracker.trackEvent("mail_signatureV3_tjsav");
                // The intent only carries the result extra; setResult must come before finish so
                // the caller receives key_select_motto with mSelectedMotto, which can be null if
                // nothing was chosen or passed in.
                Intent i = new Intent(this, CMailSignatureDetailConfigActivity.class);
                i.putExtra("key_select_motto", mSelectedMotto);
                setResult(RESULT_OK, i);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 签名格言Adapter
     */
    final class MottoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mottos.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end instead of throwing.
            return mottos.size() > position ? mottos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position; rows have no stable identity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled: a new row is inflated and given a ViewHolder in its tag only when
            // no old view is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(CMailSignMottoListActivity.this)
                        .inflate(
                                R.layout.alm_cmail_fragment_mail_motto_select_list_item,
                                null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Out-of-range positions and empty text return the row without rebinding; neither load
            // path ever puts empty text into mottos.
            if (position >= mottos.size()) {
                return convertView;
            }
            String title = mottos.get(position);
            if (TextUtils.isEmpty(title)) {
                return convertView;
            }
            vh.titleView.setText(title);
            // The check mark shows on every row whose text equals mSelectedMotto, so two identical
            // mottos would both be marked; INVISIBLE rather than GONE keeps the row layout the
            // same.
            vh.selectView.setVisibility(TextUtils.equals(mSelectedMotto, title) ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        final class ViewHolder {

            TextView       titleView;
            IconFontTextView selectView;

            /**
             * Looks up the title and check-mark views once per inflated row, so getView does not
             * search again when the row is reused.
             */
            public ViewHolder(View convertView) {
                titleView = (TextView) convertView.findViewById(R.id.title);
                selectView = (IconFontTextView) convertView.findViewById(R.id.is_select);
            }
        }
    }
}
