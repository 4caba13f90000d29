/*
 * Gives the cloud space a view of the signed-in account and opens the space's screens. The account
 * name, ids and login checks all come from the current uid of UserAccountManager; a listener that
 * calls prepare is answered at once only after onPrepared has set the flag. Most screens are
 * opened the same way: listExtras builds the folder-list bundle, start launches the named activity
 * and reports whether it started, and done turns that result into the AsyncCallback's success or
 * failure. The save, choose, copy and move flows open the same list screen and differ only in
 * their selection_type (2, 1, 3, 4). The conversation, send and upload paths first fetch the
 * conversation or the space id, then continue inside the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.dingtalk.cspace.functions.dentrylist.CsDentryListArgs;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;
import com.alibaba.dingtalk.cspace.model.DentryListPageArgs;
import com.alibaba.dingtalk.cspace.model.GeneralFileModel;
import com.alibaba.dingtalk.cspacebase.model.SpaceFileSendParam;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.OnlineEditStatisticArgs;
import com.alibaba.dingtalk.cspacebase.space.RemindOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud space's view of the signed-in account (its name, whether it is signed in and ready)
 * and the space's shared helpers: download urls, space ids, the screens that the menus open.
 */
public final class AccountUtils {

    /** The callback for a space call whose result nobody waits for. */
    public static final AsyncCallback<Void> defaultCallback = new AsyncCallback<Void>() {
        // Nothing is needed on success, because callers pass this callback only when they don't
        // wait for a result.
        @Override
        public void onDataReceived(Void result) {
        }

        @Override
        public void onException(String errorCode, String errorMsg) {
            // Failures are logged under the space's tag with the code and message, so a save that
            // was fired and then dropped still leaves a trace.
            Logger2.log("CSpace", "AccountUtils", ErrorFormatter.format("defaultCallback", errorCode, errorMsg, null));
        }

        @Override
        public void onProgress(Void data, int progress) {
        }
    };

    /**
     * Written only by onPrepared. It is volatile because prepare may read it on another thread,
     * and it is checked together with isLoggedIn so that a stale flag after sign-out doesn't
     * answer success.
     */
    private static volatile boolean prepared;

    private AccountUtils() {
    }

    /** The space account's name: the signed-in user's id, or "" when nobody is signed in. */
    public static String getAccountName() {
        // A uid of 0 or below counts as signed out and gives "", so stores keyed by this name
        // never get "0" as an account.
        long uid = UserAccountManager.getInstance().getCurrentUid();
        return uid > 0L ? String.valueOf(uid) : "";
    }

    /** The account that the space's stores are kept for. */
    public static String getCurrentAccount() {
        // The three getters below return the same string, so stores keyed by any of them agree.
        return getAccountName();
    }

    public static String getCurrentAccountId() {
        return getAccountName();
    }

    public static String getCurrentUid() {
        return getAccountName();
    }

    public static boolean isLoggedIn() {
        // This and getAccountName both read UserAccountManager, but through different calls, so a
        // caller that needs both should not assume they always agree.
        return UserAccountManager.getInstance().isLoggedIn();
    }

    /** Saving a file to the space needs a signed-in user. */
    public static boolean isSaveEnabled() {
        return isLoggedIn();
    }

