/*
 * Reports the current conference to a projection status listener as JSON strings. register
 * attaches to the current valid session; each member added or removed then triggers a profile
 * lookup whose result is pushed as a "started" status with the member lists, and the session
 * reaching Ended detaches it and pushes an "idle" status. The handler is set and cleared
 * separately, and nothing is pushed while it is absent. One shared instance lives in
 * SingletonHolder.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProjectionStatusCenter implements IConfSession.ConfStateListener, IConfSession.MemberListener {

    /**
     * Receiver of the JSON status strings; set and cleared under the instance lock.
     */
    TelConfProjectionInterface.StatusChangeListener projectionHandler;
    /**
     * The session being listened to; null when unregistered or when register found no valid
     * session.
     */
    private IConfSession session;
    private ProjectionStatusCenter() {
    }
    public static final class SingletonHolder {
        public static ProjectionStatusCenter instance = new ProjectionStatusCenter();

        private SingletonHolder() {}
    }

    /**
     * Takes the engine's current session; an invalid one is dropped so that unregister and
     * pushMembersStatus see null.
     */
    public final void register() {
        session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (ConfSessionUtils.isValid(session)) {
            session.addStateListener(this);
            session.addMemberListener(this);
        } else {
            session = null;
        }
    }

    /**
     * A second call does nothing because session has been cleared.
     */
    public final void unregister() {
        if (session != null) {
            session.removeStateListener(this);
            session.removeMemberListener(this);
            session = null;
        }
    }

    public final synchronized void setHandler(TelConfProjectionInterface.StatusChangeListener handler) {
        this.projectionHandler = handler;
    }

    public final synchronized void clearHandler() {
        this.projectionHandler = null;
    }

    @Override
    public final void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        // Unregistering first stops member callbacks for the ended session before idle is
        // reported.
        if (newState == IConfSession.ConfState.Ended) {
            unregister();

            TelConfProjectionInterface.StatusChangeListener handler = projectionHandler;
            if (handler != null) {
                handler.onStatusChange(buildIdleStatus());
            }
        }
    }

    /**
     * Builds {"status":{"currentType":"meeting","meetingStatus":"idle"}}; a failure while filling
     * it is logged and the possibly partial object is still returned.
     */
    private static String buildIdleStatus() {
        JSONObject rootObject = new JSONObject();
        JSONObject statusObject = new JSONObject();
        try {
            statusObject.put("currentType", "meeting");
            statusObject.put("meetingStatus", "idle");
            rootObject.put("status", statusObject);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("tele_conf", "TeleConfProjectionStatusCenter", e.getMessage());
        }

        return rootObject.toString();
    }

    @Override
    public final void onMemberAdded(ConfMember member) {
        pushMembersStatus();
    }

    @Override
    public final void onMemberRemoved(ConfMember member) {
        pushMembersStatus();
    }

    /**
     * Member state changes are ignored; only additions and removals republish the list.
     */
    @Override
    public final void onMemberStateChanged(ConfMember.StateChangeEvent event) {
    }

    /**
     * Builds the status part now, then asks for the profiles of all members and completes the JSON
     * in the async callback.
     */
    private void pushMembersStatus() {
        if (projectionHandler == null || session == null) {
            return;
        }

        JSONObject rootObject = new JSONObject();
        JSONObject statusObject = new JSONObject();
        try {
            statusObject.put("currentType", "meeting");
            statusObject.put("meetingStatus", "started");
            rootObject.put("status", statusObject);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("tele_conf", "TeleConfProjectionStatusCenter", e.getMessage());
        }

        // Remembered so that a reply arriving after the session changed or ended is dropped.
        final IConfSession requestSession = session;
        // A null filter is passed, and the result is treated as the full member list.
        List<ConfMember> memberList = session.filterMembers(null);
        ContactInterface.getInstance().getUserProfileList(toUserIds(memberList),
            new AsyncCallback() {
                @Override
                public void onDataReceived(Object data) {
                    List<UserProfileObject> userProfileObjects = (List<UserProfileObject>) data;
                    if (userProfileObjects == null) {
                        DDLog.error("TeleConfProjectionStatusCenter", "no profile objects");
                        return;
                    }

                    JSONObject memberInfo = new JSONObject();
                    JSONArray memberNames = new JSONArray();

                    // 表示当前参会人是设备的JSONArray
                    JSONArray devices = new JSONArray();
                    try {
                        // Each profile goes to one of three places: the current user becomes
                        // currentUser, profiles with userType 4 go to devices, all others go to
                        // users. For example, profiles for uid 1 (current user), uid 2 (userType
                        // 4) and uid 3 give currentUser uid 1, devices [2] and users [3].
                        for (UserProfileObject profile : userProfileObjects) {
                            if (profile != null) {
                                JSONObject userObject = new JSONObject();
                                userObject.put("name", profile.nick);
                                userObject.put("uid", String.valueOf(profile.uid));
                                userObject.put("avatar", profile.avatarMediaId);

                                if (profile.uid != MainModuleInterface.getInstance().getCurrentUid()) {
                                    if (profile.userType == 4) {
                                        devices.put(userObject);
                                    } else {
                                        memberNames.put(userObject);
                                    }
                                } else {
                                    rootObject.put("currentUser", userObject);
                                }
                            }
                        }

                        memberInfo.put("users", memberNames);
                        memberInfo.put("devices", devices);

                        rootObject.put("memberInfo", memberInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Checked again because the handler may be cleared or the session may end
                    // while profiles load.
                    TelConfProjectionInterface.StatusChangeListener handler = projectionHandler;
                    if (handler != null && session == requestSession) {
                        handler.onStatusChange(rootObject.toString());
                    }
                }

                @Override
                public void onProgress(Object data, int progress) {
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                    DDLog.error("TeleConfProjectionStatusCenter", AppStringUtils.concat("getUserProfileList error: ", errorCode, errorMessage));
                }
            });
    }

    /**
     * Parses each member uid as a long with 0 as fallback; ids that fail to parse or are zero are
     * left out, so the list can be shorter than members. For example, uids "12", "x" and "0" give
     * [12].
     */
    private static List<Long> toUserIds(List<ConfMember> members) {
        List<Long> uids = new ArrayList<>(members.size());
        for (ConfMember member : members) {
            long uid = NumberUtils.parseLong(member.getUid(), 0L);
            if (uid != 0L) {
                uids.add(uid);
            }
        }

        return uids;
    }
}
