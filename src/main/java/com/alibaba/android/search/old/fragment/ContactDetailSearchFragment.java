/*
 * Runs a staged, paged contact search for the current keyword and feeds each page into the
 * inherited result list. searchNextStage is a state machine on searchStage: alias contacts (0),
 * common contacts (1), friends (2), local contacts (3), organization contacts (4), then -1, which
 * only refreshes the list; a disabled stage is skipped by advancing and recursing. Each
 * asynchronous callback checks that the fragment still has a usable view and that the keyword is
 * unchanged, adds counts to the shared SearchLogRecord, then either re-enters searchNextStage for
 * the next page or stage, or stops and reports once resultCount passes 80. onQueryChanged
 * debounces typing by posting searchRunnable, which resets paging state and restarts the chain. An
 * optional, separate external-organization lookup can run alongside the chain.
 */
package com.alibaba.android.search.old.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.search.ContactSource;
import com.alibaba.android.search.old.OldSearchLogConsts;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.List;
import java.util.Map;

import unnamed.CallbackProxyFactory;
import unnamed.CloudSettingManager;
import unnamed.ContactSearchApi;
import unnamed.ContactSearchResultCallback;
import unnamed.AsyncCallback;
import unnamed.LocalContactSearchApi;
import unnamed.OldSearchLogger;
import unnamed.OrgDataCallback;
import com.alibaba.android.rimet.R;
import unnamed.SearchApi;
import unnamed.SearchLogRecord;

/**
 * Extends ContactSearchFragment and uses its keyword, orgId, offset, resultCount, hasMore,
 * resultItems, resultIndex, logRecord, handler and extras as shared state between the stages and
 * their callbacks.
 */
public class ContactDetailSearchFragment extends ContactSearchFragment {
    /**
     * Current stage of the chain: 0 alias, 1 common contacts, 2 friends, 3 local contacts, 4
     * organization contacts, -1 finished. Any other value makes searchNextStage do nothing. A
     * search starts at 4 instead of 0 when orgId is positive.
     */
    int searchStage;
    /**
     * Guards stage 4 so that only one organization request is in flight at a time; it is set
     * before the request and cleared in the reply's finally block or in onException.
     */
    boolean requesting;
    /**
     * Separate guard for searchOrgContacts, independent of requesting, so the external lookup and
     * the staged chain can be pending at the same time.
     */
    private boolean orgSearchRunning;
    /**
     * Per-stage switches read from extras in onCreate; a false value makes searchNextStage skip
     * that stage by advancing searchStage and recursing within the same call.
     */
    private boolean showAliaContacts;
    private boolean showCommonFriends;
    private boolean showFriends;
    private boolean showLocalContacts;
    private boolean showOrgContacts;
    /**
     * While true, which is the default, searchOrgContacts is never started.
     */
    private boolean hideOrgExternal;
    /**
     * Paging cursor for the cursor-based organization APIs; it is set back to "0" whenever the
     * organization stage finishes or a new search starts, and otherwise takes the cursor from the
     * last reply.
     */
    String nextCursor;
    /**
     * Optional filter set through setFilterObject; when it is non-null and the offset-based APIs
     * are not selected, the organization stage calls searchOrgWithFilter instead of the plain
     * cursor search.
     */
    private FilterObject filterObject;
    /**
     * Debounced restart of the whole search. It is built once in the constructor so that the same
     * instance can be removed from the handler before it is posted again.
     */
    private Runnable searchRunnable;

