/*
 * Shows, for one file in a space, two tabs: members the service reports for view or download
 * access on the file, and conversation members who are not among them. It also lets the user send
 * a Ding reminder to the second group. onCreate wires the two-tab pager, then asks CSpaceService
 * for user ids by file and access type. On success it fills the read lists and resolves a
 * conversation id, which loadUnreadMembers uses to fetch the members, by role for cooperation
 * spaces and as a group otherwise. Members minus readers form the unread set, and readers missing
 * from the members are flagged as having left. The fragments, lists and userModels map are shared
 * state written by these callbacks; the Ding menu reads unreadUserIds.
 */
package com.alibaba.dingtalk.cspace.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.android.ding.base.objects.DingAttachmentType;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.dingtalk.cspace.constants.SpaceConstants;
import com.alibaba.dingtalk.cspace.fragment.CSpaceStatisticFragment;
import com.alibaba.dingtalk.cspace.idl.service.CSpaceService;
import com.alibaba.dingtalk.cspace.idl.service.DpCoFolderService;
import com.alibaba.dingtalk.cspace.model.CsSpace;
import com.alibaba.dingtalk.cspace.model.SpaceStatisticUserModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.android.rimet.R;
import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ConversationResultDispatcher;
import unnamed.AsyncCallback;
import unnamed.SpaceDentryConverter;
import unnamed.ErrorFormatter;
import android.support.v4.app.FragmentManager;
import unnamed.GroupMemberFetcher;
import unnamed.Logger4;
import unnamed.LoadListener;
import unnamed.NumberUtils;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.RoleMembersResult;
import unnamed.RoleMemberItem;
import unnamed.ServiceLocator;
import unnamed.SpaceCacheManager;
import unnamed.SpaceLoader;
import unnamed.SpaceTypeUtils;
import unnamed.AppStringUtils;
import unnamed.UidItem;
import unnamed.UidListResult;
import unnamed.UserBaseInfoFetcher;

public class SpaceStatisticActivity extends DingtalkBaseActivity {
    /**
     * Tab strip whose titles are rewritten with counts once each list has loaded.
     */
    PagerSlidingTabStrip tabStrip;
    /**
     * These fragment references are set by the pager adapter. The load callbacks drop or skip
     * their results while the references are still null.
     */
    CSpaceStatisticFragment readFragment;
    CSpaceStatisticFragment unreadFragment;

    /**
     * Rows backing the two tabs. The lists are handed to the fragments on creation and keep
     * growing as results arrive, while each row also reaches its fragment through addUser.
     */
    final ArrayList<SpaceStatisticUserModel> readUsers = new ArrayList<>();
    final ArrayList<SpaceStatisticUserModel> unreadUsers = new ArrayList<>();

    /**
     * readUserIds holds the ids from the access-type query. memberIds collects every member id
     * from the member lookup, and unreadUserIds gets what is left of memberIds after the read ids
     * are removed; the Ding menu sends to unreadUserIds.
     */
    final ArrayList<Long> readUserIds = new ArrayList<>();
    final ArrayList<Long> unreadUserIds = new ArrayList<>();
    final ArrayList<Long> memberIds = new ArrayList<>();
    /**
     * Maps each read user id to its row, so rows can be flagged as left once the member list is
     * known.
     */
    final Map<Long, SpaceStatisticUserModel> userModels = new HashMap<>();

    /**
     * Taken from the "dentry_model" extra. With no dentry nothing is loaded, and the Ding menu
     * falls through to the superclass.
     */
    DentryModel dentry;
    /**
     * These defaults are used unchanged when the intent lacks the "space_type" or "space_org_id"
     * extra.
     */
    int spaceType = 4;
    long spaceOrgId = 0;

    private ViewPager viewPager;
    private StatisticPagerAdapter pagerAdapter;
    private MenuItem dingMenuItem;
    private int loadState = 0;

    /**
     * Supplies two fixed pages: position 0 is the read list and any other position is the unread
     * list.
     */
    final class StatisticPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

