/*
 * Runs one contact query at a time over lists and counters shared by all its steps. search resets
 * everything, may ask the recommend group first, and startRemoteSearch then hands control to
 * loadMore, which starts one request per call according to searchState. Each answer goes to a
 * source callback built with this query's log; the static helpers take the presenter as an
 * argument and work on its fields, turning rows into models, adding them through appendContacts,
 * setting offsets and counts, and ending rounds. contactList and unFullMatchList are also touched
 * by a delayed task posted on the main-thread handler, and a new search removes that task before
 * it clears the lists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.search.ContactSource;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.FriendModel;
import com.alibaba.android.search.model.LocalContactModel;
import com.alibaba.android.search.model.OrgContactModel;
import com.alibaba.android.search.model.RecommendContactModel;
import com.alibaba.android.search.model.idl.objects.UserIntimacyPushObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The contact search of a search page. A query first gathers the people the user is close to
 * (the recommend stage), then walks its sources in order, one page at a time: alias (searchState
 * 0), common contacts (1), friends found by org name (2), people of the user's single chats (3),
 * the user's own entry (4), the phone's contacts (7), friends (9, with the back end's friend
 * search when none are kept), done (12). A source that ends moves the state on; a round ends with
 * the results shown, and loadMore goes on where it stopped. Results that match the keyword only
 * in part are held back a moment, so the exact matches show first.
 */
public class ContactSearchPresenter extends BaseSearchPresenter {
    /**
     * This type is passed to newQuery and to every source callback this presenter makes.
     */
    static final String SEARCH_TYPE = "contact";
    /**
     * These are the values of searchState, in walk order. loadMore sends any value without a case,
     * STATE_DONE included, to finishRound.
     */
    static final int STATE_ALIAS = 0;
    static final int STATE_COMMON = 1;
    static final int STATE_ORG_NAME = 2;
    static final int STATE_NON_RELATION = 3;
    static final int STATE_ME = 4;
    static final int STATE_LOCAL = 7;
    static final int STATE_FRIEND = 9;
    static final int STATE_DONE = 12;
    /**
     * These are the values of stage: the recommend round comes first when it is enabled, then the
     * sources.
     */
    static final int STAGE_RECOMMEND = 2;
    static final int STAGE_SOURCES = 3;
    /**
     * Milliseconds that partial matches wait; each new batch of partial matches restarts the wait.
     */
    static final long UN_FULL_MATCH_DELAY = 300L;

    /** The back end's search of the user's friends by name. */
    public interface RemoteFriendIService {
        void searchFriends(String keyword, Integer offset, Integer size, AsyncCallback<RemoteFriendResult> callback);
    }

    /**
     * Selects which request loadMore starts; it holds one of the STATE_ constants.
     */
    int searchState;
    int stage;
    /**
     * Offset of the next page of the current source. Each search and startRemoteSearch reset it to
     * 0, and the prepare helpers set it when a source moves on.
     */
    int pageOffset;
    int pageSize = 20;
    /**
     * Results added in the current round by appendContacts; finishRound sets it back to 0.
     */
    int resultCount;
    int maxResultCount = 20;
    long clickedUserId;
    /**
     * Reset to "0" by every search.
     */
    String cursor = "0";
    /**
     * Set by updateState once searchState reaches STATE_FRIEND; cleared by each search.
     */
    boolean localLoaded;
    /**
     * Set when the back end's friend search has answered; cleared by each search.
     */
    boolean remoteLoaded;
    /**
     * True while searchState is below STATE_DONE; an empty keyword makes it false at once.
     */
    boolean hasMore;
    /**
     * These flags gate handleWukongUsers and handleTaskContacts, which drop rows while their flag
     * is false; both are set when the recommend stage starts.
     */
    boolean recommendFlag;
    boolean taskFlag;
    /**
     * Recommended people in arrival order, repeats included; validateRecommends filters them.
     */
    final List<UserIntimacyPushObject> recommendList = new ArrayList<UserIntimacyPushObject>();
    /**
     * The recommends that passed validateRecommends. It is rebuilt on each call and handed to the
     * view as the recommend group.
     */
    final List<UserIntimacyPushObject> groupData = new ArrayList<UserIntimacyPushObject>();
    /**
     * Every shown result in arrival order. appendContacts is the only place that adds to it, and
     * it skips anything contains finds already here.
     */
    final List<BaseModel> contactList = new ArrayList<BaseModel>();
    /**
     * Partial matches held back until the delayed task runs; completeUnFullMatch empties it.
     */
    final List<BaseModel> unFullMatchList = new ArrayList<BaseModel>();
    /**
     * Uids of the user's single chats, read by fetchPeerContacts and cleared by each search.
     */
    final List<Long> peerIds = new ArrayList<Long>();
    /**
     * Bound to the main looper, so the delayed partial-match task runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delayed task still pending, if any. Each batch of partial matches replaces it, and a new
     * search removes it.
     */
    private Runnable unFullMatchTask;