    public ContactDetailSearchFragment() {
        this.searchStage = 0;
        this.requesting = false;
        this.orgSearchRunning = false;
        this.showAliaContacts = true;
        this.showCommonFriends = true;
        this.showFriends = true;
        this.showLocalContacts = true;
        this.showOrgContacts = true;
        this.hideOrgExternal = true;
        this.nextCursor = "0";
        this.searchRunnable = new Runnable() {
            @Override
            public final void run() {
                // Resets every paging and result counter so that the new keyword starts from the
                // first page of the first stage, with no leftover guard flags blocking the
                // organization requests.
                ContactDetailSearchFragment.this.offset = 0;
                ContactDetailSearchFragment.this.nextCursor = "0";
                ContactDetailSearchFragment.this.resultCount = 0;
                ContactDetailSearchFragment.this.requesting = false;
                ContactDetailSearchFragment.this.orgSearchRunning = false;
                // With a specific organization, the personal stages 0 to 3 are skipped and the
                // chain goes straight to stage 4.
                if (ContactDetailSearchFragment.this.orgId > 0) {
                    ContactDetailSearchFragment.this.searchStage = 4;
                } else {
                    ContactDetailSearchFragment.this.searchStage = 0;
                }
                // hasMore must be true again because both organization callbacks only chain
                // further while it is true.
                ContactDetailSearchFragment.this.hasMore = true;
                ContactDetailSearchFragment.this.resultItems.clear();
                ContactDetailSearchFragment.this.resultIndex.clear();
                // Each search gets a fresh log record so that counts and timing from the previous
                // keyword are not mixed in; searchNextStage stamps its startTime.
                ContactDetailSearchFragment.this.logRecord = new SearchLogRecord(ContactDetailSearchFragment.this.keyword, OldSearchLogConsts.SearchEntryCode.HP_MORE_CONTACTS.getValue(), OldSearchLogConsts.SearchSource.SOURCE_HYBRID.getValue());
                ContactDetailSearchFragment.this.searchNextStage();
                // The external organization lookup runs next to the chain, and only when
                // hideOrgExternal was turned off.
                if (!ContactDetailSearchFragment.this.hideOrgExternal) {
                    ContactDetailSearchFragment.this.searchOrgContacts();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each switch defaults to true when its key is missing from extras, so a plain launch
        // searches every stage and hides the external organization lookup.
        super.onCreate(bundle);
        this.showAliaContacts = this.extras.getBoolean("intent_key_show_alia_contacts", true);
        this.showCommonFriends = this.extras.getBoolean("show_common_friends", true);
        this.showFriends = this.extras.getBoolean("show_friends", true);
        this.showLocalContacts = this.extras.getBoolean("show_local_contact", true);
        this.showOrgContacts = this.extras.getBoolean("show_org_contact", true);
        this.hideOrgExternal = this.extras.getBoolean("hide_org_external", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts the first search for the keyword the fragment was opened with; a positive orgId
        // moves the starting stage to 4, matching what searchRunnable does for later searches.
        super.onActivityCreated(savedInstanceState);
        if (this.orgId > 0) {
            this.searchStage = 4;
        }
        // Without a keyword nothing is requested, and the empty state stays until onQueryChanged
        // receives text.
        if (TextUtils.isEmpty(this.keyword)) {
            showEmptyState();
            return;
        }
        this.logRecord = new SearchLogRecord(this.keyword, OldSearchLogConsts.SearchEntryCode.HP_MORE_CONTACTS.getValue(), OldSearchLogConsts.SearchSource.SOURCE_HYBRID.getValue());
        searchNextStage();
        if (!this.hideOrgExternal) {
            searchOrgContacts();
        }
    }

    @Override
    protected final void searchNextStage() {
        // Creates the log record lazily when the chain is entered before one exists, so that every
        // callback has a record to add counts to.
        if (this.logRecord == null) {
            this.logRecord = new SearchLogRecord(this.keyword, OldSearchLogConsts.SearchEntryCode.HP_MORE_CONTACTS.getValue(), OldSearchLogConsts.SearchSource.SOURCE_HYBRID.getValue());
        }
        // startTime is stamped only once per record, so totalCost measures from the first request
        // of the search, not from the current page.
        if (this.logRecord.startTime == 0) {
            this.logRecord.startTime = System.currentTimeMillis();
        }
        final long requestStartTime;
        switch (this.searchStage) {
            // -1 is the terminal stage. It is reached when the organization stage reports no more
            // data or is disabled, and it only redraws the list.
            case -1:
                refreshList();
                return;
            case 0:
                if (this.showAliaContacts) {
                    // setLoadingVisibility takes 0 to show and 8 to hide, the View.VISIBLE and
                    // View.GONE values; the spinner is shown while a stage request is pending.
                    setLoadingVisibility(0);
                    // The keyword is captured so that a reply for an earlier keyword can be
                    // recognised by isSameKeyword and dropped.
                    final String aliasKeyword = this.keyword;
                    requestStartTime = System.currentTimeMillis();
                    ContactSearchResultCallback aliasCallback = new ContactSearchResultCallback() {
                        @Override
                        public final void onGroupLoaded(String group, List<Map<String, String>> list) {
                            // A reply is used only if the fragment is attached with a valid view,
                            // the group is wukong_user and the keyword has not changed since the
                            // request; otherwise it is ignored and the chain does not continue
                            // from it.
                            if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && "wukong_user".equals(group) && SearchUtils.isSameKeyword(aliasKeyword, ContactDetailSearchFragment.this.keyword)) {
                                // A null list or a short page, meaning fewer than the 100
                                // requested, means this source is exhausted, so the stage advances
                                // and offset resets. A full page keeps the stage and moves offset
                                // by 100. Example: a full page at offset 0 gives offset 100, and
                                // the next call asks for alias contacts again; a following page of
                                // 37 moves to stage 1 with offset 0.
                                if (list == null || list.size() < 100) {
                                    ContactDetailSearchFragment.this.searchStage = 1;
                                    ContactDetailSearchFragment.this.offset = 0;
                                } else {
                                    ContactDetailSearchFragment.this.offset += 100;
                                }
                                ContactDetailSearchFragment.this.addAliasResults(list);
                                int size = 0;
                                if (list != null) {
                                    size = list.size();
                                }
                                // A null list counts as 0 for the log, and the elapsed time is
                                // measured from this stage's request start.
                                ContactDetailSearchFragment.this.logRecord.contactCount += size;
                                ContactDetailSearchFragment.this.logRecord.addTypeResult(OldSearchLogConsts.SearchTypeCode.ALIAS.getValue(), size, System.currentTimeMillis() - requestStartTime);
                                // Once more than 80 results have been gathered, the chain pauses:
                                // the counter is reset, totalCost is logged and the record
                                // reported, and searchNextStage is not called. searchStage and
                                // offset are already updated, so calling searchNextStage again
                                // resumes where this left off.
                                if (ContactDetailSearchFragment.this.resultCount > 80) {
                                    ContactDetailSearchFragment.this.resultCount = 0;
                                    ContactDetailSearchFragment.this.logRecord.totalCost = System.currentTimeMillis() - ContactDetailSearchFragment.this.logRecord.startTime;
                                    SearchLogRecord searchLogRecord = ContactDetailSearchFragment.this.logRecord;
                                    OldSearchLogger.log();
                                    ContactDetailSearchFragment.this.logRecord.report();
                                    return;
                                }
                                // Under the threshold, the next page or the next stage is
                                // requested straight away.
                                ContactDetailSearchFragment.this.searchNextStage();
                            }
                        }

                        @Override
                        public final void onAllLoaded(Map<String, List<Map<String, String>>> datas) {
                        }

                        @Override
                        public final void onLoadFinished(boolean canLoad) {
                        }
                    };
                    // With an attached activity, the callback is passed through
                    // EventButler.newCallback together with that activity and the returned object
                    // is used; without an activity the raw callback is used.
                    ContactSearchResultCallback aliasListener = getActivity() != null
                            ? ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(aliasCallback, ContactSearchResultCallback.class, getActivity())
                            : aliasCallback;
                    // Requests up to 100 alias matches starting at offset; the reply arrives in
                    // onGroupLoaded above.
                    ContactSearchApi.searchAliasContacts(this.offset, 100, this.keyword, aliasListener);
                    return;
                }
                // Alias stage disabled: move on to common contacts in the same call.
                this.searchStage = 1;
                searchNextStage();
                return;
            case 1:
                if (this.showCommonFriends) {
                    setLoadingVisibility(0);
                    final String commonKeyword = this.keyword;
                    requestStartTime = System.currentTimeMillis();
                    ContactSearchResultCallback commonCallback = new ContactSearchResultCallback() {
                        @Override
                        public final void onGroupLoaded(String group, List<Map<String, String>> list) {
                            // Same guards as the alias stage, but only the common_contact group is
                            // accepted.
                            if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && "common_contact".equals(group) && SearchUtils.isSameKeyword(commonKeyword, ContactDetailSearchFragment.this.keyword)) {
                                // Exhausted common contacts lead to the friends stage (2); a full
                                // page of 100 asks this stage again at the next offset.
                                if (list == null || list.size() < 100) {
                                    ContactDetailSearchFragment.this.searchStage = 2;
                                    ContactDetailSearchFragment.this.offset = 0;
                                } else {
                                    ContactDetailSearchFragment.this.offset += 100;
                                }
                                // Results are tagged as ContactSource.CommonContact.
                                ContactDetailSearchFragment.this.addContactResults(list, ContactSource.CommonContact);
                                int size = 0;
                                if (list != null) {
                                    size = list.size();
                                }
                                ContactDetailSearchFragment.this.logRecord.contactCount += size;
                                ContactDetailSearchFragment.this.logRecord.addTypeResult(OldSearchLogConsts.SearchTypeCode.COMMON_CONTACT.getValue(), size, System.currentTimeMillis() - requestStartTime);
                                // Same pause rule as the alias stage: over 80 results stops the
                                // chain and reports.
                                if (ContactDetailSearchFragment.this.resultCount > 80) {
                                    ContactDetailSearchFragment.this.resultCount = 0;
                                    ContactDetailSearchFragment.this.logRecord.totalCost = System.currentTimeMillis() - ContactDetailSearchFragment.this.logRecord.startTime;
                                    SearchLogRecord searchLogRecord = ContactDetailSearchFragment.this.logRecord;
                                    OldSearchLogger.log();
                                    ContactDetailSearchFragment.this.logRecord.report();
                                    return;
                                }
                                ContactDetailSearchFragment.this.searchNextStage();
                            }
                        }

                        @Override
                        public final void onAllLoaded(Map<String, List<Map<String, String>>> datas) {
                        }

                        @Override
                        public final void onLoadFinished(boolean canLoad) {
                        }
                    };
                    ContactSearchResultCallback commonListener = getActivity() != null
                            ? ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(commonCallback, ContactSearchResultCallback.class, getActivity())
                            : commonCallback;
                    // Requests a page of 100 common contacts at the current offset.
                    ContactSearchApi.searchCommonContacts(this.offset, 100, this.keyword, commonListener);
                    return;
                }
                // Common contacts disabled: continue with friends.
                this.searchStage = 2;
                searchNextStage();
                return;
            case 2:
                if (this.showFriends) {
                    setLoadingVisibility(0);
                    final String friendKeyword = this.keyword;
                    requestStartTime = System.currentTimeMillis();
                    ContactSearchResultCallback friendCallback = new ContactSearchResultCallback() {
                        @Override
                        public final void onGroupLoaded(String group, List<Map<String, String>> list) {
                            // Only the friend group is accepted, and its results are tagged as
                            // ContactSource.Friend.
                            if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && "friend".equals(group) && SearchUtils.isSameKeyword(friendKeyword, ContactDetailSearchFragment.this.keyword)) {
                                // Exhausted friends lead to the local contact stage (3).
                                if (list == null || list.size() < 100) {
                                    ContactDetailSearchFragment.this.searchStage = 3;
                                    ContactDetailSearchFragment.this.offset = 0;
                                } else {
                                    ContactDetailSearchFragment.this.offset += 100;
                                }
                                ContactDetailSearchFragment.this.addContactResults(list, ContactSource.Friend);
                                int size = 0;
                                if (list != null) {
                                    size = list.size();
                                }
                                ContactDetailSearchFragment.this.logRecord.contactCount += size;
                                ContactDetailSearchFragment.this.logRecord.addTypeResult(OldSearchLogConsts.SearchTypeCode.FRIEND.getValue(), size, System.currentTimeMillis() - requestStartTime);
                                // Unlike the other personal stages, pausing after friends also
                                // hides the spinner and redraws the list before logging.
                                if (ContactDetailSearchFragment.this.resultCount > 80) {
                                    ContactDetailSearchFragment.this.setLoadingVisibility(8);
                                    ContactDetailSearchFragment.this.refreshList();
                                    ContactDetailSearchFragment.this.resultCount = 0;
                                    ContactDetailSearchFragment.this.logRecord.totalCost = System.currentTimeMillis() - ContactDetailSearchFragment.this.logRecord.startTime;
                                    SearchLogRecord searchLogRecord = ContactDetailSearchFragment.this.logRecord;
                                    OldSearchLogger.log();
                                    ContactDetailSearchFragment.this.logRecord.report();
                                    return;
                                }
                                ContactDetailSearchFragment.this.searchNextStage();
                            }
                        }

                        @Override
                        public final void onAllLoaded(Map<String, List<Map<String, String>>> datas) {
                        }

                        @Override
                        public final void onLoadFinished(boolean canLoad) {
                        }
                    };
                    ContactSearchResultCallback friendListener = getActivity() != null
                            ? ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(friendCallback, ContactSearchResultCallback.class, getActivity())
                            : friendCallback;
                    // Requests a page of 100 friends at the current offset.
                    ContactSearchApi.searchFriends(this.offset, 100, this.keyword, friendListener);
                    return;
                }
                // Friends disabled: continue with local contacts.
                this.searchStage = 3;
                searchNextStage();
                return;
            case 3:
                if (this.showLocalContacts) {
                    setLoadingVisibility(0);
                    final String localKeyword = this.keyword;
                    requestStartTime = System.currentTimeMillis();
                    ContactSearchResultCallback localCallback = new ContactSearchResultCallback() {
                        @Override
                        public final void onGroupLoaded(String group, List<Map<String, String>> list) {
                            // Only the local_contact group is accepted.
                            if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && "local_contact".equals(group) && SearchUtils.isSameKeyword(localKeyword, ContactDetailSearchFragment.this.keyword)) {
                                // Exhausted local contacts lead to the organization stage (4).
                                if (list == null || list.size() < 100) {
                                    ContactDetailSearchFragment.this.searchStage = 4;
                                    ContactDetailSearchFragment.this.offset = 0;
                                } else {
                                    ContactDetailSearchFragment.this.offset += 100;
                                }
                                // Local contacts go through addLocalContactResults rather than
                                // addContactResults.
                                ContactDetailSearchFragment.this.addLocalContactResults(list);
                                int size = 0;
                                if (list != null) {
                                    size = list.size();
                                }
                                ContactDetailSearchFragment.this.logRecord.contactCount += size;
                                ContactDetailSearchFragment.this.logRecord.addTypeResult(OldSearchLogConsts.SearchTypeCode.LOCAL_CONTACT.getValue(), size, System.currentTimeMillis() - requestStartTime);
                                if (ContactDetailSearchFragment.this.resultCount > 80) {
                                    ContactDetailSearchFragment.this.resultCount = 0;
                                    ContactDetailSearchFragment.this.logRecord.totalCost = System.currentTimeMillis() - ContactDetailSearchFragment.this.logRecord.startTime;
                                    SearchLogRecord searchLogRecord = ContactDetailSearchFragment.this.logRecord;
                                    OldSearchLogger.log();
                                    ContactDetailSearchFragment.this.logRecord.report();
                                    return;
                                }
                                ContactDetailSearchFragment.this.searchNextStage();
                            }
                        }

                        @Override
                        public final void onAllLoaded(Map<String, List<Map<String, String>>> datas) {
                        }

                        @Override
                        public final void onLoadFinished(boolean canLoad) {
                        }
                    };
                    ContactSearchResultCallback localListener = getActivity() != null
                            ? ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(localCallback, ContactSearchResultCallback.class, getActivity())
                            : localCallback;
                    // Local contacts are requested from LocalContactSearchApi, unlike the other
                    // personal stages, which use ContactSearchApi.
                    LocalContactSearchApi.searchLocalContacts(this.offset, 100, this.keyword, localListener);
                    return;
                }
                // Local contacts disabled: continue with the organization stage.
                this.searchStage = 4;
                searchNextStage();
                return;
            case 4:
                // A positive orgId searches that one organization, otherwise every organization is
                // searched. In both branches requesting blocks a second request while one is in
                // flight, and a blocked call simply returns.
                if (this.showOrgContacts) {
                    long currentOrgId;
                    OrgDataCallback orgCallback;
                    if (this.orgId > 0) {
                        currentOrgId = this.orgId;
                        if (!this.requesting) {
                            this.requesting = true;
                            setLoadingVisibility(0);
                            final String orgKeyword = this.keyword;
                            orgCallback = new OrgDataCallback() {
                                @Override
                                public final void onDataReceived(Object data) {
                                    OrgNodeItemWrapperObject orgNodeItemWrapperObject = (OrgNodeItemWrapperObject) data;
                                    if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && SearchUtils.isSameKeyword(orgKeyword, ContactDetailSearchFragment.this.keyword)) {
                                        boolean chainNext = false;
                                        try {
                                            // A null wrapper or hasMore false ends the whole
                                            // chain: stage -1, paging reset, and hasMore false so
                                            // no further page is chained. Otherwise offset moves
                                            // by 100 for the offset API and nextCursor takes the
                                            // server's cursor for the cursor APIs, so either API
                                            // can fetch the next page.
                                            if (orgNodeItemWrapperObject == null || !orgNodeItemWrapperObject.hasMore) {
                                                ContactDetailSearchFragment.this.searchStage = -1;
                                                ContactDetailSearchFragment.this.offset = 0;
                                                ContactDetailSearchFragment.this.nextCursor = "0";
                                                ContactDetailSearchFragment.this.hasMore = false;
                                            } else {
                                                ContactDetailSearchFragment.this.offset += 100;
                                                ContactDetailSearchFragment.this.nextCursor = orgNodeItemWrapperObject.nextCursor;
                                            }
                                            // addOrgResults is called even with a null wrapper;
                                            // the size logged falls back to 0 when the wrapper or
                                            // its list is null.
                                            ContactDetailSearchFragment.this.addOrgResults(orgNodeItemWrapperObject);
                                            int size = 0;
                                            if (!(orgNodeItemWrapperObject == null || orgNodeItemWrapperObject.orgNodeItemObjectList == null)) {
                                                size = orgNodeItemWrapperObject.orgNodeItemObjectList.size();
                                            }
                                            ContactDetailSearchFragment.this.logRecord.orgCount += size;
                                            ContactDetailSearchFragment.this.logRecord.addOrgTypeResult(OldSearchLogConsts.SearchTypeCode.ORG_CONTACT.getValue(), size, orgNodeItemWrapperObject == null ? null : orgNodeItemWrapperObject.logMap);
                                            // Chaining continues while more pages exist and 80 or
                                            // fewer results have been gathered. The return still
                                            // runs the finally block, which clears requesting
                                            // before calling searchNextStage; calling it earlier
                                            // would hit the requesting guard and do nothing.
                                            if (ContactDetailSearchFragment.this.hasMore && ContactDetailSearchFragment.this.resultCount <= 80) {
                                                chainNext = true;
                                                return;
                                            }
                                            // Stopping: reset the counter, log and report the
                                            // search, and redraw the list explicitly only when
                                            // this page brought no items.
                                            ContactDetailSearchFragment.this.resultCount = 0;
                                            ContactDetailSearchFragment.this.logRecord.totalCost = System.currentTimeMillis() - ContactDetailSearchFragment.this.logRecord.startTime;
                                            SearchLogRecord searchLogRecord = ContactDetailSearchFragment.this.logRecord;
                                            OldSearchLogger.log();
                                            ContactDetailSearchFragment.this.logRecord.report();
                                            if (orgNodeItemWrapperObject == null || orgNodeItemWrapperObject.orgNodeItemObjectList == null || orgNodeItemWrapperObject.orgNodeItemObjectList.size() <= 0) {
                                                ContactDetailSearchFragment.this.refreshList();
                                            }
                                        } finally {
                                            // requesting is cleared on every exit from an accepted
                                            // reply, including an exception thrown inside the try
                                            // block, so the next page or search can be requested.
                                            ContactDetailSearchFragment.this.requesting = false;
                                            if (chainNext) {
                                                ContactDetailSearchFragment.this.searchNextStage();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onProgress(Object id, int progress) {
                                }

                                @Override
                                public final void onException(String code, String reason) {
                                    // On error the spinner is hidden, what has been gathered so
                                    // far is shown, a fault event is committed and requesting is
                                    // cleared so that a later call can retry this stage.
                                    if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid()) {
                                        ContactDetailSearchFragment.this.setLoadingVisibility(8);
                                        ContactDetailSearchFragment.this.refreshList();
                                        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13501);
                                        ContactDetailSearchFragment.this.requesting = false;
                                    }
                                }

                                @Override
                                public final void onFailure(String code, String reason) {
                                }
                            };
                            // This branch wraps the callback through EventButler, while the
                            // all-organizations branch below uses CallbackProxyFactory.
                            if (getActivity() != null) {
                                orgCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(orgCallback, OrgDataCallback.class, getActivity());
                            }
                            // A cloud setting chooses the API: the value "0" selects the
                            // offset-paged search; any other value selects the cursor-paged one,
                            // which becomes searchOrgWithFilter when a filter is set. All three
                            // pass the log record's session id and ask for 100 items.
                            if ("0".equals(CloudSettingManager.getInstance().getSetting("dt_function", "open_new_global_search"))) {
                                SearchApi.getInstance().searchOrgByOffset(logRecord.sessionId, this.keyword, currentOrgId, this.offset, 100, orgCallback);
                                return;
                            } else if (this.filterObject != null) {
                                SearchApi.getInstance().searchOrgWithFilter(logRecord.sessionId, this.keyword, currentOrgId, this.nextCursor, 100, this.filterObject, orgCallback);
                                return;
                            } else {
                                SearchApi.getInstance().searchOrgByCursor(logRecord.sessionId, this.keyword, currentOrgId, this.nextCursor, 100, orgCallback);
                                return;
                            }
                        }
                        // orgId is positive but a request is already pending, so nothing is sent.
                        return;
                    } else if (!this.requesting) {
                        // All-organizations search, guarded by the same requesting flag as the
                        // single-organization branch.
                        this.requesting = true;
                        setLoadingVisibility(0);
                        final String allOrgKeyword = this.keyword;
                        orgCallback = new OrgDataCallback() {
                            @Override
                            public final void onDataReceived(Object data) {
                                OrgNodeItemWrapperObject orgNodeItemWrapperObject = (OrgNodeItemWrapperObject) data;
                                if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && SearchUtils.isSameKeyword(allOrgKeyword, ContactDetailSearchFragment.this.keyword)) {
                                    try {
                                        // Same paging rules as the single-organization reply: no
                                        // more data ends the chain at -1, otherwise offset and
                                        // nextCursor advance.
                                        if (orgNodeItemWrapperObject == null || !orgNodeItemWrapperObject.hasMore) {
                                            ContactDetailSearchFragment.this.searchStage = -1;
                                            ContactDetailSearchFragment.this.offset = 0;
                                            ContactDetailSearchFragment.this.nextCursor = "0";
                                            ContactDetailSearchFragment.this.hasMore = false;
                                        } else {
                                            ContactDetailSearchFragment.this.offset += 100;
                                            ContactDetailSearchFragment.this.nextCursor = orgNodeItemWrapperObject.nextCursor;
                                        }
                                        ContactDetailSearchFragment.this.addOrgResults(orgNodeItemWrapperObject);
                                        int size = 0;
                                        if (!(orgNodeItemWrapperObject == null || orgNodeItemWrapperObject.orgNodeItemObjectList == null)) {
                                            size = orgNodeItemWrapperObject.orgNodeItemObjectList.size();
                                        }
                                        ContactDetailSearchFragment.this.logRecord.orgCount += size;
                                        ContactDetailSearchFragment.this.logRecord.addOrgTypeResult(OldSearchLogConsts.SearchTypeCode.ORG_CONTACT.getValue(), size, orgNodeItemWrapperObject == null ? null : orgNodeItemWrapperObject.logMap);
                                    } finally {
                                        // Here the continue-or-stop decision sits inside the
                                        // finally block, so it runs after requesting is cleared
                                        // and also when the try block throws.
                                        ContactDetailSearchFragment.this.requesting = false;
                                        if (ContactDetailSearchFragment.this.hasMore && ContactDetailSearchFragment.this.resultCount <= 80) {
                                            ContactDetailSearchFragment.this.searchNextStage();
                                        } else {
                                            ContactDetailSearchFragment.this.resultCount = 0;
                                            ContactDetailSearchFragment.this.logRecord.totalCost = System.currentTimeMillis() - ContactDetailSearchFragment.this.logRecord.startTime;
                                            SearchLogRecord searchLogRecord = ContactDetailSearchFragment.this.logRecord;
                                            OldSearchLogger.log();
                                            ContactDetailSearchFragment.this.logRecord.report();
                                            // When stopping, the list is redrawn explicitly only
                                            // for an empty or missing page.
                                            if (orgNodeItemWrapperObject == null || orgNodeItemWrapperObject.orgNodeItemObjectList == null || orgNodeItemWrapperObject.orgNodeItemObjectList.size() <= 0) {
                                                ContactDetailSearchFragment.this.refreshList();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onProgress(Object id, int progress) {
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                // Same error handling as the single-organization branch: hide the
                                // spinner, show current results, clear requesting and commit a
                                // fault event.
                                if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid()) {
                                    ContactDetailSearchFragment.this.setLoadingVisibility(8);
                                    ContactDetailSearchFragment.this.refreshList();
                                    ContactDetailSearchFragment.this.requesting = false;
                                    ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13501);
                                }
                            }

                            @Override
                            public final void onFailure(String code, String reason) {
                            }
                        };
                        if (getActivity() != null) {
                            // The activity-bound wrapping here goes through CallbackProxyFactory.
                            orgCallback = CallbackProxyFactory.getInstance().newCallback(orgCallback, OrgDataCallback.class, getActivity());
                        }
                        // Same API choice as the single-organization branch; in this branch the
                        // filtered call receives -1L as the organization id.
                        if ("0".equals(CloudSettingManager.getInstance().getSetting("dt_function", "open_new_global_search"))) {
                            SearchApi.getInstance().searchAllOrgsByOffset(logRecord.sessionId, this.keyword, this.offset, 100, orgCallback);
                            return;
                        } else if (this.filterObject != null) {
                            SearchApi.getInstance().searchOrgWithFilter(logRecord.sessionId, this.keyword, -1L, this.nextCursor, 100, this.filterObject, orgCallback);
                            return;
                        } else {
                            SearchApi.getInstance().searchAllOrgsByCursor(logRecord.sessionId, this.keyword, this.nextCursor, 100, orgCallback);
                            return;
                        }
                    } else {
                        // A request is already pending, so nothing is sent.
                        return;
                    }
                }
                // Organization stage disabled: go to -1, which only refreshes the list.
                this.searchStage = -1;
                searchNextStage();
                return;
            // Any other stage value leaves the method without doing anything.
            default:
                return;
        }
    }

    @Override
    public final void onQueryChanged(String query) {
        if (TextUtils.isEmpty(query)) {
            this.handler.removeCallbacks(this.searchRunnable);
            this.resultItems.clear();
            this.resultIndex.clear();
            showEmptyState();
            // Updating keyword makes in-flight callbacks, which compare their captured keyword
            // with it, drop their replies.
            this.keyword = query;
        } else if (!TextUtils.equals(query, this.keyword)) {
            this.resultItems.clear();
            this.resultIndex.clear();
            refreshList();
            // The keyword changes before searchRunnable runs, so pending replies for the old text
            // are already ignored during the 500 ms wait.
            this.keyword = query;
            this.handler.removeCallbacks(this.searchRunnable);
            if (!TextUtils.isEmpty(this.keyword)) {
                this.handler.postDelayed(this.searchRunnable, 500);
            }
        }
    }

    /**
     * Looks up external organizations matching the keyword with one request for offset 0 and up to
     * 3 items, and adds the reply through addOrgExternalResults with true. orgSearchRunning keeps
     * a second lookup from starting until the first reply or error has been handled.
     */
    private void searchOrgContacts() {
        if (!this.orgSearchRunning) {
            this.orgSearchRunning = true;
            setLoadingVisibility(0);
            final String searchingKey = this.keyword;
            AsyncCallback callback = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    OrgNodeItemWrapperObject orgNodeItemWrapperObject = (OrgNodeItemWrapperObject) data;
                    // Replies arriving after a detach, after the view is gone or after the keyword
                    // has changed are ignored.
                    if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid() && SearchUtils.isSameKeyword(searchingKey, ContactDetailSearchFragment.this.keyword)) {
                        ContactDetailSearchFragment.this.orgSearchRunning = false;
                        ContactDetailSearchFragment.this.addOrgExternalResults(orgNodeItemWrapperObject, true);
                    }
                }

                @Override
                public final void onProgress(Object id, int progress) {
                }

                @Override
                public final void onException(String code, String reason) {
                    if (!ContactDetailSearchFragment.this.isDetached() && !ContactDetailSearchFragment.this.isViewInvalid()) {
                        // On error the flag is cleared so that a later search can try again, and a
                        // fault event is committed.
                        ContactDetailSearchFragment.this.orgSearchRunning = false;
                        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitFaultEvent(13501);
                    }
                }
            };
            if (getActivity() != null) {
                // With an attached activity, the callback is wrapped through CallbackProxyFactory
                // together with that activity.
                callback = CallbackProxyFactory.getInstance().newCallback(callback, AsyncCallback.class, getActivity());
            }
            SearchApi.getInstance().searchOrgExternal(this.keyword, 0, 3, callback);
        }
    }

    @Override
    protected final int getTitleRes() {
        return R.string.act_title_contact;
    }

    @Override
    protected final boolean isHeaderVisible() {
        return true;
    }

    @Override
    public final void setFilterObject(FilterObject filterObject) {
        this.filterObject = filterObject;
    }
}
