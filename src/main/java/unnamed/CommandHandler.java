/*
 * Applies conference host commands to members: send checks the command and the sender's host role,
 * changes each resolved target locally through apply and reports to the callback. receive changes
 * only the self member, and only when it is among the command's targets. Both go through targets,
 * which turns a command into the members it names.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.UserAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out the host commands of a conference (mute, unmute, mute all, set host, kick): sent
 * ones change the targeted members, received ones change this device's own state.
 */
public final class CommandHandler {
    /** The app's listener for the session's events, kept for the commands' side effects. */
    public SessionReceiver receiver;

    public void setReceiver(SessionReceiver receiver) {
        this.receiver = receiver;
    }

    /** Sends a command to its targets (everyone but self for the "all" commands). */
    public void send(MoziConfSession session, ConfCommand command, ConfResultCallback callback) {
        // A missing session, command or type fails before any member is touched; every result goes
        // through MainThreadCallbacks.
        if (session == null || command == null || command.type == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("invalid command"));
            return;
        }
        // Only a host may send a command, Focus aside.
        if (!session.getSelfMember().isHost() && command.type != ConfCommand.CommandType.Focus) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("not host"));
            return;
        }
        for (ConfMember member : targets(session, command)) {
            apply(member, command.type);
        }
        // Success carries no value.
        MainThreadCallbacks.postResult(callback, (Object) null);
    }

    /** Applies a command received from the host to this device. */
    public void receive(ConfCommand command, MoziConfSession session) {
        ConfMember self = session.getSelfMember();
        if (self == null) {
            return;
        }
        // The all commands are let through here because targets leaves self out of them.
        boolean all = command.type == ConfCommand.CommandType.muteAll || command.type == ConfCommand.CommandType.unMuteAll;
        if (!all && !targets(session, command).contains(self)) {
            return;
        }
        switch (command.type) {
            case mute:
            case muteAll:
                // setMuted takes whether the mic is open
                if (!self.isHost()) {
                    session.setMuted(false, ConfMember.StateCause.Other);
                }
                break;
            case unMute:
            case unMuteAll:
                session.setMuted(true, ConfMember.StateCause.Other);
                break;
            case SetHost:
                // The role value matches what apply gives a target of SetHost.
                self.setRole(1);
                break;
            case kick:
                self.setAttendState(ConfMember.AttendState.Kicked);
                break;
            default:
                break;
        }
    }

    private static List<ConfMember> targets(MoziConfSession session, ConfCommand command) {
        List<ConfMember> members = new ArrayList<>();
        // For muteAll and unMuteAll, every member the manager lists, except null entries and self,
        // is a target.
        if (command.type == ConfCommand.CommandType.muteAll || command.type == ConfCommand.CommandType.unMuteAll) {
            for (ConfMember member : session.memberManager.filterMembers(null)) {
                if (member != null && !member.isSelf()) {
                    members.add(member);
                }
            }
            return members;
        }
        List<UserAgent> agents = new ArrayList<>();
        if (command.targets != null) {
            agents.addAll(command.targets);
        }
        // command.target is added after the list unless already in it, so a user named twice is
        // looked up once; for targets [A, B] and target B the agents are [A, B].
        if (command.target != null && !agents.contains(command.target)) {
            agents.add(command.target);
        }
        for (UserAgent agent : agents) {
            // Null agents and users not found in the session are skipped, so the result may be
            // shorter than the agents.
            ConfMember member = agent == null ? null : session.findMember(agent.userId);
            if (member != null) {
                members.add(member);
            }
        }
        return members;
    }

    private static void apply(ConfMember member, ConfCommand.CommandType type) {
        // Types other than mute, unmute, set host and kick, such as Focus, change nothing.
        switch (type) {
            case mute:
            case muteAll:
                member.setMicOpen(false, ConfMember.StateCause.Other);
                break;
            case unMute:
            case unMuteAll:
                member.setMicOpen(true, ConfMember.StateCause.Other);
                break;
            case SetHost:
                member.setRole(1);
                break;
            case kick:
                member.setAttendState(ConfMember.AttendState.Kicked);
                break;
            default:
                break;
        }
    }
}