        public StatisticPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Passes list index 0 or 1 to the fragment, together with the dentry, org id and space
         * type read in onCreate.
         */
        @Override
        public Fragment getItem(int position) {
            CSpaceStatisticFragment result;
            if (position == 0) {
                // Creating a new fragment replaces this field, which the load callbacks read when
                // they push rows.
                readFragment = CSpaceStatisticFragment
                    .newInstance(dentry, readUsers, 0, spaceOrgId, spaceType);
                result = readFragment;
            } else {
                unreadFragment = CSpaceStatisticFragment
                    .newInstance(dentry, unreadUsers, 1, spaceOrgId, spaceType);
                result = unreadFragment;
            }
            return result;
        }

        /**
         * FragmentPagerAdapter hands back a fragment already held by the FragmentManager (after
         * recreation, for example) without calling getItem. The fields are reassigned here so
         * readFragment and unreadFragment point at the fragments actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                readFragment = (CSpaceStatisticFragment) item;
            } else {
                unreadFragment = (CSpaceStatisticFragment) item;
            }
            return item;
        }

        /**
         * Fixed at two pages, matching the two branches of getItem.
         */
        @Override
        public int getCount() {
            return 2;
        }

        /**
         * A title shows the list size while it is below 1000 and "999+" from 1000 up: 999 readers
         * give "999", 1000 give "999+". The load callbacks later set titles by the same rule
         * through tabStrip.setTabTitle.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? (readUsers.size() < 1000 ?
                    String.format(getString(
                            R.string.dt_cspace_statistics_read), String.valueOf(readUsers.size())) :
                    String.format(getString(R.string.dt_cspace_statistics_read), "999+"))
                    : (unreadUsers.size() < 1000 ? String.format(getString(
                    R.string.dt_cspace_statistics_unread), String.valueOf(unreadUsers.size()))
                    : String.format(getString(R.string.dt_cspace_statistics_unread), "999+"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the pager and tab strip are looked up, and the
        // adapter is attached to the pager before the strip is bound to it.
        setContentView(R.layout.activity_space_tab);
        hideToolbarDivide();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new StatisticPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Opens on the read tab.
        tabStrip.setCurrentItem(0);
        mActionBar.setTitle(getString(R.string.dt_cspace_filelist_action_statistics));
        // Without extras the activity shows two empty tabs and sends no requests.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            dentry = intent.getExtras().getParcelable("dentry_model");
            spaceType = intent.getExtras()
                .getInt("space_type", 4);
            spaceOrgId = intent.getExtras().getLong("space_org_id", 0);

            if (dentry != null) {
                // If ServiceLocator returns no service, nothing loads and neither fragment is told
                // that loading ended.
                CSpaceService service = ServiceLocator.get(CSpaceService.class);
                if (service != null) {
                    // The space and file ids arrive as strings on the dentry and are parsed with 0
                    // as the fallback value passed to NumberUtils.toLong.
                    final long spaceNumericId = NumberUtils.toLong(dentry.getSpaceId(), 0L);
                    final long fileId = NumberUtils.toLong(dentry.getServerId(), 0L);
                    // The access types sent with the query: view and download. A user appears in
                    // the read tab if the service returns them for this list.
                    final List<Integer> list = new ArrayList<>();
                    list.add(SpaceConstants.ACCESS_TYPE_VIEW);
                    list.add(SpaceConstants.ACCESS_TYPE_DOWNLOAD);

                    // Asynchronous. The unread lookup starts only from this callback's success
                    // path, after readUserIds is filled, because the unread set is the member list
                    // minus those ids.
                    service.listUidsByFileIdAndAccessType(fileId, spaceNumericId, list,
                            new LoadListener<UidListResult>() {
                                @Override
                                public void onLoadSuccess(UidListResult result) {
                                    // Results are discarded if the activity is no longer usable or
                                    // the read fragment has not been created yet, since rows are
                                    // pushed straight into readFragment.
                                    if (SpaceUiUtils.isInvalid(SpaceStatisticActivity.this)
                                            || SpaceStatisticActivity.this.readFragment
                                            == null) {
                                        return;
                                    } else if (result == null) {
                                        logLoadError("null result", "", null);
                                        // A null result fails only the read tab; the unread tab is
                                        // left untouched.
                                        SpaceStatisticActivity.this.readFragment.setLoaded(false);
                                        return;
                                    }

                                    // success is read with false as the default, so a missing flag
                                    // takes the failure branch.
                                    if (NumberUtils.toBoolean(result.success, false)) {
                                        if (result.users != null) {
                                            // Each returned item feeds four structures: the read
                                            // rows, the read fragment, readUserIds for the later
                                            // subtraction, and userModels for the later leave
                                            // check.
                                            for (UidItem item : result.users) {
                                                SpaceStatisticUserModel model = item == null ? null
                                                        : new SpaceStatisticUserModel(item.userId,
                                                                item.info);
                                                SpaceStatisticActivity.this.readUsers.add(model);
                                                SpaceStatisticActivity.this.readFragment
                                                        .addUser(item.userId, model);
                                                SpaceStatisticActivity.this.readUserIds
                                                        .add(item.userId);
                                                SpaceStatisticActivity.this.userModels
                                                        .put(item.userId, model);
                                            }
                                            // Same rule as getPageTitle: the count, or "999+" from
                                            // 1000 rows.
                                            SpaceStatisticActivity.this.tabStrip.setTabTitle(0,
                                                    (SpaceStatisticActivity.this.readUsers.size()
                                                            < 1000 ? String.format(
                                                            SpaceStatisticActivity.this
                                                                    .getString(R.string
                                                                            .dt_cspace_statistics_read),
                                                            String.valueOf(
                                                                    SpaceStatisticActivity.this.readUsers
                                                                            .size())) : String
                                                            .format(
                                                                    SpaceStatisticActivity.this
                                                                            .getString(R.string
                                                                                    .dt_cspace_statistics_read),
                                                                    "999+")));
                                        }
                                        // Conversation id sources, in order: for cooperation
                                        // spaces, the cached cooperation conversation id.
                                        // Otherwise, the cached space conversation id, then the
                                        // dentry's own cid, and finally a space load through
                                        // SpaceLoader.
                                        if (SpaceStatisticActivity.this.dentry != null) {
                                            final String spaceId = SpaceStatisticActivity.this.dentry
                                                    .getSpaceId();
                                            String cid;
                                            // A cooperation space with no cached cooperation id
                                            // falls into the else branch and tries the other
                                            // sources.
                                            if (SpaceTypeUtils
                                                    .isCooperation(SpaceStatisticActivity.this.spaceType)
                                                    && !TextUtils.isEmpty(cid =
                                                    SpaceCacheManager
                                                            .getInstance()
                                                            .getCooperationConversationId(spaceId))) {
                                                SpaceStatisticActivity.this
                                                        .loadUnreadMembers(cid);
                                            } else {
                                                cid = SpaceCacheManager.getInstance()
                                                        .getConversationId(spaceId);
                                                if (!TextUtils.isEmpty(cid)) {
                                                    SpaceStatisticActivity.this
                                                            .loadUnreadMembers(cid);
                                                } else if (!TextUtils.isEmpty(
                                                        SpaceStatisticActivity.this.dentry
                                                                .getCid())) {
                                                    SpaceStatisticActivity.this
                                                            .loadUnreadMembers(
                                                                    SpaceStatisticActivity.this.dentry
                                                                            .getCid());
                                                } else {
                                                    // Loads only the basic space record: members and
                                                    // statistics are excluded, and no refresh is forced.
                                                    final SpaceLoader.SpaceQuery query = new SpaceLoader.SpaceQuery();
                                                    query.spaceId = spaceId;
                                                    query.includeMembers = false;
                                                    query.includeStats = false;
                                                    query.forceRefresh = false;
                                                    SpaceLoader.load(query,
                                                            CallbackProxyFactory
                                                                    .createCallback(
                                                                            new AsyncCallback<CsSpace>() {
                                                                                @Override
                                                                                public void onDataReceived(
                                                                                        CsSpace csSpace) {
                                                                                    // A null space is routed into onException, so both
                                                                                    // failure cases end the same way.
                                                                                    if (csSpace
                                                                                            == null) {
                                                                                        onException(
                                                                                                "null result",
                                                                                                ConversationResultDispatcher
                                                                                                        .resolveString(
                                                                                                                R.string.dt_cspace_invalid_result_tip));
                                                                                    } else {
                                                                                        // The loaded space's conversation id may itself be
                                                                                        // empty; loadUnreadMembers handles that by failing
                                                                                        // the unread tab.
                                                                                        SpaceStatisticActivity.this
                                                                                                .loadUnreadMembers(
                                                                                                        csSpace.getConversationId());
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onProgress(
                                                                                        CsSpace csSpace,
                                                                                        int progress) {
                                                                                }

                                                                                @Override
                                                                                public void onException(
                                                                                        String errorCode,
                                                                                        String errorMsg) {
                                                                                    Logger4.error(
                                                                                            "CSpace",
                                                                                            "SpaceStatisticActivity",
                                                                                            ErrorFormatter
                                                                                                    .format(
                                                                                                            AppStringUtils
                                                                                                                    .join(new String[]{
                                                                                                                            "getUsersUnread: loadSpace",
                                                                                                                            ", spaceId",
                                                                                                                            spaceId}),
                                                                                                            errorCode,
                                                                                                            errorMsg,
                                                                                                            null));
                                                                                    // Passing null makes loadUnreadMembers log the
                                                                                    // missing id and mark the unread tab failed, so that
                                                                                    // tab does not stay in a loading state.
                                                                                    SpaceStatisticActivity.this
                                                                                            .loadUnreadMembers(
                                                                                                    null);
                                                                                }
                                                                            },
                                                                            AsyncCallback.class,
                                                                            SpaceStatisticActivity.this));
                                                }
                                            }
                                        }
                                    } else {
                                        // Unsuccessful service result: logs it, shows the server
                                        // message, and fails the unread tab as well, since it
                                        // cannot be computed without the read ids.
                                        logLoadError(String.valueOf(result.code), result.message, null);
                                        AppUtils.showToast(result.message);
                                        if (SpaceStatisticActivity.this.unreadFragment != null) {
                                            SpaceStatisticActivity.this.unreadFragment.setLoaded(
                                                    false);
                                        }
                                    }
                                    // Runs after both branches above; the read tab is marked
                                    // loaded only when success was true.
                                    SpaceStatisticActivity.this.readFragment.setLoaded(
                                            NumberUtils.toBoolean(result.success, false));
                                }

                                // Call failure. It is logged before the validity check, so it is
                                // recorded even after the activity is gone.
                                @Override
                                public void onException(String errorCode, String errorMsg, Throwable throwable) {
                                    logLoadError(errorCode, errorMsg, throwable);
                                    if (SpaceUiUtils.isInvalid(SpaceStatisticActivity.this)
                                            || SpaceStatisticActivity.this.readFragment == null) {
                                        return;
                                    }

                                    // Shows the code and message joined together, then ends the
                                    // loading state of both tabs as failed.
                                    AppUtils.showToast(
                                            AppStringUtils.join(new String[]{errorCode, errorMsg}));
                                    if (SpaceStatisticActivity.this.readFragment != null) {
                                        SpaceStatisticActivity.this.readFragment.setLoaded(false);
                                    }
                                    if (SpaceStatisticActivity.this.unreadFragment != null) {
                                        SpaceStatisticActivity.this.unreadFragment.setLoaded(false);
                                    }
                                }

                                // Logs with the space id, file id and access-type list captured
                                // from the enclosing onCreate scope.
                                private void logLoadError(String errorCode, String errorMsg,
                                        Throwable throwable) {
                                    Logger4.error("CSpace", "SpaceStatisticActivity",
                                            ErrorFormatter.format(AppStringUtils.join(
                                                    "initReadAndUnreadUsersList: listUidsByFileIdAndAccessType",
                                                    ", spaceId", String.valueOf(spaceNumericId),
                                                    ", fileId", String.valueOf(fileId),
                                                    ", accessType", ConversationResultDispatcher
                                                            .formatList(list)), errorCode, errorMsg, throwable));
                                }
                            });
                }
            }
        }
    }

    /**
     * Computes the unread tab from the members of conversation cid. Cooperation space types query
     * DpCoFolderService by role and return from inside their branch; every other type falls
     * through to GroupMemberFetcher. A null dentry returns with nothing changed. A null or empty
     * cid logs and fails the unread tab.
     */
    final void loadUnreadMembers(String cid) {
        if (SpaceTypeUtils.isCooperation(spaceType)) {
            if (dentry == null) {
                return;
            } else if (TextUtils.isEmpty(cid)) {
                Logger4.error("CSpace", "SpaceStatisticActivity",
                        "getUsersUnreadOfCooperation: null conversationId");
                if (unreadFragment != null) {
                    unreadFragment.setLoaded(false);
                }
                return;
            } else {
                // Role codes passed to listMembersByRole; members returned for all of them are
                // collected together.
                final List<Integer> list = new ArrayList<>();
                list.add(101);
                list.add(1);
                list.add(103);
                list.add(102);
                final String conversationId = cid;
                DpCoFolderService service = ServiceLocator.get(DpCoFolderService.class);
                if (service != null) {
                    // If ServiceLocator returns no service, the branch returns below without
                    // touching either fragment.
                    service.listMembersByRole(cid, list, new LoadListener<RoleMembersResult>() {
                        @Override
                        public void onLoadSuccess(RoleMembersResult result) {
                            // Guarded like the read callback, since rows go straight into
                            // unreadFragment.
                            if (SpaceUiUtils.isInvalid(SpaceStatisticActivity.this) || unreadFragment == null) {
                                return;
                            } else if (result == null) {
                                logRolesError("null result", "", null);
                                unreadFragment.setLoaded(false);
                                return;
                            }
                            if (NumberUtils.toBoolean(result.success, false)) {
                                if (result.members != null) {
                                    for (RoleMemberItem i : result.members) {
                                        // Ids are appended to the memberIds field, which the
                                        // following steps reduce to the unread ids.
                                        memberIds.add(i.userId);
                                    }
                                    // user leave or not
                                    boolean leave = false;
                                    // Example: read users {1, 2} and members {2, 3}, so user 1 is
                                    // flagged as left.
                                    for (Long ui : userModels.keySet()) {
                                        if (userModels.get(ui) != null && !memberIds
                                                .contains(ui)) {
                                            userModels.get(ui).setLeave(true);
                                            leave = true;
                                        }
                                    }
                                    // Calls setLoaded(true) on the read tab again, only when at
                                    // least one of its rows was flagged.
                                    if (leave && readFragment != null) {
                                        readFragment.setLoaded(true);
                                    }
                                    // Continuing the example, memberIds becomes {3}: members who
                                    // have not read. A reader who left is not in memberIds, so
                                    // they never appear as unread.
                                    memberIds.removeAll(readUserIds);
                                    // Only a non-empty remainder is copied into unreadUserIds, the
                                    // list the Ding menu sends to.
                                    if (memberIds.size() > 0) {
                                        unreadUserIds.addAll(memberIds);
                                        if (dentry.isCrypt()) {

                                        }
                                    }
                                    // Each remaining id gets a row with no extra info, added both
                                    // to unreadUsers and to the fragment.
                                    for (Long i : memberIds) {
                                        SpaceStatisticUserModel model = i == null ? null
                                                : new SpaceStatisticUserModel(i, null);
                                        unreadUsers.add(model);
                                        unreadFragment.addUser(i, model);
                                    }
                                    // The unread tab title follows the same count-or-"999+" rule.
                                    tabStrip.setTabTitle(1, unreadUsers.size() < 1000 ?
                                            String.format(getString(R.string.dt_cspace_statistics_unread),
                                                    String.valueOf(unreadUsers.size()))
                                            : String.format(getString(R.string.dt_cspace_statistics_unread), "999+"));
                                }
                            } else {
                                // Unsuccessful result: logs it and shows the server message. The
                                // unread tab is then marked failed by the check below.
                                logRolesError(String.valueOf(result.code), result.message, null);
                                AppUtils.showToast(
                                        AppStringUtils.join(new String[]{result.message}));
                            }
                            // The unread tab is marked loaded only when success was true.
                            if (unreadFragment != null) {
                                unreadFragment.setLoaded(NumberUtils.toBoolean(result.success, false));
                            }
                        }

                        // Logs first, then returns silently if the activity is invalid or
                        // readFragment is null. Otherwise it shows the error and fails the unread
                        // tab.
                        @Override
                        public void onException(String errorCode, String errorMsg, Throwable throwable) {
                            logRolesError(errorCode, errorMsg, throwable);
                            if (SpaceUiUtils.isInvalid(SpaceStatisticActivity.this) || readFragment == null) {
                                return;
                            } else {
                                AppUtils
                                        .showToast(AppStringUtils.join(new String[]{errorCode, errorMsg}));
                                if (unreadFragment != null) {
                                    unreadFragment.setLoaded(false);
                                }
                            }
                        }

                        // The log text carries the conversation id, the role list and the dentry's
                        // space id.
                        private void logRolesError(String errorCode, String errorMsg, Throwable throwable) {
                            Logger4.error("CSpace", "SpaceStatisticActivity",
                                    ErrorFormatter.format(AppStringUtils.join(
                                            "getUsersUnreadOfCooperation: listMembersByRole",
                                            ", conversationId", String.valueOf(conversationId),
                                            ", roleList", ConversationResultDispatcher
                                                    .formatList(list), ", spaceId",
                                            String.valueOf(dentry.getSpaceId())), errorCode, errorMsg, throwable));
                        }
                    });
                }
                return;
            }

        }
        // Group path, reached by every space type that is not a cooperation type.
        if (dentry == null) {
            return;
        } else if (TextUtils.isEmpty(cid)) {
            Logger4.error("CSpace", "SpaceStatisticActivity",
                    "getUsersUnreadOfGroup: null conversationId");
            if (unreadFragment != null) {
                unreadFragment.setLoaded(false);
            }
            return;
        } else {
            final String conversationId = cid;
            // Fetches the group's member list for this conversation.
            GroupMemberFetcher.fetchMembers(cid, CallbackProxyFactory.createCallback(new AsyncCallback<List<MemberRoleModel>>() {
                @Override
                public void onDataReceived(List<MemberRoleModel> list) {
                    // With no unread fragment, the result is only logged and dropped, since there
                    // is nowhere to show rows.
                    if (unreadFragment == null) {
                        logMembersError("null fragment", "");
                    } else if (list == null) {
                        logMembersError("null result", "");
                        unreadFragment.setLoaded(false);
                    } else {
                        // Members without openIdEx are skipped. openIdEx.openId is the value
                        // compared with readUserIds and the userModels keys below.
                        for (MemberRoleModel mrm : list) {
                            if (mrm.openIdEx != null) {
                                memberIds.add(mrm.openIdEx.openId);
                            }
                        }

                        //用户是否离开
                        boolean leave = false;
                        // Same leave check as the cooperation path: readers missing from the
                        // members are flagged as left.
                        for (Long ui : userModels.keySet()) {
                            if (userModels.get(ui) != null && !memberIds.contains(ui)) {
                                userModels.get(ui).setLeave(true);
                                leave = true;
                            }
                        }
                        if (leave && readFragment != null) {
                            readFragment.setLoaded(true);
                        }
                        // memberIds minus readUserIds gives the unread ids, as in the cooperation
                        // path.
                        memberIds.removeAll(readUserIds);
                        if (memberIds.size() > 0) {
                            unreadUserIds.addAll(memberIds);
                            if (dentry.isCrypt()) {

                            }
                        }
                        for (Long i : memberIds) {
                            SpaceStatisticUserModel model = i == null ? null
                                    : new SpaceStatisticUserModel(i, null);
                            unreadUsers.add(model);
                            unreadFragment.addUser(i, model);
                        }
                        tabStrip.setTabTitle(1, unreadUsers.size() < 1000 ?
                                String.format(getString(R.string.dt_cspace_statistics_unread),
                                        String.valueOf(unreadUsers.size()))
                                : String.format(getString(R.string.dt_cspace_statistics_unread), "999+"));
                        // Here a non-null list always ends with the unread tab marked loaded; no
                        // success flag is checked.
                        unreadFragment.setLoaded(true);
                    }
                }

                @Override
                public void onProgress(List<MemberRoleModel> list, int progress) {
                }

                // Logs, shows the error and fails the unread tab. Unlike the other callbacks, it
                // makes no activity validity check.
                @Override
                public void onException(String errorCode, String errorMsg) {
                    logMembersError(errorCode, errorMsg);
                    AppUtils.showToast(AppStringUtils.join(new String[]{errorCode, errorMsg}));
                    if (unreadFragment != null) {
                        unreadFragment.setLoaded(false);
                    }
                }

                // The log text carries the conversation id and the dentry's space id.
                private void logMembersError(String errorCode, String errorMsg) {
                    Logger4.error("CSpace", "SpaceStatisticActivity",
                            ErrorFormatter.format(AppStringUtils.join(
                                    "getUsersUnreadOfGroup: listMembers", ", conversationId",
                                    String.valueOf(conversationId), ", spaceId",
                                    String.valueOf(dentry.getSpaceId())), errorCode, errorMsg, null));
                }
            }, AsyncCallback.class, this));
        }
    }