    /**
     * Tells the listener, on the main thread, whether the space can be used: success while a
     * user is signed in, else the sign-in error.
     */
    public static void checkAccountLogin(final SimpleCallback listener) {
        // With no listener there is nothing to post, so the check is skipped altogether.
        if (listener == null) {
            return;
        }
        // The state is read on the caller's thread before posting, so the answer reflects sign-in
        // at call time, not at the moment the main thread runs it.
        final boolean loggedIn = isLoggedIn();
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    listener.onSuccess(null);
                } else {
                    // The code is null and only the localized message is given, so listeners must
                    // not switch on the code here.
                    listener.onException(null, AppContextHolder.getContext().getString(R.string.dt_cspace_login_token_error));
                }
            }
        });
    }

    /** Makes the account ready for the space (once), then tells the listener. */
    public static void prepare(SimpleCallback listener) {
        // The fast path answers on the caller's thread and at once, while the slow path answers
        // later on the main thread; a listener may be called on either.
        if (prepared && isLoggedIn()) {
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }
        // This only reports sign-in state and doesn't set prepared, so only an explicit onPrepared
        // call makes later calls take the fast path.
        checkAccountLogin(listener);
    }

    /** Called once the account is ready: later preparations answer at once. */
    public static void onPrepared() {
        prepared = true;
    }

    /**
     * The url to download a file: the address, the file's name as its "name" parameter, then the
     * extra parameters given.
     */
    public static String buildDownloadUrl(String prefix, String objectPath, String suffix) {
        // An empty or null prefix is returned as it is, so a caller gets back no url rather than
        // one made only of parameters.
        if (TextUtils.isEmpty(prefix)) {
            return prefix;
        }
        String url = TextUtils.isEmpty(objectPath) ? prefix : UrlUtil.addParam(prefix, "name", objectPath);
        if (!TextUtils.isEmpty(suffix)) {
            if (suffix.startsWith("&") && url.indexOf('?') < 0) {
                suffix = "?" + suffix.substring(1);
            }
            url = url + suffix;
        }
        return url;
    }

    /** The key of a space entry on the space's server: its server id. */
    public static String getDentryKey(DentryModel dentry) {
        // The key is the server id, so an entry that has not reached the server yet may have no
        // usable key.
        return dentry == null ? null : dentry.getServerId();
    }

    /**
     * The space id in a text: the text itself when it is a number, else its "spaceId" parameter;
     * 0 when there is none.
     */
    public static long parseSpaceId(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0L;
        }
        // The whole trimmed text is tried as a number first; only a zero result falls through to
        // the query, so the text "0" also ends in the query check.
        long id = NumberUtils.parseLong(source.trim(), 0L);
        if (id != 0L) {
            return id;
        }
        // Without a '?' the text is not parsed as a url at all, and 0 is returned.
        if (source.indexOf('?') >= 0) {
            return NumberUtils.parseLong(UrlUtil.getParamMap(source).get("spaceId"), 0L);
        }
        return 0L;
    }

    /** Opens the screen of an online document's collaborators. */
    public static void openCollaborators(Context context, EditOnlineCollaboratorArgs args) {
        if (context == null || args == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.alibaba.dingtalk.cspace.functions.onlinedoc.members.SpaceEditCollaboratorActivity");
        intent.putExtra("intent_key_args", args);
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android, which is why the other starters here do the same.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- the space's screens ----

    static final String LIST = "com.alibaba.dingtalk.cspace.activity.SpaceListActivity";
    /**
     * Screens are started by class name, so a renamed or missing activity is found only at run
     * time, where start turns the ActivityNotFoundException into a toast and false.
     */
    static final String RECENT_OPERATIONS = "com.alibaba.dingtalk.cspace.activity.CSpaceRecentOpeartionActivity";
    static final String ONLINE_STATISTIC = "com.alibaba.dingtalk.cspace.activity.SpaceOnlineEditStatisticActivity";
    static final String ACL_DESCRIPTION = "com.alibaba.dingtalk.cspace.functions.acl.SpaceAclDesActivity";
    static final String LINK_SHARE_LIST = "com.alibaba.dingtalk.cspace.functions.linkshare.SpaceLinkShareListActivity";
    static final String ACL_MEMBERS = "com.alibaba.dingtalk.cspace.functions.acl.SpaceAclMembersActivity";
    static final String EDIT_NAME = "com.alibaba.dingtalk.cspace.functions.editname.SpaceEditNameActivity";
    static final String PERMISSION = "com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingActivity";
    static final String COLLABORATORS = "com.alibaba.dingtalk.cspace.functions.onlinedoc.members.SpaceEditCollaboratorActivity";
    static final String ONLINE_EDITOR = "com.alibaba.lightapp.runtime.activity.OnlineEditWebViewActivity";

    /** Starts a screen of the space with the extras; false (and a toast) when it can't be started. */
    static boolean start(Context context, String className, Bundle extras) {
        // With no context there is nothing to start from, and the caller sees false as it would
        // for a missing screen.
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Same rule as in openCollaborators: a non-Activity context needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught; any other exception from startActivity reaches
            // the caller.
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
            return false;
        }
    }

    static void done(AsyncCallback<Void> callback, boolean started) {
        // A null callback is allowed everywhere done is used, so callers may pass null instead of
        // defaultCallback.
        if (callback == null) {
            return;
        }
        if (started) {
            callback.onDataReceived(null);
        } else {
            // Every screen that fails to start reports this one fixed code with an empty message,
            // whatever the reason.
            callback.onException("2016", "");
        }
    }

    /** The folder list of a space: its id, folder path, org, kind and title. */
    static Bundle listExtras(String spaceId, String path, long orgId, int spaceType, String title) {
        Bundle extras = new Bundle();
        extras.putString("space_id", spaceId);
        // An empty path becomes "/", so the list opens at the space's root.
        extras.putString("path", TextUtils.isEmpty(path) ? "/" : path);
        extras.putLong("org_id", orgId);
        extras.putInt("space_type", spaceType);
        // The title travels as conv_name, the key the list screen takes as its title.
        extras.putString("conv_name", title);
        return extras;
    }

    public static void open(Context context, DentryListPageArgs args, boolean newTask, AsyncCallback<Void> callback) {
        // The space id and name are also stored flat next to the full args, so the list gets the
        // same keys here as from the other open calls.
        Bundle extras = listExtras(args.getSpaceId(), null, 0L, 0, args.getConversationName());
        extras.putParcelable("intent_key_args", args);
        done(callback, start(context, LIST, extras));
    }

    public static void open(Context context, CsDentryListArgs args, boolean newTask, AsyncCallback<Void> callback) {
        // Only these five fields are copied into fresh page args; anything else in the list args
        // does not reach the screen.
        DentryListPageArgs page = DentryListPageArgs.create();
        page.setSpaceId(args.getSpaceId());
        page.setDentryId(args.getDentryId());
        page.setConversationName(args.getConversationName());
        page.setAdmin(args.isAdmin());
        page.setPassingBy(args.isPassingBy());
        open(context, page, newTask, callback);
    }

    /** A folder of a space, with the entries shown (when given). */
    public static void open(Context context, long orgId, int spaceType, String spaceId, String path, String parentId,
                            List<DentryModel> dentries, String title, boolean showDialog, boolean isAdmin, String from,
                            String extra, int syncDesktop, boolean flag) {
        Bundle extras = listExtras(spaceId, path, orgId, spaceType, title);
        extras.putBoolean("is_admin", isAdmin);
        extras.putString("from", from);
        if (dentries != null) {
            // putParcelableArrayList needs an ArrayList of Parcelable, so the entries are copied
            // into a new list of that type.
            extras.putParcelableArrayList("dentries", new ArrayList<Parcelable>(dentries));
        }
        start(context, LIST, extras);
    }

    /** An organisation's space. */
    public static void open(Activity activity, int spaceType, long orgId, String orgName, String orgSpaceId, long parentId,
                            long folderId, boolean isAdmin, String from) {
        Bundle extras = listExtras(orgSpaceId, null, orgId, spaceType, orgName);
        extras.putBoolean("is_admin", isAdmin);
        extras.putString("from", from);
        start(activity, LIST, extras);
    }

    public static void openOrg(Context context, long orgId) {
        SpaceCacheManager cache = SpaceCacheManager.getInstance();
        // The space id comes from the org spaces cached this run; when the org is not cached it is
        // null and the list opens with no space id.
        start(context, LIST, listExtras(cache.orgSpaces.get(orgId), null, orgId, 1, null));
    }

    /** The user's own files. */
    public static void open(Context context) {
        start(context, LIST, listExtras(null, null, 0L, 2, null));
    }

    public static void openHome(Context context) {
        open(context);
    }

    public static void openNewSpaceEntry(Context context, long orgId) {
        // The kind follows the org: orgId 0 gives 2, the same list as open(Context); any positive
        // orgId gives 1.
        start(context, LIST, listExtras(null, null, orgId, orgId > 0L ? 1 : 2, null));
    }

    /** All files of a user (or organisation), from a source. */
    public static void open(Context context, long userId, String from, AsyncCallback<Void> callback, boolean newEntry) {
        // The userId goes into the org_id extra, and the kind is fixed at 2 whatever the id.
        Bundle extras = listExtras(null, null, userId, 2, null);
        extras.putString("from", from);
        done(callback, start(context, LIST, extras));
    }

    /** The space files of a user, from a source (a profile, the space robot). */
    public static void open(Context context, long userId, String from) {
        Bundle extras = listExtras(null, null, userId, 2, null);
        extras.putString("from", from);
        start(context, LIST, extras);
    }

    public static void open(Activity activity, long fileOwnerId) {
        // The source is fixed as "file_owner", so the list can tell this entry point from the
        // others.
        open(activity, fileOwnerId, "file_owner");
    }

    public static void openSpace(Context context, SpaceDo spaceDo) {
        if (spaceDo != null) {
            // The org id is kept as text on the SpaceDo, so it is parsed, and text that does not
            // parse gives 0. A null SpaceDo opens nothing and reports nothing.
            start(context, LIST, listExtras(spaceDo.spaceId, spaceDo.path, NumberUtils.parseLong(spaceDo.orgId, 0L), spaceDo.spaceType, spaceDo.fileName));
        }
    }

    public static void openSpaceById(Activity activity, String spaceId) {
        // Kind 0 and org 0 leave the list to work these out from the space id alone.
        start(activity, LIST, listExtras(spaceId, null, 0L, 0, null));
    }

    /** A conversation's file space (the callback hears whether it opened). */
    public static void open(final Activity activity, final Conversation conversation, String path, final SimpleCallback callback) {
        // The space id arrives asynchronously, so the rest of the flow, and the callback, run
        // inside this callback.
        ConversationSpaceUtils.getSpaceIdAsync(conversation, new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String spaceId) {
                if (TextUtils.isEmpty(spaceId)) {
                    // An empty id is routed into this object's own onException, so the caller's
                    // callback hears "2012" with "data error", the same way as a fetch failure.
                    onException("2012", "data error");
                    return;
                }
                // A single chat's space is kind 5, an organisation group's kind 3, another group's kind 4.
                int spaceType = conversation.type() == Conversation.TYPE_SINGLE ? 5
                        : ConversationSpaceDispatcher.isOrgConversation(conversation) ? 3 : 4;
                Bundle extras = listExtras(spaceId, null, ConversationSpaceDispatcher.getOrgId(conversation), spaceType, conversation.title());
                extras.putString("conv_name", conversation.title());
                // The conversation id is passed too, so the list screen can tie the space back to
                // its chat.
                extras.putString("conversation_id", conversation.conversationId());
                // This reports to a SimpleCallback the way done does for an AsyncCallback: success
                // when the screen started, else the fixed failure code.
                if (start(activity, LIST, extras)) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else if (callback != null) {
                    callback.onException("2016", "");
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
    }

    /** Uploads a local file to a conversation's space. */
    public static void open(final Context context, Conversation conversation, String localPath) {
        // The upload runs in SpaceInterface; here the result is only shown to the user, a toast on
        // success or the error, and progress is ignored.
        SpaceInterface.getInstance().uploadFileToConversation(context, conversation, localPath, new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                AppUtils.showToast(R.string.cspace_save_success);
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showError(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /** The user's recent operations on space files. */
    public static void openRecent(Context context) {
        start(context, RECENT_OPERATIONS, null);
    }

    public static void openSearch(Context context) {
        // The list of the user's own files (kind 2), opened with the search flag set.
        Bundle extras = listExtras(null, null, 0L, 2, null);
        extras.putBoolean("search", true);
        start(context, LIST, extras);
    }

    public static void open(Context context, OnlineEditStatisticArgs args) {
        // The statistics screen gets the whole args object under the same key the other screens
        // use.
        Bundle extras = new Bundle();
        extras.putParcelable("intent_key_args", args);
        start(context, ONLINE_STATISTIC, extras);
    }

    public static void openRemind(Activity activity, RemindOnlineCollaboratorArgs args) {
        // Without remind args there is nothing to copy, so nothing opens.
        if (args == null) {
            return;
        }
        // The reminder opens the collaborators screen, so only the space, file, name and
        // conversation ids are copied over.
        EditOnlineCollaboratorArgs edit = new EditOnlineCollaboratorArgs();
        edit.spaceId = args.spaceId;
        edit.fileId = args.fileId;
        edit.fileName = args.fileName;
        edit.convId = args.convId;
        openCollaborators(activity, edit);
    }

    /** The members of one kind of a folder's access (1001 browsers, 1002 uploaders, 1003 admins). */
    public static void openAclMembers(Context context, String spaceId, String folderId, long orgId, long aclType, boolean canEdit) {
        // The default lets all three kinds be added, in the order people, groups, departments.
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(2);
        types.add(1);
        types.add(0);
        openAclMembers(context, spaceId, folderId, orgId, aclType, canEdit, types);
    }

    /** The members of one kind of a folder's access entries; types: who may be added (2 people, 1 groups, 0 departments). */
    public static void openAclMembers(Context context, String spaceId, String folderId, long orgId, long aclType, boolean canEdit,
                                      ArrayList<Integer> types) {
        Bundle extras = new Bundle();
        extras.putString("space_id", spaceId);
        extras.putString("space_category_current_folderId", folderId);
        extras.putLong("space_org_id", orgId);
        extras.putLong("intent_key_acl_type", aclType);
        extras.putBoolean("intent_key_acl_member_can_edit", canEdit);
        // The screen gets the list as it is; an empty list should leave nothing that can be added,
        // and the order sets the order in which the choices show.
        extras.putIntegerArrayList("intent_key_acl_add_member_types", types);
        start(context, ACL_MEMBERS, extras);
    }

    /** The permission screen of a folder, with the actions that the user's auth flag grants there. */
    public static void openPermissionSettingByFlag(Context context, String spaceId, String folderId, String authFlag, long orgId) {
        // The auth flag is passed as it is; the description screen works out from it which actions
        // to show.
        Bundle extras = new Bundle();
        extras.putString("space_id", spaceId);
        extras.putString("space_category_current_folderId", folderId);
        extras.putString("intent_key_auth_flag", authFlag);
        extras.putLong("space_org_id", orgId);
        start(context, ACL_DESCRIPTION, extras);
    }

    /** The folder chooser that copies the entry where the user picks (selection type 3). */
    public static void openCopyDialog(Context context, long orgId, DentryModel dentry, String targetSpaceId, String statSrc,
                                      AsyncCallback<Void> callback) {
        // The chooser opens on the target space, and the kind follows the org as in
        // openNewSpaceEntry.
        Bundle extras = listExtras(targetSpaceId, null, orgId, orgId > 0L ? 1 : 2, null);
        // Selection type 3 makes the list a copy target, and the entry to copy travels as
        // dentry_model.
        extras.putInt("selection_type", 3);
        extras.putParcelable("dentry_model", dentry);
        extras.putString("space_transfer_src", statSrc);
        done(callback, start(context, LIST, extras));
    }

    /** The folder chooser that moves the entries where the user picks (selection type 4). */
    public static void openMoveDialog(Context context, long orgId, int spaceType, String spaceId, String path, String parentId,
                                      List<DentryModel> dentries, String title, boolean showDialog, boolean isAdmin, String from,
                                      String extra, int syncDesktop, boolean flag) {
        Bundle extras = listExtras(spaceId, path, orgId, spaceType, title);
        // Type 4 makes the list a move target. The moved entries travel as dentries, copied as in
        // the folder open above.
        extras.putInt("selection_type", 4);
        if (dentries != null) {
            extras.putParcelableArrayList("dentries", new ArrayList<Parcelable>(dentries));
        }
        start(context, LIST, extras);
    }

    /** The screen that renames a file or folder of a space. */
    public static void openRenameDialog(Context context, DentryModel dentry, AsyncCallback<Void> callback) {
        // Without an entry there is nothing to rename, so the callback hears failure at once.
        if (dentry == null) {
            done(callback, false);
            return;
        }
        // These six fields are copied, so the rename screen can show the current name and
        // extension and can find the entry in its space.
        com.alibaba.dingtalk.cspace.functions.editname.SpaceRenameDentryArgs args =
                new com.alibaba.dingtalk.cspace.functions.editname.SpaceRenameDentryArgs();
        args.spaceId = dentry.getSpaceId();
        args.dentryId = dentry.getServerId();
        args.name = dentry.getName();
        args.type = dentry.getType();
        args.extension = dentry.getExtension();
        args.path = dentry.getPath();
        Bundle extras = new Bundle();
        extras.putParcelable("intent_key_args", args);
        // The callback hears only whether the screen started, not whether the rename was saved.
        done(callback, start(context, EDIT_NAME, extras));
    }

    public static void openPermissionSetting(Context context, PermissionSettingArgs args) {
        Bundle extras = new Bundle();
        extras.putSerializable("intent_key_args", args);
        start(context, PERMISSION, extras);
    }

    // ---- files: preview, online documents ----

    /** Shows a space file: its local copy when there is one, else after downloading it. */
    public static void previewSpaceFile(final Context context, final SpaceDo spaceDo) {
        // A null file gets a toast instead of a download, so this method gives no callback in any
        // case.
        if (spaceDo == null) {
            AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
            return;
        }
        DownloadParam param = new DownloadParam();
        param.spaceDo = spaceDo;
        DownloadManager.getInstance().download(param, null, new DownloadCallback() {
            @Override
            public void onSuccess(String localPath) {
                // The activity is looked up only when the download ends, from the context given at
                // the start. If none is found, the file is not shown and no message is given.
                Activity activity = AppUtils.getActivity(context);
                if (activity != null) {
                    ConversationResultDispatcher.openLocalFile(activity, spaceDo.fileName, localPath);
                }
            }

            @Override
            public void onError(String code, String reason) {
                AppUtils.showError(code, reason);
            }
        });
    }

    public static void open(Context context, SpaceDo spaceDo, long orgId, Bundle extra, AsyncCallback<Void> callback) {
        if (spaceDo == null) {
            done(callback, false);
            return;
        }
        // Only the type "folder" opens a list; any other type, or a null type, is treated as a
        // file and previewed.
        if ("folder".equals(spaceDo.type)) {
            openSpace(context, spaceDo);
        } else {
            previewSpaceFile(context, spaceDo);
        }
        // Success is reported as soon as the list or preview has been dispatched. A failed
        // download or list start later on shows its own error and does not reach this callback.
        done(callback, true);
    }

    public static void open(Context context, DentryModel model, AsyncCallback<Void> callback) {
        // The entry is converted to a SpaceDo and goes through the same folder or file dispatch,
        // with org 0.
        open(context, SpaceDentryConverter.toSpaceDo(model), 0L, null, callback);
    }

    public static void open(Context context, List<DentryModel> dentries, String src, String statisticKey, Message message) {
        if (dentries != null && !dentries.isEmpty()) {
            // Only the first entry is opened; the others are ignored on this path.
            open(context, dentries.get(0), null);
        }
    }

    /** Opens the files of a message: one file is shown, several are listed. */
    public static void open(Context context, long orgId, List<DentryModel> dentries, String parentId, String src,
                            String statisticKey, Message message, String from, Bundle extra) {
        if (dentries == null || dentries.isEmpty()) {
            return;
        }
        // One entry is opened directly; two or more open a list of the first entry's space,
        // showing the given entries.
        if (dentries.size() == 1) {
            open(context, SpaceDentryConverter.toSpaceDo(dentries.get(0)), orgId, extra, null);
        } else {
            open(context, orgId, 0, dentries.get(0).getSpaceId(), null, parentId, dentries, null, false, false, from, src, 0, false);
        }
    }

    /** The online editor (or viewer) of a document. */
    public static void open(Context context, String spaceId, String dentryId, String name, String extension, boolean enableEdit,
                            boolean newBorn, AsyncCallback<Void> callback) {
        // The same preview url serves both modes; only the edit parameter differs, "1" for the
        // editor and "0" for the viewer.
        String url = PreviewUrlBuilder.getInstance().buildPreviewUrl(null, spaceId, dentryId);
        Activity activity = AppUtils.getActivity(context);
        // The url and the activity are both needed on either path, so missing one gives failure
        // before either is used.
        if (TextUtils.isEmpty(url) || activity == null) {
            done(callback, false);
            return;
        }
        if (enableEdit) {
            // Editing goes to the online editor, which saves the file when it closes.
            Bundle extras = new Bundle();
            extras.putString("url", UrlUtil.addParam(url, "edit", "1"));
            extras.putString("title", name);
            extras.putString("intent_key_space_id", spaceId);
            extras.putString("intent_key_file_id", dentryId);
            extras.putString("intent_key_file_name", name);
            // Here success means only that the editor activity started.
            done(callback, start(activity, ONLINE_EDITOR, extras));
            return;
        }
        // The viewer is opened as a plain web page, and success is reported at once, since openUrl
        // gives no result.
        WebViewInterface.getInstance().openUrl(activity, UrlUtil.addParam(url, "edit", "0"), name, false, false);
        done(callback, true);
    }

    /** The comments page of a file. */
    public static void open(Context context, String fileId, String fileName, int view, String fromId, String from,
                            String extraInfo, Bundle extra) {
        Activity activity = AppUtils.getActivity(context);
        // fromId goes to buildPreviewUrl as the space id, and the comments flag is added to that
        // url. With no activity or no url nothing opens.
        String url = PreviewUrlBuilder.getInstance().buildPreviewUrl(null, fromId, fileId);
        if (activity != null && !TextUtils.isEmpty(url)) {
            WebViewInterface.getInstance().openUrl(activity, UrlUtil.addParam(url, "comments", "1"), fileName, false, false);
        }
    }

    /** A share link: the link and its code are copied to share. */
    public static void open(Context context, String linkUrl, String linkCode, String fileName, String fileType, String type) {
        // The code is added after the url, and the file name before both. For url "U", code "C"
        // and file name "F" the shared text is "F U C"; without code and name it is just "U".
        String text = TextUtils.isEmpty(linkCode) ? linkUrl : linkUrl + " " + linkCode;
        AppUtils.shareMessage(context, fileName == null ? text : fileName + " " + text);
    }

    /** A space link: its file is shown. */
    /** Opens the page of one of the user's share links. */
    public static void openShareLink(Activity activity, com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel link) {
        // A link with no url can't be opened, and nothing is reported.
        if (activity == null || link == null || TextUtils.isEmpty(link.getShareUrl())) {
            return;
        }
        com.alibaba.dingtalk.runtimebase.web.WebViewInterface.getInstance().openUrl(activity, link.getShareUrl(), link.getShareName(), false, false);
    }

    /** The share links that the user made in the org's spaces. */
    public static void openLinkShareList(Context context, long orgId) {
        Bundle extras = new Bundle();
        // Only the org id is passed; the screen itself loads that org's links.
        extras.putLong("space_org_id", orgId);
        start(context, LINK_SHARE_LIST, extras);
    }

    public static void open(Activity activity, SpaceLinkDo link) {
        // The link is converted to a SpaceDo, so it goes through the folder or file dispatch with
        // org 0, and the result is not reported.
        open(activity, SpaceDentryConverter.toSpaceDoFromLink(link), 0L, null, null);
    }

    /** An organisation's team album. */
    public static void open(Activity activity, long orgId, String albumId, String spaceId, AsyncCallback<Void> callback) {
        // An album is shown in the space list of kind 1, with the album id as an extra.
        Bundle extras = listExtras(spaceId, null, orgId, 1, null);
        extras.putString("album_id", albumId);
        done(callback, start(activity, LIST, extras));
    }

    // ---- saving to the space ----

    /** Saves to the user's space: a space entry (copied) or a file at an address (downloaded and uploaded). */
    public static void open(Context context, DentryModel model, String url, String src) {
        // Org 0 saves to the user's own space. defaultCallback logs failures, since nobody waits
        // here.
        open(context, 0L, model, url, src, defaultCallback);
    }

    /** Saves to the user's (orgId 0) or the organisation's space: the target folder list opens in save mode. */
    public static void open(Context context, long orgId, DentryModel model, String url, String src, AsyncCallback<Void> callback) {
        // A save needs an entry to copy or a url to fetch. With neither, the callback hears the
        // fixed parameter error and no screen opens.
        if (model == null && TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onException("20170720", ConversationSpaceIdFetcher.getString(R.string.space_save_param_error));
            }
            return;
        }
        Bundle extras = listExtras(null, null, orgId, orgId > 0L ? 1 : 2, null);
        // Type 2 puts the list in save mode. The url is stored even when null, so the screen can
        // tell a copy from a download by the entry and the url.
        extras.putInt("selection_type", 2);
        if (model != null) {
            extras.putParcelable("dentry_model", model);
        }
        extras.putString("save_url", url);
        extras.putString("space_transfer_src", src);
        done(callback, start(context, LIST, extras));
    }

    public static void open(Context context, long orgId, List<GeneralFileModel> files, String conversationId, AsyncCallback callback) {
        Bundle extras = listExtras(null, null, orgId, orgId > 0L ? 1 : 2, null);
        extras.putInt("selection_type", 2);
        // putSerializable needs a Serializable list, so the files are copied into a new ArrayList
        // first.
        extras.putSerializable("save_files", new ArrayList<GeneralFileModel>(files));
        extras.putString("conversation_id", conversationId);
        done(callback, start(context, LIST, extras));
    }

    public static void open(Context context, long orgId, String fromId, String digs) {
        // digs is passed as the url to save and fromId as the source.
        open(context, orgId, null, digs, fromId, defaultCallback);
    }

    public static void open(Context context, long userId, String content, boolean unused) {
        // The content is saved as the url, to the space of userId taken as the org id.
        open(context, userId, null, content, null, defaultCallback);
    }

    public static void open(Context context, String fromId, String from, Bundle extra) {
        // The entry is read from the "data" extra and the url from the "url" extra; with no extras
        // both are null and the save reports the parameter error.
        DentryModel model = extra == null ? null : (DentryModel) extra.getParcelable("data");
        open(context, 0L, model, extra == null ? null : extra.getString("url"), from, defaultCallback);
    }

    // ---- choosing and sending ----

    /** The file chooser: the chosen files go back with the param's intent action. */
    public static void open(Activity activity, SpaceFileSendParam param) {
        // The list opens on the param's target space; a null param still opens the chooser, with
        // no space id.
        Bundle extras = listExtras(param == null ? null : param.getTargetSpaceId(), null, 0L, 2, null);
        // Type 1 makes the list a chooser; the chosen files are returned through the param's
        // intent action.
        extras.putInt("selection_type", 1);
        extras.putParcelable("send_param", param);
        start(activity, LIST, extras);
    }

    /** Sends the user's space files to a person: the chooser opens with the send action. */
    public static void open(Activity activity, long userId, String action, long targetUserId, Conversation conversation) {
        SpaceFileSendParam param = new SpaceFileSendParam();
        param.setIntentAction(action);
        // Up to 9 files may be chosen, and the action is the one the caller passes.
        param.setMax(9);
        open(activity, param);
    }

    public static void open(Activity activity, UserProfileExtensionObject profile, String from, int flag) {
        SpaceFileSendParam param = new SpaceFileSendParam();
        param.setIntentAction(from);
        // Only one file may be chosen here, and the from value serves as the intent action.
        param.setMax(1);
        open(activity, param);
    }

    /**
     * Sends space files to a chat: the given conversation at once, else the chat chooser opens
     * with the files.
     */
    public static void openSendContactDialog(final Context context, long orgId, final ArrayList<DentryModel> dentries, String statSrc,
                                             String successKey, String conversationId, long msgId) {
        // With no entries nothing is sent, and no chooser opens either.
        if (dentries == null || dentries.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(conversationId)) {
            // With a known conversation the files are sent straight away, without the chooser; the
            // conversation is looked up first.
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    java.util.LinkedList<SpaceDo> files = new java.util.LinkedList<SpaceDo>();
                    for (DentryModel dentry : dentries) {
                        files.add(SpaceDentryConverter.toSpaceDo(dentry));
                    }
                    // Each entry is converted to a SpaceDo, and the transfer manager sends the
                    // list to the conversation.
                    new SpaceTransferManager(context, conversation, files, null).start();
                }

                @Override
                public void onException(String code, String reason) {
                    AppUtils.showError(code, reason);
                }
            }, conversationId);
            return;
        }
        Activity activity = AppUtils.getActivity(context);
        // The chat chooser needs an activity; without one nothing happens.
        if (activity == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("dentries", new ArrayList<Parcelable>(dentries));
        extras.putLong("org_id", orgId);
        extras.putString("space_transfer_src", statSrc);
        extras.putLong("message_id", msgId);
        // The entries, org, source and message id go to the chooser, and the send continues from
        // the chosen chat.
        IMInterface.getInstance().chooseConversation(activity, extras);
    }

    /** The organisation of a space, from the spaces seen this run (0 when unknown). */
    public static long getOrgIdBySpaceId(String spaceId) {
        // The lookup uses the space-to-org map filled this run; an unknown or null space id gives
        // 0.
        Long orgId = spaceId == null ? null : SpaceCacheManager.getInstance().spaceOrgIds.get(spaceId);
        return orgId == null ? 0L : orgId;
    }

    // ---- uploads ----

    public static void uploadFile(CryptionDo cryption, UploadParam param, UploadManager.UploadCallback callback, Context context) {
        // Passes the arguments on to UploadManager in its own order: context, param, cryption,
        // callback.
        UploadManager.getInstance().upload(context, param, cryption, callback);
    }

    public static void uploadToSpace(Context context, UploadParam param, CryptionDo cryption, UploadManager.UploadProgressListener listener) {
        // Same as uploadFile, but with a progress listener in place of the result callback.
        UploadManager.getInstance().upload(context, param, cryption, listener);
    }

    /**
     * Uploads a message's file to its conversation's space; the listener gets the message's
     * space-file content.
     */
    public static void upload(final Uploader.UploadParams params, final Uploader.UploadListener<MessageContent> listener) {
        // A file path and a conversation id are both needed; without them the listener hears the
        // fixed parameter error and nothing is uploaded.
        if (params == null || TextUtils.isEmpty(params.filePath) || TextUtils.isEmpty(params.conversationId)) {
            if (listener != null) {
                listener.onException("20170720", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_invalid_param_tip));
            }
            return;
        }
        // The conversation is fetched by id first, because the space upload takes a Conversation,
        // not an id.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // No context comes with the params, so the application context is used for the
                // upload.
                Context context = AppContextHolder.getInstance().getContext();
                SpaceInterface.getInstance().uploadFileToConversation(context, conversation, params.filePath, new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        // The upload's result is taken to be a SpaceDo; its file and space ids
                        // become the values of the message content.
                        SpaceDo spaceDo = (SpaceDo) data;
                        java.util.Map<String, String> values = new java.util.HashMap<String, String>();
                        values.put("fileId", spaceDo.fileId);
                        values.put("spaceId", spaceDo.spaceId);
                        // A missing file name falls back to the last part of the local path; for
                        // example "/sdcard/a/report.pdf" gives "report.pdf".
                        String name = TextUtils.isEmpty(params.fileName) ? new File(params.filePath).getName() : params.fileName;
                        // The size is the local file's length at this time; for a file that no
                        // longer exists, File.length gives 0.
                        MessageContent content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(
                                MessageSender.TYPE_SPACE_FILE, MessageSender.TYPE_SPACE_FILE, null, new File(params.filePath).length(),
                                values, name);
                        if (listener != null) {
                            listener.onSuccess(content);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (listener != null) {
                            listener.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        }, params.conversationId);
    }

    /** Sends a space file to a chat of the user's choosing. */
    public static void sendFile(Activity activity, long orgId, DentryModel file, String conversationId, String msgId,
                                String successKey, String statSrc) {
        ArrayList<DentryModel> files = new ArrayList<DentryModel>();
        // A single file is wrapped in a list, so it can take the same send path as several files.
        files.add(file);
        // The message id arrives as text and is parsed, and text that does not parse gives 0.
        openSendContactDialog(activity, orgId, files, statSrc, successKey, conversationId, NumberUtils.parseLong(msgId, 0L));
    }

    /** Forwards a space file to a chat of the user's choosing. */
    public static void forwardFile(Activity activity, long orgId, DentryModel file) {
        // With a null conversation id, the send always goes through the chat chooser, with the
        // forward keys as the statistics source and success key.
        sendFile(activity, orgId, file, null, null, "space_forward_success", "space_forward");
    }
}