    public ContactSearchPresenter(SearchView searchView) {
        super(searchView);
    }

    /** Starts a query; clickedUserId, when set, is the person the user opened last (kept first among the recommends). */
    public void search(String keyword) {
        newQuery(keyword, SEARCH_TYPE);
        // A partial-match task still waiting from the last query is dropped, so its results can't
        // land in this query's list.
        handler.removeCallbacks(unFullMatchTask);
        // Every list of the last query is emptied, so results never mix between queries.
        recommendList.clear();
        groupData.clear();
        contactList.clear();
        unFullMatchList.clear();
        peerIds.clear();
        pageOffset = 0;
        resultCount = 0;
        cursor = "0";
        localLoaded = false;
        remoteLoaded = false;
        hasMore = true;
        // An empty or null keyword shows the emptied list and starts no request.
        if (TextUtils.isEmpty(keyword)) {
            hasMore = false;
            refreshList();
            return;
        }
        // With recommends on, the first request asks the "task_recommend_contact" group for one
        // page from offset 0, and the sources wait for the recommend stage. With recommends off,
        // the sources start at once.
        if (SearchFeatureSwitch.isContactRecommendEnabled()) {
            stage = STAGE_RECOMMEND;
            recommendFlag = true;
            taskFlag = true;
            ContactSearchApi.search("task_recommend_contact", 0, pageSize, keyword,
                    new ContactSearchPresenter$12(this, this, keyword, SEARCH_TYPE, queryLog));
        } else {
            startRemoteSearch();
        }
    }

