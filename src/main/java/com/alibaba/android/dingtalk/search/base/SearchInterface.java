/*
 * Gives the rest of the app one entry point to search: getInstance asks the ServiceLocator for the
 * service registered under this class, and callers then reach pages, fragments, filter views,
 * contact and organisation searches, metrics and database helpers through it. Almost every method
 * here is a default that does nothing or returns null, false or 0, so callers must cope with those
 * values unless a subclass overrides them. searchOrg is the one method with a body of its own: it
 * sends the keyword to the back end's OrgSearchApi and relays the answer to a DataCallback. The
 * one-argument openSearch and showSearchPage both end in openSearch(Context, Bundle) with a null
 * bundle.
 */
package com.alibaba.android.dingtalk.search.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiCallback2;
import unnamed.BaseInterface;
import unnamed.ContactSearchParams;
import unnamed.ContactSearchResultCallback;
import unnamed.AsyncCallback;
import unnamed.DataCallback;
import unnamed.SearchOrgModel;
import unnamed.IdListCallback;
import unnamed.OrgUserModel;
import unnamed.RedPacketCallback;
import unnamed.ServiceLocator;
import unnamed.UuidSearchResult;

/**
 * Abstract, so the instance callers use comes from getInstance, and each override replaces only
 * the defaults below that it needs.
 */
public abstract class SearchInterface extends BaseInterface {
    public void init() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onPause() {}

    public void showSearchPage() {}

    public void openSearch(Context activity, Bundle bundle) {}

    public void openSearchPage(Context context, Bundle bundle) {}

    /**
     * The fragment getters and factories below all return null here, so a caller that shows the
     * result must check for null first.
     */
    public AbsSearchFragment getSearchFragment() { return null; }

    public AbsSearchFragment getContactSearchFragment() { return null; }

    public AbsSearchFragment createSearchFragment(IdListCallback callback) { return null; }

    public AbsSearchFragment createOrgSearchFragment(long orgId, IdListCallback callback) { return null; }

    public AbsSearchFragment getRecentSearchFragment() { return null;}

    public AbsSearchFragment getMsgSearchFragment() { return null; }

    public AbsSearchFragment getGroupSearchFragment() { return null; }

    /** The search of the call home page (contacts to call). */
    public AbsSearchFragment getTeleSearchFragment() { return null; }

    public IMsgSearchFilterView createFilterView(Context context) { return null; }

    public IMsgSearchFilterView createGroupFilterView(Context context, boolean isGroupChat) { return null; }

    public IMsgSearchFilterView createChatFilterView(Context context) { return null; }

    public void clearCache() {}

    public void onSwitchOrg() {}

    public void release() {}

    public void reload() {}

    public void reset() {}

    public void applyConfig(String config) {}

    public String getSearchConfig() { return null; }

    public void dismissSearch(Context context) {}

    public void reportSearchMetric(DimensionValueSet dimension, MeasureValueSet measure) {}

    public void reportSearchFailure(DimensionValueSet dimension, MeasureValueSet measure) {}

    /**
     * The feature switches below answer false by default, which callers read as the feature being
     * off.
     */
    public boolean isSearchEnabled() { return false; }

    public boolean isSearchVisible() {return false;}

    public boolean isOrgSearchEnabled() { return false; }

    @Deprecated
    public boolean isLegacySearchEnabled() { return false; }

    public boolean isHistoryEnabled() { return false; }

    public boolean isSuggestEnabled() { return false; }

    public boolean isFilterEnabled() { return false; }

    public void updateUserProfile(UserProfileExtensionObject userProfile) {}

    public void startSearch(Context context, String keyword, SearchCategoryType categoryType, int chooseMode) {}

    public String formatKeyword(String keyword) { return null; }

    /**
     * One of two searchContacts overloads: this one takes its query and paging in a
     * ContactSearchParams, the other as separate offset, size and query arguments.
     */
    public void searchContacts(ContactSearchParams params, AsyncCallback<ContactSearchResultModel> eventListener) {}

    public List<LocalContactObject> filterLocalContacts(List<Map<String, String>> contacts, String keyword) { return null; }

    public void showSearchOrg(final long orgId, final AsyncCallback<Integer> eventListener) {}

    /** The back end's organisation search by name. */
    public interface OrgSearchApi {
        /**
         * Delivers the matching organisations, or an error, through the AsyncCallback rather than
         * a return value.
         */
        void searchOrg(String keyword, AsyncCallback<List<SearchOrgModel>> callback);
    }

    /** Organisations whose names match the keyword, as the back end's organisation search answers. */
    public void searchOrg(Context context, String keyword, final DataCallback<List<SearchOrgModel>> callback) {
        // BackEnd.get supplies a client for OrgSearchApi; the anonymous AsyncCallback adapts its
        // three events onto the caller's two-method DataCallback.
        com.laiwang.idl.client.BackEnd.get(OrgSearchApi.class).searchOrg(keyword, new AsyncCallback<List<SearchOrgModel>>() {
            @Override
            public void onDataReceived(List<SearchOrgModel> orgs) {
                // The list is passed on unchanged, so null or empty answers reach the caller as
                // they came.
                callback.onResult(orgs);
            }

            @Override
            public void onException(String code, String reason) {
                // The back end's error code and reason go to onError untouched.
                callback.onError(code, reason);
            }

            // Progress events are dropped, so the caller sees only final results and errors, never
            // partial lists.
            @Override
            public void onProgress(List<SearchOrgModel> orgs, int progress) {
            }
        });
    }

