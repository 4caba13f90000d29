/*
 * Starts the video conference screen in several ways: a fresh conference, one started from a
 * conversation id, a call to chosen users, or a join of an existing conference by id. The start
 * paths fill a TeleConfIntentAction and hand it to TeleVideoConfActivity. Joins go through
 * joinWithCheck, which reopens the running call when the conference id matches. Otherwise it
 * validates the id with the engine and then routes either to the multi-client check screen or to
 * joinConf.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction;
import com.alibaba.android.teleconf.mozi.activity.TeleConfMultiClientCheckActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * Helper factory class for launch video call ui
 *
 */
public final class ConfEntryNavigator {

    private static final String TAG = TeleConfMoziHelper.class.getSimpleName();

    /**
     * Lazy-holder singleton: the JVM creates INSTANCE only when getInstance first touches this
     * class, and class initialization makes that creation thread-safe.
     */
    static final class InstanceHolder {
        private static final ConfEntryNavigator INSTANCE = new ConfEntryNavigator();
        private InstanceHolder() {}
    }

    public static ConfEntryNavigator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ConfEntryNavigator() {
    }

    /**
     * Builds the intent for TeleVideoConfActivity but does not start it; callers add extras and
     * launch it themselves.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TeleVideoConfActivity.class);
        // A context that is not an Activity has no task to launch into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here, and startActivity fails without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Start video call ui
     *
     * @param context mostly the active activity is the best choise
     */
    public static void startVideoConf(Context context) {
        // TeleConfMoziHelper is initialized with the application context, not the passed context,
        // before the screen starts; joinWithCheck does the same.
        TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());

        TeleConfIntentAction intentAction = new TeleConfIntentAction();
        intentAction.mConfType = ConfType.VideoConf.name();
        // Whether the conference is pre-created comes from a feature switch, not from the caller.
        intentAction.mNeedPreCreate = CallFeatureSwitch.isPreCreateEnabled();
        TeleVideoConfActivity.start(context, intentAction);
    }

    public static void startVideoConfFromCid(Context context, String cid) {
        TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());
        TeleConfIntentAction confAction = new TeleConfIntentAction();
        confAction.mConfType = ConfType.VideoConf.name();
        confAction.mNeedPreCreate = CallFeatureSwitch.isPreCreateEnabled();
        confAction.mFromCid = cid;
        TeleVideoConfActivity.start(context, confAction);
    }

    /**
     * Start video call ui
     *
     * @param context mostly the active activity is the best choise
     * @param toUserObjs
     * @param args
     */
    public static void startVideoCallTo(Context context, List<UserIdentityObject> toUserObjs, Bundle args) {
        TeleConfIntentAction intentAction = new TeleConfIntentAction();

        // Callees are set only when a list is given. Null entries and the signed-in user are
        // dropped, so uids [5, own uid, 7] give calleeList [5, 7], and calling only yourself gives
        // an empty list.
        if (toUserObjs != null) {
            intentAction.calleeList = new LinkedList<Long>();
            for (UserIdentityObject userObj : toUserObjs) {
                if (userObj != null && userObj.uid != UserAccountManager.getInstance().getUid()) {
                    intentAction.calleeList.add(userObj.uid);
                }
            }
            intentAction.isIncoming = false;
        }
        intentAction.mConfType = ConfType.VideoConf.name();
        if (args != null) {
            // The type extra defaults to 1 when it is missing; only 0 switches to VideoTalk, and
            // any other value keeps VideoConf.
            int type = args.getInt("conf_video_to_user_type", 1);
            if (type == 0) {
                intentAction.mConfType = ConfType.VideoTalk.name();
            }
        }

        // Only VideoConf calls get a bizType or a pre-create flag. A bizType of "2" in any letter
        // case is copied and pre-create is not set; otherwise the feature switch decides.
        if (ConfType.parse(intentAction.mConfType) == ConfType.VideoConf) {
            if (args != null && "2".equalsIgnoreCase(args.getString("bizType"))) {
                intentAction.bizType = "2";
            } else {
                intentAction.mNeedPreCreate = CallFeatureSwitch.isPreCreateEnabled();
            }
        }

        Intent intent = new Intent(context, TeleVideoConfActivity.class);
        intent.putExtra("conf-action", intentAction);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * join an existen conf
     * @param context current activity
     * @param confId existen conf Id
     */
    public final void joinById(Context context, String confId) {
        TeleConfIntentAction intentAction = new TeleConfIntentAction();
        intentAction.mConfId = confId;

        //join
        joinWithCheck(context, intentAction);
    }

    /**
     * join with existen pre created conf
     * @param context current activity
     * @param confId pre create conf id
     * @param confTitle pre created conf title
     * @param hostName caller id of the pre created conf
     */
    public final void joinWithPreJoin(Context context, String confId, String confTitle, String hostName) {
        TeleConfIntentAction intentAction = new TeleConfIntentAction();
        // Pre-join comes from a feature switch; when it is on, joinConf opens the screen with this
        // action instead of joining through the engine.
        intentAction.mNeedPreJoin = CallFeatureSwitch.isPreJoinEnabled();
        intentAction.mConfId = confId;
        intentAction.mConfTitle = confTitle;
        intentAction.mCallerId = hostName;

        joinWithCheck(context, intentAction);
    }

    private void joinWithCheck(final Context context, final TeleConfIntentAction intentAction) {
        Logger4.log("tele_conf", TAG, "join mozi video conf");
        if (intentAction != null) {
            TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());

            IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
            // TextUtils.equals treats two nulls as equal, so a current session with a null id also
            // matches a null mConfId and is reopened.
            boolean sameConf = session != null && TextUtils.equals(session.getConfId(), intentAction.mConfId);
            if (sameConf) {
                openRunningCall(context);
            } else {

                // The validation result picks the next screen: true opens the multi-client check
                // with the action, while false or null goes straight to joinConf.
                ConfEngine.EngineHolder.getInstance().validateConfId(intentAction.mConfId, new ConfResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {
                            TeleConfMultiClientCheckActivity.start(context, intentAction);
                        } else {
                            joinConf(context, intentAction);
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        // A failed validation still attempts the join, so a validation error never
                        // blocks joining.
                        joinConf(context, intentAction);
                    }
                });

            }
        }
    }

    public void joinConf(final Context context, final TeleConfIntentAction intentAction) {
        if (intentAction != null) {
            if (intentAction.mNeedPreJoin) {
                TeleVideoConfActivity.start(context, intentAction);
            } else {
                JoinConfRequest request = new JoinConfRequest(intentAction.mConfId);
                // On success the screen opens through openRunningCall, which starts nothing if the
                // engine reports no current session.
                ConfEngine.EngineHolder.getInstance().joinConference(request, new ConfResultCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession session) {
                        openRunningCall(context);
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        Logger4.log("tele_conf", TAG, AppStringUtils.join("join conf failed, ", intentAction.mConfId));
                        DdErrorHandler.handle(error, R.string.conf_txt_join_video_conf_fail);
                    }
                });
            }
        }
    }

    /**
     * Returns true and brings the conference screen to the front only when the engine has a
     * current session; otherwise it returns false and starts nothing. The intent carries no action
     * extra.
     */
    public static boolean openRunningCall(Context context) {
        boolean needEnterConf;
        IConfSession confSession = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (confSession == null) {
            needEnterConf = false;
        } else {
            Intent intent = new Intent(context, TeleVideoConfActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            needEnterConf = true;
        }
        return needEnterConf;
    }
}
