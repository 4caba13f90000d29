/*
 * Shows a server-side rich-text message search inside one conversation, whose id comes from the
 * intent extras or a deep-link URI. onCreate copies URI parameters into the extras when the narrow
 * feature is enabled, and finishes unless a non-empty cid results. On success it wires the
 * no-network banner to retry the stored keyword. Each keyword change toggles that banner, replaces
 * the hosted MsgDetailSearchFragment with a new one built from the intent extras, and then loads
 * the conversation. A loaded conversation gets its sensitive-info handler applied to the
 * iv_water_mark view, and a failed load closes the activity.
 */
package com.alibaba.android.search.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.fragment.MsgDetailSearchFragment;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.AppUtils;
import unnamed.IntentDataHandler;
import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.SearchLogger;
import unnamed.SensitiveInfoHandler;

/**
 * 搜索富文本.
 */
public class RemoteMessageRichTextSearchActivity extends BaseSearchActivity {

    /** 子fragment */
    private MsgDetailSearchFragment searchFragment;

    /** 无网布局 */
    private View networkErrorView;
    /**
     * Hosts the search fragment; onCreate zeroes its top margin and every keyword change makes it
     * visible.
     */
    private View fragmentContainer;
    private TextView networkErrorText;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;
        boolean validIntent = false;
        Intent intent = getIntent();
        if (intent != null) {
            // URI parameters are merged into the extras before the extras are read below, so a
            // deep-link cid counts toward validation.
            if (SearchUtils.isMsgNarrowEnabled() && getIntent() != null && getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                IntentDataHandler.fillExtras(uri, getIntent());
                MsgNarrowModel params = IntentDataHandler.parseNarrowModel(this, getIntent().getExtras());
                if (params != null) {
                    // An explicit cid extra wins over the narrow model; otherwise its first cid is
                    // used, and an empty list leaves cid missing so the activity finishes.
                    if (!getIntent().hasExtra("cid") && params.getCids() != null && params.getCids().size() > 0) {
                        getIntent().putExtra("cid", params.getCids().get(0));
                    }
                }
            }

            bundle = intent.getExtras();
            if (bundle != null) {
                // 1. intent参数校验
                String cid = bundle.getString("cid");
                keyword = bundle.getString("keyword");
                // Only a non-empty cid is required; keyword may be null, which hasKeyword treats
                // as no keyword.
                validIntent = !TextUtils.isEmpty(cid);
            }
        }

        if (validIntent) {
            fragmentContainer = findViewById(R.id.fragment_container);
            ((FrameLayout.LayoutParams)fragmentContainer.getLayoutParams()).topMargin = 0;
            networkErrorView = findViewById(R.id.network_error_view);
            networkErrorText = (TextView) networkErrorView.findViewById(R.id.tv_network_error_content);
            // Tapping the banner reruns the search with the stored keyword, which re-checks
            // connectivity.
            networkErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onKeywordChanged(keyword);
                }
            });
        } else {
            // finish() does not end onCreate, so the log line still runs.
            finish();
            SearchLogger.log("SearchJournalActivity cid = null");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        if (!hasKeyword()) {
            // The keyboard is hidden 50 ms later rather than at once, and searchView is re-checked
            // when the runnable actually runs.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (searchView != null) {
                        AppUtils.hideSoftInput(RemoteMessageRichTextSearchActivity.this, searchView);
                    }
                }
            }, 50);
        }
        return result;
    }

    @Override
    protected final boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    @Override
    public final void onKeywordChanged(String newText) {
        super.onKeywordChanged(newText);
        // The banner appears only with a non-empty keyword and a failed connectivity check; an
        // empty keyword always hides it.
        if (!TextUtils.isEmpty(keyword) && (!AppUtils.isNetworkAvailable(this) || !AppUtils.isNetworkConnected(this)) ) {
            // 显示无网络提示界面
            networkErrorText.setText(R.string.dt_search_no_network_hint);
            // show networkErrorView
            networkErrorView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏networkErrorView
            networkErrorView.setVisibility(View.GONE);
        }

        // After destruction no fragment transaction is started, though the banner update above has
        // already run.
        if (isDestroyed()) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The old fragment is removed in its own committed transaction before the replacement is
        // added, so the container holds one search fragment at a time.
        if (searchFragment != null) {
            ft.remove(searchFragment);
            searchFragment = null;
            ft.commit();
        }

        searchFragment = new MsgDetailSearchFragment();
        // Every argument except keyword is copied from the launch intent on each call; the search
        // count defaults to 0.
        String table = getIntent().getStringExtra("intent_key_search_table");
        String cid = getIntent().getStringExtra("cid");
        Bundle argus = new Bundle();
        argus.putBoolean("intent_key_show_fragment_title", false);
        argus.putString("keyword", newText);
        argus.putString("cid", cid);
        argus.putString("intent_key_search_table", table);
        argus.putInt("intent_key_search_count", getIntent().getIntExtra("intent_key_search_count", 0));
        argus.putString("title", getIntent().getStringExtra("title"));
        argus.putBoolean("is_search_rich_text_from_server", true);

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String scanQRCodeFrom = data.getQueryParameter("type");
                // The URI's type parameter selects the sub type case-insensitively: search_journal
                // gives 1, search_cspace gives 2, and any other or missing value leaves the key
                // unset.
                if ("search_journal".equalsIgnoreCase(scanQRCodeFrom)) {
                    argus.putInt("key_for_msg_rich_text_sub_type", 1);
                } else if ("search_cspace".equalsIgnoreCase(scanQRCodeFrom)) {
                    argus.putInt("key_for_msg_rich_text_sub_type", 2);
                }
            }
        }
        searchFragment.setArguments(argus);
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, searchFragment);
        ft.commit();
        fragmentContainer.setVisibility(View.VISIBLE);

        // The conversation lookup repeats on every keyword change while cid is non-empty.
        if (!TextUtils.isEmpty(cid)) {
            ConversationService service = IMEngine.getIMService(ConversationService.class);
            service.getConversation((com.alibaba.wukong.Callback<Conversation>) ((EventButler)Doraemon
                            .getArtifact("EVENTBUTLER")).newCallback(new com.alibaba.wukong.Callback<Conversation>() {
                        public final void onSuccess(Conversation conversation) {
                            // A null conversation is only logged; the activity and its results
                            // stay open.
                            if (conversation == null) {
                                SearchLogger.log("conversation is null");
                            } else {
                                SensitiveInfoHandler sensitiveInfoHandler = IMInterface.getInstance().getSensitiveInfoHandler(conversation, findViewById(R.id.iv_water_mark));
                                if (sensitiveInfoHandler != null) {
                                    sensitiveInfoHandler.apply();
                                }
                            }
                        }

                        public final void onException(final String code, final String reason) {
                            // Any lookup error closes the activity, even when results are already
                            // shown.
                            RemoteMessageRichTextSearchActivity.this.finish();
                        }

                        public final void onProgress(final Conversation conversation, final int index) {
                        }
                    }, Callback.class, this), cid);
        }
    }
}
