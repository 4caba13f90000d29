/*
 * Applies a pulled list of member statuses to the presenter's windows. Each entry is matched to a
 * window by uid, the current user's own entry is skipped, and the status is mapped to a member
 * state. When callType is 0, a busy, unsupported or no-permission state sets a reject title and
 * ends the conference. Otherwise the state is written when changeState allows the move, and the
 * view is told which window changed. Failures are only logged.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceMemberInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceMemberListResultModel;
import com.pnf.dex2jar6;

final class MemberStatusCallback implements ConferenceCallbacks.RequestCallback {
    final VideoConfPresenter presenter;

    MemberStatusCallback(VideoConfPresenter videoConfPresenter) {
        this.presenter = videoConfPresenter;
    }

    @Override
    public final void onFailure(String code, String reason, Throwable cause) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Pull member status ", code, ",", reason));
    }

    @Override
    public final void onSuccess(Object result) {
        TeleVideoMemberObject.State mappedState;
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        VideoConferenceMemberListResultModel model = (VideoConferenceMemberListResultModel) result;
        // A null model or a missing or empty list returns before the code is checked.
        if (model == null || model.userList == null || model.userList.isEmpty()) {
            return;
        }
        // A null code is treated like 200. Any other code skips the whole list.
        if (model.code == null || model.code.intValue() == 200) {
            for (VideoConferenceMemberInfoModel memberInfo : model.userList) {
                if (memberInfo != null) {
                    long uid = 0;
                    // A missing uid becomes 0 and is then looked up like any other uid.
                    if (memberInfo.uid != null) {
                        uid = memberInfo.uid.longValue();
                    }
                    TeleVideoUserWindowObject window = this.presenter.findWindowByUid(uid);
                    // Entries with no matching window, or a window without a member, are skipped
                    // silently.
                    if (!(window == null || window.member == null)) {
                        UserIdentityObject me = window.member.getUser();
                        // The current user's own entry is skipped, so only remote members change
                        // state here.
                        if (me != null && me.uid != UserAccountManager.getInstance().getUid()) {
                            ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Pull User ", String.valueOf(me.uid), ", status ", String.valueOf(memberInfo.status)));
                            if (memberInfo.status != null) {
                                mappedState = TeleVideoMemberObject.getUserStateByStatus(memberInfo.status);
                                // These three states end the conference only when callType is 0.
                                // With any other callType they fall through to the ordinary state
                                // update below.
                                if (this.presenter.callType == 0 && (mappedState == TeleVideoMemberObject.State.USER_STATE_NO_SUPPORT || mappedState == TeleVideoMemberObject.State.USER_STATE_BUSY || mappedState == TeleVideoMemberObject.State.USER_STATE_NO_PERMISSION)) {
                                    String tip;
                                    if (mappedState == TeleVideoMemberObject.State.USER_STATE_BUSY) {
                                        tip = AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_remote_is_reject_title);
                                    } else if (mappedState == TeleVideoMemberObject.State.USER_STATE_NO_PERMISSION) {
                                        tip = AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_remote_is_blacked_title_v2);
                                    } else {
                                        tip = AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_callee_version_unsupport);
                                    }
                                    // The tip for busy, no-permission or unsupported is stored as
                                    // rejectTitle before endConference(true) runs, so it is
                                    // already set when the conference ends.
                                    this.presenter.rejectTitle = tip;
                                    this.presenter.endConference(true);
                                } else {
                                    TeleVideoMemberObject.State curState = window.member.getUserState();
                                    // A running member may move only to a state changeState
                                    // allows, and no pulled status may set running itself. Both
                                    // cases are only logged. For example, a pulled running status
                                    // for a joining member is dropped here.
                                    if ((curState == TeleVideoMemberObject.State.USER_STATE_RUNNING && !TeleVideoMemberObject.changeState(curState, mappedState)) || mappedState == TeleVideoMemberObject.State.USER_STATE_RUNNING) {
                                        ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Invalid state ", mappedState.toString(), " <-- ", curState.toString()));
                                    } else if (curState != mappedState) {
                                        if (TeleVideoMemberObject.changeState(curState, mappedState)) {
                                            ConfLogger.info(VideoConfPresenter.TAG, me.uid + " state to " + mappedState + "<---" + curState);
                                            window.member.setUserState(mappedState);
                                        }
                                        if (this.presenter.view != null) {
                                            // The view gets the window's position from
                                            // indexOfWindow together with the member's uid.
                                            int index = this.presenter.indexOfWindow(window);
                                            this.presenter.view.onConfEvent(ConfContract.ConfAction.ACTION_STATE_CHANGE, index, me.uid);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
