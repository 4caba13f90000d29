/*
 * Member state listener bound to a ConfMemberManager. When an Attend-type event shows the local
 * member in the Kicked state, it sets the manager's session mode to 10002; all other events are
 * ignored.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

/**
 * 自己被踢出时通知会话
 */
public final class ConfMemberManager$1 implements ConfMember.StateChangeListener {
    final ConfMemberManager manager;

    public ConfMemberManager$1(ConfMemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(ConfMember.StateChangeEvent event) {
        if (event != null && event.member != null && event.type == ConfMember.StateType.Attend) {
            //成员状态改变
            if (event.member.getAttendState() == ConfMember.AttendState.Kicked &&
                    event.member.isSelf()) {
                manager.session.setMode(10002);
            }
        }
    }
}