    public void closeSearch(Context context) {}

    public void searchOrgMembers(String query, long orgId, int size, final AsyncCallback<List<String>> eventListener) {}

    public void openPrivacyPage(final Context context) {}

    public void refresh() {}

    /**
     * The paged search methods below take offset, size and query and report through a callback; in
     * these defaults they do nothing, so no callback fires.
     */
    public void searchLocal(final int offset, final int size, final String query, final ContactSearchResultCallback eventListener) {}

    public void searchRemote(final int offset, final int size, final String query, final ContactSearchResultCallback eventListener) {}

    public void searchCached(final int offset, final int size, final String query, final ContactSearchResultCallback eventListener) {}

    public void searchByOwner(final int offset, final int size, final String query, final Long ownerId, final Integer tag, final ContactSearchResultCallback eventListener) {}

    public void searchContacts(final int offset, final int size, final String query, final AsyncCallback<ContactSearchResultModel> eventListener) {}

    public void loadMoreContacts(final int offset, final int size, final String query, final AsyncCallback<ContactSearchResultModel> eventListener) {}

    public void searchOrgContacts(final int offset, final int size, final String query, final long orgId, final AsyncCallback<ContactSearchResultModel> eventListener) {}

    public boolean canSearch(Activity activity) { return false; }

    public boolean setSearchOption(String module, String key, String value) { return false; }

    public void searchByUuid(String uuid, String query, final AsyncCallback<UuidSearchResult> eventListener) {}

    public void searchByUuidRemote(final String uuid, String query, final AsyncCallback<UuidSearchResult> eventListener) {}

    public void exitSearch(Context context) {}

    /**
     * 构造红色关键字高亮处理结果
     * @param text 原始文本内容
     */
    public RedHighlightResult buildRedHighlight(CharSequence text) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The default highlight keeps the text as given and leaves specs null, so consumers must
        // treat a null specs list as no highlighted ranges.
        return new RedHighlightResult(text, null);
    }
    /**
     * Immutable pairing of the text to show with the ranges to mark in it; the list reference is
     * final but the list itself is whatever the creator passed.
     */
    public static final class RedHighlightResult {
        public final CharSequence text;
        public final List<MatchRange> specs;
        public RedHighlightResult(CharSequence text, List<MatchRange> specs) {
            this.text = text;
            this.specs = specs;
        }
    }

    /**
     * A start and end offset into the highlighted text; the constructor stores them as given with
     * no check that start does not exceed end.
     */
    public static final class MatchRange {
        public final int start;
        public final int end;
        public MatchRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Returns null by default, so no host listener exists unless a subclass builds one for the
     * activity and highlight view provider.
     */
    public SearchStateListener createSearchHost(@NonNull Activity activity, @NonNull SearchStateListener.HighlightViewProvider highlightViewProvider) {
        return null;
    }

    /**
     * Callbacks a search host reports through: progress as an int, and the show, dismiss and hide
     * transitions of the search UI.
     */
    public static interface SearchStateListener {
        void onProgress(int progress);
        void onShow();
        void onDismiss();
        void onHide();

        interface HighlightViewProvider {
            View getView();
        }
    }


    public List<OrgUserModel> getOrgUsers(List<Long> uids) {
        return null;
    }

    /**
     * Adds nothing to ApiCallback2. It only gives search listeners their own type.
     */
    public static interface SearchEventListener extends ApiCallback2 {
    }

    public boolean isInSearchMode() {
        return false;
    }

    public boolean hasConversation(String cid) {
        return false;
    }

    public void callJsNativeMethod(@NonNull SearchJSCallNativeMethodId callNativeMethodId, @NonNull JSONObject params, @NonNull Callback<JSONObject> cb) {}

    /**
     * The database helpers below return 0 by default, which callers cannot tell apart from a real
     * zero version or count.
     */
    public int getDbVersion(String dbName) {
        return 0;
    }

    public int execSql(String dbName, String sql) {
        return 0;
    }

    public int getTableCount(String dbName) {
        return 0;
    }

    public int getDbRowCount(String dbName) {
        return 0;
    }

    public boolean isSearchRunning() {
        return false;
    }

    public void pullMessages(String fromCid, RedPacketCallback callback) {
    }

    public void pullAllMessages( RedPacketCallback callback) {
    }

    public void stopPulling() {
    }
    public void startPulling() {
    }

    /**
     * Looks the implementation up on every call rather than keeping it, so it reflects whatever
     * the ServiceLocator holds at that moment.
     */
    public static SearchInterface getInstance() {
        return ServiceLocator.getInstance().getService(SearchInterface.class);
    }

    /** Builds the search index in the background (the home screen asks a moment after it starts). */
    public void initSearch() {}

    /**
     * Passes a null bundle, so every override of openSearch(Context, Bundle) has to accept a null
     * bundle.
     */
    public void openSearch(Context context) {
        openSearch(context, null);
    }

    /** The search page, as the search entries of the conversation list open it. */
    public void showSearchPage(Context context) {
        // Takes the same route as openSearch(Context), ending in openSearch(Context, Bundle) with
        // no bundle.
        openSearch(context, null);
    }

    public void onHomeCreated() {}

    /** How many of the organisation's messages cloud search holds (an Integer to the callback). */
    public void fetchUnreadCount(long orgId, AsyncCallback<Integer> callback) {
    }
}
