/*
 * Lists mail exchanged with one target address, split into three tabs: mail from it, mail to it,
 * and mail both ways. selectTab resets the shared state (currentTab, searchType, searchOffset,
 * loadingMore and the adapter) and starts a local search. The load-more listener fetches further
 * local pages, and a click on the footer row asks the server for more. Both search callbacks end
 * in showSearchResult, which appends when loadingMore is set and replaces the list otherwise.
 * Tapping a mail opens its detail and marks it read.
 */
package com.alibaba.alimei.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.mail.widget.CommonListView;
import com.alibaba.alimei.restfulapi.utils.StringUtils;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.MailSearchModel;
import com.alibaba.alimei.sdk.model.MailSearchResultModel;
import com.alibaba.alimei.sdk.model.MailSnippetModel;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.AccountManager;
import unnamed.CommunicateAdapter;
import unnamed.Logger2;
import unnamed.ValidationUtils;
import unnamed.FolderDisplayerFactory;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;

public class CMailCommunicateActivity extends MailBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "CMailCommunicateActivity";
    private String accountName;
    CommunicateAdapter adapter;
    /**
     * Starts at -1 so the selectTab(0) call in onCreate is not skipped as a repeat of the current
     * tab.
     */
    private int currentTab = -1;
    protected View footerView;
    protected TextView footerHint = null;
    protected ProgressBar footerProgress = null;
    protected TextView footerText = null;
    private View fromTab;
    CommonListView listView;
    /**
     * When true, showSearchResult appends rather than replaces. It is set by load-more and by the
     * footer click and cleared only in selectTab.
     */
    boolean loadingMore;
    /**
     * Offset for server pages only; it is reset to 0 on a tab change, while local paging uses the
     * adapter count instead.
     */
    int searchOffset;
    /**
     * Server search type for the current tab, set in selectTab: 3 for from, 4 for to, 5 for both
     * ways.
     */
    private int searchType = 3;
    String targetEmail;
    private View toTab;
    private View communicateTab;

    /**
     * Server results (fromServer true) leave the list footer alone, because the footer row's own
     * visibility is handled in the server callback.
     */
    private void showSearchResult(List mails, int pageSize, boolean fromServer) {
        this.adapter.getCount();
        if (mails != null) {
            mails.size();
        }
        // Server results leave the footer visibility unchanged
        if (!fromServer) {
            // For a local page size of 80, 80 mails make hasMore true and the footer shows; 12
            // mails or null make it false and hide it.
            boolean hasMore = mails != null && mails.size() >= pageSize;
            this.listView.setFootViewVisible(hasMore);
        }
        this.adapter.searchMode = true;
        this.adapter.searchKeyword = this.targetEmail;
        // Appending keeps earlier pages, while a fresh tab replaces the whole list.
        if (this.loadingMore) {
            this.adapter.addData(mails);
        } else {
            this.adapter.setData(mails);
        }
        this.listView.finishLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.accountName = intent.getStringExtra("account_name");
        this.targetEmail = intent.getStringExtra("target_email");
        // Both extras are required; without either, the activity closes and logs them before any
        // view is set up.
        if (TextUtils.isEmpty(this.accountName) || TextUtils.isEmpty(this.targetEmail)) {
            finish();
            Logger2.logError(TAG, StringUtils.getAppendString("accountName: ", this.accountName, ", targetMail: ", this.targetEmail));
            return;
        }
        setContentView(R.layout.cmail_activity_communicate);
        this.fromTab = findViewById(R.id.from);
        this.toTab = findViewById(R.id.to);
        this.communicateTab = findViewById(R.id.commulicate);
        this.listView = (CommonListView) findViewById(R.id.list_view);
        this.footerView = View.inflate(this, R.layout.cmail_fragment_mail_search_footer2, null);
        this.footerText = (TextView) this.footerView.findViewById(android.R.id.text1);
        this.footerProgress = (ProgressBar) this.footerView.findViewById(android.R.id.progress);
        this.footerHint = (TextView) this.footerView.findViewById(android.R.id.icon);
        this.footerView.setVisibility(0);
        // The server-search footer row is added only for accounts that support server search, so
        // onItemClick can match footerView only then.
        if (ValidationUtils.supportsServerSearch(this.accountName)) {
            this.listView.innerListView.addFooterView(this.footerView);
        }
        this.fromTab.setOnClickListener(this);
        this.toTab.setOnClickListener(this);
        this.communicateTab.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        // Setting loadingMore first makes the next local page append to what is already shown.
        this.listView.setCommonListener(new CommonListView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                CMailCommunicateActivity.this.loadingMore = true;
                CMailCommunicateActivity.this.searchLocalMails();
            }
        });
        if (this.mActionBar != null) {
            this.mActionBar.setTitle(getString(R.string.dt_cmail_communicate_mail));
        }
        this.listView.setRefreshEnabled(false);
        this.adapter = new CommunicateAdapter(this, this.accountName);
        this.listView.setAdapter(this.adapter);
        this.adapter.searchKeyword = this.targetEmail;
        this.adapter.searchMode = true;
        // The footer label is filled with the target address through the format string.
        this.footerText.setText(String.format(getString(R.string.mail_search_from_server), new Object[]{this.targetEmail}));
        // Triggers the first local search; this works only because currentTab starts at -1.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int id = v.getId();
        if (R.id.from == id) {
            selectTab(0);
        } else if (R.id.to == id) {
            selectTab(1);
        } else if (R.id.commulicate == id) {
            selectTab(2);
        }
    }

    private void selectTab(int tabIndex) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Tapping the tab that is already selected does nothing.
        if (tabIndex != this.currentTab) {
            this.currentTab = tabIndex;
            switch (tabIndex) {
                case 0:
                    this.fromTab.setActivated(true);
                    this.toTab.setActivated(false);
                    this.communicateTab.setActivated(false);
                    this.searchType = 3;
                    break;
                case 1:
                    this.fromTab.setActivated(false);
                    this.toTab.setActivated(true);
                    this.communicateTab.setActivated(false);
                    this.searchType = 4;
                    break;
                case 2:
                    this.fromTab.setActivated(false);
                    this.toTab.setActivated(false);
                    this.communicateTab.setActivated(true);
                    this.searchType = 5;
                    break;
            }
            // Shows the server footer again in case an empty server result made it invisible on an
            // earlier tab.
            if (this.footerView.getVisibility() != 0) {
                this.footerView.setVisibility(0);
            }
            // Reset before searching: the new tab's first local page replaces the list, server
            // paging restarts at 0, and the cleared adapter makes the local offset 0 too.
            this.loadingMore = false;
            this.searchOffset = 0;
            this.adapter.clear();
            this.adapter.reset();
            searchLocalMails();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Footer click: 0 is VISIBLE and 8 is GONE, so the progress bar replaces the hint while
        // the server request runs.
        if (view == this.footerView) {
            this.footerProgress.setVisibility(0);
            this.footerHint.setVisibility(8);
            ResultCallback<MailSearchResultModel> callback = new ResultCallback() {
                @Override
                public final void onException(AlimeiSdkException error) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    Logger2.logException(CMailCommunicateActivity.TAG, error);
                    if (!CMailCommunicateActivity.this.isDestroyed()) {
                        CMailCommunicateActivity.this.footerProgress.setVisibility(8);
                        CMailCommunicateActivity.this.footerHint.setVisibility(0);
                        CMailCommunicateActivity.this.showSearchResult(null, 20, true);
                    }
                }

                @Override
                public final void onSuccess(Object obj) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    MailSearchResultModel mailSearchResultModel = (MailSearchResultModel) obj;
                    if (!CMailCommunicateActivity.this.isDestroyed()) {
                        CMailCommunicateActivity.this.footerProgress.setVisibility(8);
                        CMailCommunicateActivity.this.footerHint.setVisibility(0);
                        // A null or empty server result makes the footer INVISIBLE (4), so no more
                        // server pages are offered until the tab changes.
                        if (mailSearchResultModel == null || mailSearchResultModel.total == 0 || mailSearchResultModel.mails == null || mailSearchResultModel.mails.size() == 0) {
                            if (CMailCommunicateActivity.this.footerView.getVisibility() != 4) {
                                CMailCommunicateActivity.this.footerView.setVisibility(4);
                            }
                            CMailCommunicateActivity.this.showSearchResult(null, 20, true);
                            return;
                        }
                        List<MailSearchModel> mailSnippets = mailSearchResultModel.mails;
                        // Collects only non-null mails whose serverId the adapter does not already
                        // hold, which keeps mails found locally from appearing twice.
                        List<MailSearchModel> duplicated = new ArrayList();
                        for (MailSearchModel mailSnippet : mailSnippets) {
                            if (!(mailSnippet == null || CMailCommunicateActivity.this.adapter.containsMail(mailSnippet.serverId))) {
                                duplicated.add(mailSnippet);
                            }
                        }
                        CMailCommunicateActivity.this.showSearchResult(duplicated, 20, true);
                        CMailCommunicateActivity cMailCommunicateActivity = CMailCommunicateActivity.this;
                        // The offset advances by the full page, duplicates included: 20 returned
                        // with 5 already shown adds 15 rows but moves the offset by 20.
                        cMailCommunicateActivity.searchOffset += mailSnippets.size();
                    }
                }
            };
            // Set before the request so the server results append to the local list.
            this.loadingMore = true;
            // Server pages hold 20 mails, starting at searchOffset, with this tab's searchType.
            FolderDisplayerFactory.getMailApi(this.accountName).searchMailFromServer(this.targetEmail, this.searchType, 20, this.searchOffset, callback);
            return;
        }
        // Any other row is looked up through the list, and only MailSnippetModel items open a mail
        // detail.
        Object item = adapterView.getItemAtPosition(position);
        if (item instanceof MailSnippetModel) {
            MailSnippetModel mailSnippet = (MailSnippetModel) item;
            AccountManager.openMailDetail((Context) this, mailSnippet.serverId, (Conversation) null, (AsyncCallback) null);
            // The mail is marked read locally and the list redrawn before the read-status change
            // is sent through the mail API.
            if (!mailSnippet.isRead) {
                mailSnippet.isRead = true;
                this.adapter.notifyDataSetChanged();
                FolderDisplayerFactory.getMailApi(this.accountName).changeMailReadStatus(true, null, mailSnippet.serverId);
            }
        }
    }

    /**
     * Shows the loading view and hides the hint and empty views, then asks for the next local
     * page. The page starts at adapter.getCount(), so each call continues after the rows already
     * shown.
     */
    final void searchLocalMails() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.listView.loadingView.setVisibility(0);
        this.listView.hintView.setVisibility(8);
        this.listView.emptyView.setVisibility(8);
        ResultCallback<Map<String, List<MailSnippetModel>>> listener = new ResultCallback() {
            @Override
            public final void onException(AlimeiSdkException error) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Logger2.logException(CMailCommunicateActivity.TAG, error);
                if (!CMailCommunicateActivity.this.isDestroyed()) {
                    // On error, a null result with fromServer false hides the list footer and ends
                    // loading.
                    CMailCommunicateActivity.this.showSearchResult(null, 80, false);
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                Map<String, List<MailSnippetModel>> resultMap = (Map) obj;
                if (!CMailCommunicateActivity.this.isDestroyed()) {
                    List<MailSnippetModel> mailSnippets;
                    String targetEmail = null;
                    // The result map is keyed by address, and only the first non-null entry's key
                    // and list are used.
                    if (resultMap == null || resultMap.isEmpty()) {
                        mailSnippets = null;
                    } else {
                        for (Map.Entry<String, List<MailSnippetModel>> entry : resultMap.entrySet()) {
                            if (entry != null) {
                                targetEmail = entry.getKey();
                                break;
                            }
                        }
                        if (targetEmail != null) {
                            mailSnippets = (List) resultMap.get(targetEmail);
                        } else {
                            mailSnippets = null;
                        }
                    }
                    // A result keyed by any other address is dropped without calling
                    // showSearchResult.
                    if (TextUtils.equals(targetEmail, CMailCommunicateActivity.this.targetEmail)) {
                        CMailCommunicateActivity.this.showSearchResult(mailSnippets, 80, false);
                    }
                }
            }
        };
        MailApi mailApi = FolderDisplayerFactory.getMailApi(this.accountName);
        if (mailApi != null) {
            // Local search types differ from the server ones for the both-ways tab: 3 from, 4 to,
            // but 7 rather than 5.
            int searchType = 3;
            if (1 == this.currentTab) {
                searchType = 4;
            } else if (2 == this.currentTab) {
                searchType = 7;
            }
            mailApi.searchLocalMailByPage(this.targetEmail, searchType, this.adapter.getCount(), listener);
            return;
        }
        Logger2.logError(TAG, "searchFromLocal fail for mailApi is null");
    }
}