    /**
     * Adds the Ding action with item id 0, always shown in the action bar. onOptionsItemSelected
     * matches it by that id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dingMenuItem = menu.add(0, 0, 0, R.string.tab_ding);
        dingMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 is the Ding item; every other id goes straight to the superclass.
        if (item.getItemId() == 0) {
            // The click is recorded before any checks, so it is tracked even when no Ding is sent.
            CallbackProxyFactory.getTracker().ctrlClicked("space_viewstat_ding_click");
            if (dentry == null) {
                return super.onOptionsItemSelected(item);
            } else if (unreadUserIds.size() > 999) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setMessage(
                        getString(R.string.dt_space_statistics_ding_too_many_message));
                builder.setPositiveButton(getString(R.string.and_guide_text_i_know_that),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                // The dialog can be dismissed by its button, by a touch outside it, or by back.
                builder.setCanceledOnTouchOutside(true).setCancelable(true);
                builder.show();
                return super.onOptionsItemSelected(item);
            } else {
                //发钉钉提醒
                AsyncCallback callback = CallbackProxyFactory.getInstance()
                        .newCallback(new AsyncCallback<List<UserProfileObject>>() {
                            // Builds the Ding from the resolved profiles. The attachment is a
                            // space link made from the dentry, every profile becomes a selected
                            // member, and the text is the tip formatted with the file name.
                            @Override
                            public void onDataReceived(List<UserProfileObject> profiles) {
                                // The converted space's orgId is overwritten with the org id from
                                // the intent extra, as a string.
                                SpaceDo spaceDo = SpaceDentryConverter.toSpaceDo(dentry);
                                spaceDo.orgId = String.valueOf(spaceOrgId);
                                DingAttachmentObject attachment = DingAttachmentObject
                                        .getAttachment(spaceDo,
                                                DingAttachmentType.LinkType.CType_Space.getValue());
                                attachment.isCSpaceCopy = false;
                                List<UserIdentityObject> identities = new ArrayList<>();
                                for (UserProfileObject item : profiles) {
                                    identities.add(UserIdentityObject.getUserIdentityObject(item));
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("ding_source", 11);
                                bundle.putString("ding_text_content", String
                                        .format(getString(R.string.dt_space_statistics_ding_tip),
                                                dentry.getName()));
                                bundle.putParcelable("ding_attachment", attachment);
                                bundle.putParcelableArrayList("seleced_members",
                                        (ArrayList)identities);
                                DingInterface.getInstance()
                                        .sendDing((Context) SpaceStatisticActivity.this, bundle);
                            }

                            @Override
                            public void onProgress(List<UserProfileObject> data, int progress) {
                            }

                            // Only shows a toast; no Ding is sent.
                            @Override
                            public void onException(String code, String reason) {
                                AppUtils.showToast(AppStringUtils.join(new String[]{code, reason}));
                            }
                        }, AsyncCallback.class, this);
                // Starts the asynchronous step: the contact lookup resolves unreadUserIds to
                // profiles, which reach onDataReceived above. The menu handler returns without
                // waiting.
                ContactInterface.getInstance().selectUsers(unreadUserIds, callback);
                return super.onOptionsItemSelected(item);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the user info cache held on the UserBaseInfoFetcher instance when this activity
        // is destroyed.
        UserBaseInfoFetcher.getInstance().userInfoCache.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