    public void setClickedUserId(long uid) {
        clickedUserId = uid;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** The sources, from the first. */
    final void startRemoteSearch() {
        // The source and offset are reset. updateState then sets hasMore true and leaves
        // localLoaded false, since STATE_ALIAS is below STATE_FRIEND.
        stage = STAGE_SOURCES;
        searchState = STATE_ALIAS;
        pageOffset = 0;
        updateState();
        loadMore();
    }

    /** The next page of the current source. */
    public void loadMore() {
        // Nothing happens before a query exists or once the view is inactive, so answers reaching
        // a closed page start no new request.
        if (queryLog == null || !searchView.isActive()) {
            return;
        }
        String keyword = queryLog.getKeyword();
        // Each case starts one request for the current source and returns; its answer goes to the
        // callback made for it with this query's log.
        switch (searchState) {
            case STATE_ALIAS:
                ContactSearchApi.searchAliasContacts(pageOffset, pageSize, keyword, new ContactSearchPresenter$18(this, this, keyword, SEARCH_TYPE, queryLog));
                break;
            case STATE_COMMON:
                ContactSearchApi.searchCommonContacts(pageOffset, pageSize, keyword, new ContactSearchPresenter$19(this, this, keyword, SEARCH_TYPE, queryLog));
                break;
            case STATE_ORG_NAME:
                ContactSearchApi.search("friend_org_name", pageOffset, pageSize, keyword, new ContactSearchPresenter$23(this, this, keyword, SEARCH_TYPE, queryLog));
                break;
            case STATE_NON_RELATION:
                final ContactSearchCallback conversations = new ContactSearchPresenter$2(this, this, keyword, SEARCH_TYPE, queryLog);
                // The IM service's single-chat list goes to the source callback on success and on
                // failure alike; progress is ignored.
                IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> list) {
                        conversations.onDataReceived(list);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        conversations.onException(code, reason);
                    }

                    @Override
                    public void onProgress(List<Conversation> list, int progress) {
                    }
                }, 200, Conversation.TYPE_SINGLE);
                break;
            case STATE_ME:
                // searchMe answers at once, with no request.
                searchMe(new ContactSearchPresenter$1(this, this, keyword, SEARCH_TYPE, queryLog));
                break;
            case STATE_LOCAL:
                LocalContactSearchApi.searchLocalContacts(pageOffset, pageSize, keyword, new ContactSearchPresenter$22(this, this, keyword, SEARCH_TYPE, queryLog));
                break;
            case STATE_FRIEND:
                ContactSearchApi.searchFriends(pageOffset, pageSize, keyword, new ContactSearchPresenter$20(this, this, keyword, SEARCH_TYPE, queryLog));
                break;
            default:
                finishRound();
                break;
        }
    }

    /** The signed-in user, when the keyword is in the user's name. */
    private void searchMe(ContactSearchCallback callback) {
        // Only a cached profile is read; when none is cached the callback gets null.
        UserProfileObject me = ContactInterface.getInterfaceImpl().getCachedUserProfile(UserAccountManager.getInstance().getCurrentUid());
        UserIntimacyPushObject found = null;
        if (me != null && matches(me.nick, queryLog.getKeyword())) {
            found = new UserIntimacyPushObject();
            found.uid = me.uid;
            found.nick = me.nick;
            found.avatar = me.avatarMediaId;
        }
        // The callback is always called, with null when the user's name doesn't hold the keyword.
        callback.onDataReceived(found);
    }

    /** The people of the user's single chats whose names hold the keyword. */
    final void fetchPeerContacts() {
        List<BaseModel> found = new ArrayList<BaseModel>();
        for (Long uid : peerIds) {
            // Only cached profiles are read, so a peer whose profile is not cached is left out.
            UserProfileObject profile = uid == null ? null : ContactInterface.getInterfaceImpl().getCachedUserProfile(uid);
            if (profile != null && matches(profile.nick, queryLog.getKeyword())) {
                found.add(model(BaseModel.ModelType.RecommendContact, profile.uid, profile.nick, profile.avatarMediaId));
            }
        }
        // The results are added without a redraw, because finishRound below shows them.
        appendContacts(this, found, false);
        // The state jumps to STATE_ME and the round ends, so the user's own entry waits for the
        // next loadMore.
        searchState = STATE_ME;
        updateState();
        finishRound();
    }

    final void updateState() {
        // For example, searchState 9 gives hasMore true and sets localLoaded; 12 gives hasMore
        // false.
        hasMore = searchState < STATE_DONE;
        if (searchState >= STATE_FRIEND) {
            localLoaded = true;
        }
    }

    /** The round is over: the results show; loadMore goes on. */
    final void finishRound() {
        resultCount = 0;
        refreshList();
    }

    final void refreshList() {
        if (searchView.isActive()) {
            searchView.showResults(contactList);
        }
    }

    static boolean matches(String name, String keyword) {
        // This is a case-insensitive substring test under Locale.ROOT, so it doesn't depend on the
        // device language: "Anna Lee" matches "lee". A null on either side never matches.
        return name != null && keyword != null && name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    static BaseModel model(BaseModel.ModelType type, long uid, String name, String mediaId) {
        // A uid of 0 or below, as from a row with no uid, gives a bare model with only type and
        // name. contains then compares it by name and type.
        if (uid <= 0) {
            return new BaseModel(type, null, name);
        }
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = uid;
        identity.nick = name;
        // The four listed types get their own model classes; any other type falls back to
        // BaseModel with the identity.
        switch (type) {
            case Friend:
                return new FriendModel(null, name, identity, mediaId);
            case LocalContact:
                return new LocalContactModel(null, name, identity, mediaId);
            case OrgContact:
                return new OrgContactModel(null, name, identity, mediaId, null);
            case RecommendContact:
                return new RecommendContactModel(null, name, identity, mediaId);
            default:
                return new BaseModel(type, null, name, identity, mediaId);
        }
    }

    static List<BaseModel> models(List<Map<String, String>> rows, BaseModel.ModelType type, String keyword) {
        List<BaseModel> list = new ArrayList<BaseModel>();
        if (rows != null) {
            for (Map<String, String> row : rows) {
                String uid = row.get("uid");
                // An empty or missing uid becomes 0; a uid that isn't a number throws
                // NumberFormatException.
                BaseModel model = model(type, TextUtils.isEmpty(uid) ? 0L : Long.parseLong(uid), row.get("name"), row.get("avatarMediaId"));
                model.setKeyword(keyword);
                list.add(model);
            }
        }
        return list;
    }

    static BaseModel.ModelType typeOf(ContactSource source) {
        // Org-name search and org contacts both show as org contacts; every other source, Alias
        // included, shows as a friend.
        switch (source) {
            case OrgNameSearch:
            case OrgContact:
                return BaseModel.ModelType.OrgContact;
            case LocalContact:
                return BaseModel.ModelType.LocalContact;
            default:
                return BaseModel.ModelType.Friend;
        }
    }

    /** Adds the results that aren't shown yet; each counts toward the round. */
    static void appendContacts(ContactSearchPresenter p, List<BaseModel> list, boolean refresh) {
        // Order is kept; a result already shown is skipped and not counted.
        for (BaseModel model : list) {
            if (!contains(p.contactList, model)) {
                p.contactList.add(model);
                p.resultCount++;
            }
        }
        if (refresh) {
            p.refreshList();
        }
    }

    static boolean contains(List<BaseModel> list, BaseModel model) {
        for (BaseModel m : list) {
            // Two models that both have identities are the same when their uids are equal; if
            // either lacks one, name and type decide. A Friend and a LocalContact with uid 5
            // match, but bare "Ann" of type Friend and bare "Ann" of type LocalContact do not.
            if (m.getUserIdentityObject() != null && model.getUserIdentityObject() != null
                    ? m.getUserIdentityObject().uid == model.getUserIdentityObject().uid
                    : TextUtils.equals(m.getName(), model.getName()) && m.getModelType() == model.getModelType()) {
                return true;
            }
        }
        return false;
    }

    /** Exact matches show at once; the others wait a moment (or for the next exact matches). */
    static void handleContacts(ContactSearchPresenter p, String keyword, String searchType, List<Map<String, String>> rows, ContactSource source) {
        List<BaseModel> full = new ArrayList<BaseModel>();
        for (BaseModel model : models(rows, typeOf(source), keyword)) {
            // Rows already shown or already waiting are skipped, so a person found by two sources
            // appears once.
            if (contains(p.contactList, model) || contains(p.unFullMatchList, model)) {
                continue;
            }
            // Only a name equal to the whole keyword, ignoring case, counts as exact. For "ann",
            // "Ann" shows now and "Anna" waits.
            if (model.getName() != null && model.getName().equalsIgnoreCase(keyword)) {
                full.add(model);
            } else {
                p.unFullMatchList.add(model);
            }
        }
        appendContacts(p, full, true);
        if (!p.unFullMatchList.isEmpty()) {
            // The wait restarts, so each new batch pushes the held results back by another
            // UN_FULL_MATCH_DELAY.
            p.handler.removeCallbacks(p.unFullMatchTask);
            p.unFullMatchTask = new ContactSearchPresenter$11(p);
            p.handler.postDelayed(p.unFullMatchTask, UN_FULL_MATCH_DELAY);
        }
    }

    static void handleAliasContacts(ContactSearchPresenter p, List<Map<String, String>> rows, String keyword, String searchType) {
        // Alias rows take the common path; typeOf makes them friends.
        handleContacts(p, keyword, searchType, rows, ContactSource.Alias);
    }

    /** The phone's contacts; those of users the app knows by that mobile join them. */
    static void handleLocalContacts(ContactSearchPresenter p, String keyword, String searchType, List<Map<String, String>> rows) {
        // The rows become phone-contact models and are passed on with an empty list.
        List<BaseModel> dataList = models(rows, BaseModel.ModelType.LocalContact, keyword);
        new ContactSearchPresenter$15(p, dataList).onResult(Collections.emptyList());
    }

    static void handleRemoteFriends(ContactSearchPresenter p, String keyword, String searchType, List<UserIntimacyPushObject> friends, ContactSource source) {
        // The back end's friend search is marked as answered even when it sent no friends.
        p.remoteLoaded = true;
        List<BaseModel> dataList = new ArrayList<BaseModel>();
        List<BaseModel> found = new ArrayList<BaseModel>();
        if (friends != null) {
            for (UserIntimacyPushObject friend : friends) {
                BaseModel model = model(typeOf(source), friend.uid, friend.nick, friend.avatar);
                model.setKeyword(keyword);
                found.add(model);
            }
        }
        // dataList stays empty here; only the found models are passed on.
        new ContactSearchPresenter$14(p, dataList).onResult(found);
    }

    /** No friend came back: the results stay as they are. */
    static void handleEmptyFallback(ContactSearchPresenter p, List<BaseModel> dataList) {
        appendContacts(p, dataList, true);
    }

    static void completeUnFullMatch(ContactSearchPresenter p, Object reason) {
        // The list is copied and then cleared, so partial matches arriving while the copy is
        // handled form a new batch.
        List<BaseModel> held = new ArrayList<BaseModel>(p.unFullMatchList);
        p.unFullMatchList.clear();
        new ContactSearchPresenter$16(p).onResult(held);
    }

    /** No kept friend matched: the back end's friend search answers instead. */
    static void searchRemoteFriendsInit(ContactSearchPresenter p) {
        String keyword = p.queryLog.getKeyword();
        final ContactSearchCallback callback = new ContactSearchPresenter$21(p, p, keyword, SEARCH_TYPE, p.queryLog);
        // Only the first page is asked for, from offset 0 with pageSize rows; the answer and any
        // failure both go to one source callback.
        BackEnd.get(RemoteFriendIService.class).searchFriends(keyword, 0, p.pageSize, new AsyncCallback<RemoteFriendResult>() {
            @Override
            public void onDataReceived(RemoteFriendResult data) {
                callback.onDataReceived(data);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(RemoteFriendResult data, int progress) {
            }
        });
    }

    /** Recommended people (rows uid, name, avatarMediaId, orgId) join the recommend list; those without a name get it from their profile. */
    static void handleTaskContacts(final ContactSearchPresenter p, List<Map<String, String>> rows) {
        // A null page, or rows that arrive after taskFlag is cleared, are dropped.
        if (rows == null || !p.taskFlag) {
            return;
        }
        for (Map<String, String> row : rows) {
            final UserIntimacyPushObject user = recommend(row);
            p.recommendList.add(user);
            // A recommend with no name but a real uid stays in the list while its profile is
            // fetched. The answer, as an extension object, goes to a callback made for this user.
            if (TextUtils.isEmpty(user.nick) && user.uid > 0) {
                final ContactSearchPresenter$10 fill = new ContactSearchPresenter$10(p, user);
                ContactInterface.getInterfaceImpl().fetchUserProfile(user.uid, new AsyncCallback<UserProfileObject>() {
                    @Override
                    public void onDataReceived(UserProfileObject profile) {
                        fill.onDataReceived(extension(profile));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        fill.onException(code, reason);
                    }

                    @Override
                    public void onProgress(UserProfileObject profile, int progress) {
                    }
                });
            }
        }
    }

    static void handleWukongUsers(ContactSearchPresenter p, List<Map<String, String>> rows) {
        // These rows are only taken while recommendFlag is set, and they never trigger a profile
        // fetch.
        if (rows == null || !p.recommendFlag) {
            return;
        }
        for (Map<String, String> row : rows) {
            p.recommendList.add(recommend(row));
        }
    }

    static UserIntimacyPushObject recommend(Map<String, String> row) {
        UserIntimacyPushObject user = new UserIntimacyPushObject();
        // A missing uid or orgId becomes 0; one that isn't a number throws NumberFormatException.
        user.uid = TextUtils.isEmpty(row.get("uid")) ? 0L : Long.parseLong(row.get("uid"));
        user.orgId = TextUtils.isEmpty(row.get("orgId")) ? 0L : Long.parseLong(row.get("orgId"));
        user.nick = row.get("name");
        user.avatar = row.get("avatarMediaId");
        return user;
    }

    static UserProfileExtensionObject extension(UserProfileObject profile) {
        // A null stays null and an extension object passes through as it is. Any other profile is
        // copied into a new extension carrying only uid, nick and avatar.
        if (profile == null || profile instanceof UserProfileExtensionObject) {
            return (UserProfileExtensionObject) profile;
        }
        UserProfileExtensionObject extension = new UserProfileExtensionObject();
        extension.uid = profile.uid;
        extension.nick = profile.nick;
        extension.avatarMediaId = profile.avatarMediaId;
        return extension;
    }

    /**
     * The recommends that show (once each person, whose name holds the keyword) become the
     * recommend group and the first results; returns how many.
     */
    static int validateRecommends(ContactSearchPresenter p, List<UserIntimacyPushObject> list, String keyword, String searchType, boolean refresh) {
        p.groupData.clear();
        List<BaseModel> shown = new ArrayList<BaseModel>();
        List<Long> seen = new ArrayList<Long>();
        for (UserIntimacyPushObject user : list) {
            // Skipped here are nulls, a uid already taken (the first one wins), and a named user
            // whose name lacks the keyword unless searchCallbackMode is "recal". A user with no
            // name always passes. For keyword "li", "Lily" (uid 3) twice and "Bob" (uid 4) leave
            // only the first "Lily".
            if (user == null || seen.contains(user.uid) || (!TextUtils.isEmpty(user.nick) && !matches(user.nick, keyword)
                    && !"recal".equals(user.searchCallbackMode))) {
                continue;
            }
            seen.add(user.uid);
            p.groupData.add(user);
            BaseModel model = model(BaseModel.ModelType.RecommendContact, user.uid, user.nick, user.avatar);
            model.setKeyword(keyword);
            shown.add(model);
        }
        // Recommends count toward resultCount like any source, and contains drops those already
        // shown.
        appendContacts(p, shown, refresh);
        // The group goes only to an active view that listens for groups.
        if (p.searchView instanceof GroupListener && p.searchView.isActive()) {
            ((GroupListener) p.searchView).showGroup(com.alibaba.android.search.SearchGroupType.RECOMMEND, p.groupData);
        }
        // The count returned covers the whole group, including models that appendContacts skipped
        // as already shown.
        return p.groupData.size();
    }

    static void finishRecommendRound(ContactSearchPresenter p) {
        // Only the stage changes; searchState and pageOffset stay as they are until
        // startRemoteSearch resets them.
        p.stage = STAGE_SOURCES;
    }

    static void resetRecommendFlag(ContactSearchPresenter p, boolean flag) {
        p.recommendFlag = flag;
    }

    static void resetTaskFlag(ContactSearchPresenter p, boolean flag) {
        p.taskFlag = flag;
    }

    /**
     * Each helper from here on only stores the number it is given; they differ only in whether it
     * lands in pageOffset or resultCount.
     */
    static void resetCursorForRecommend(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    static void prepareRemoteSearch(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    /** The source ended: the next one starts at this offset. */
    static void prepareAliasMore(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    static void prepareCommonMore(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    static void prepareFriendMore(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    static void prepareLocalMore(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    static void prepareOrgMore(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }

    /**
     * Stores a count into resultCount, not an offset.
     */
    static void prepareRemoteFriendMore(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    static void prepareRecommendMore(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    /** A full round: the count starts again for the next page. */
    static void prepareAliasPage(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    static void prepareCommonPage(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    static void prepareFriendPage(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    static void prepareLocalPage(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    static void prepareOrgPage(ContactSearchPresenter p, int count) {
        p.resultCount = count;
    }

    /**
     * Unlike the other page helpers, this one stores an offset into pageOffset.
     */
    static void prepareRemoteFriendPage(ContactSearchPresenter p, int offset) {
        p.pageOffset = offset;
    }
}
