/*
 * Keeps the conference's member list ordered by priority and tells registered member listeners
 * about additions, removals and state changes. Push events of type 2 for the current conference,
 * and direct calls to updateMembers, turn server user models into members to add, update or
 * remove; models older than a member's join time are filtered out. The manager registers itself as
 * state listener on every member it adds, so a member's state change reorders the list through
 * MemberSorter before listeners hear of it. Lookups and filters scan the list with Predicate
 * objects.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 会中人员管理类
 */
public final class ConfMemberManager implements ConfMember.StateChangeListener, ConfPushEventDispatcher.ConfPushEventHandler {
    public IConfSession session;
    public ConfMember localMember;

    /**
     * Kept in descending priority order by MemberSorter.reorder; addMember refuses duplicates by
     * uid and session id.
     */
    private List<ConfMember> members = new LinkedList<>();
    public List<IConfSession.MemberListener> listeners = new LinkedList<>();

    /**
     * Returns the first member whose uid equals uid. An empty or null pid matches any session;
     * otherwise pid must equal the member's session id. For example, findMember("7", null) returns
     * the first member with uid 7 in any session.
     */
    public final ConfMember findMember(final String uid, final String pid) {
        return findFirstMember(new Predicate() {
            @Override
            public final boolean test(Object obj) {
                boolean b;
                ConfMember member = (ConfMember) obj;
                if (member == null || !TextUtils.equals(uid, member.getUid())) {
                    b = false;
                }
                else if (TextUtils.isEmpty(pid)) {
                    b = true;
                } else b = TextUtils.equals(pid, member.getSessionId());
                return b;
            }
        });
    }

    /**
     * 过滤与会成员
     *
     * @param p 过滤的条件
     * @return 满足条件的成员列表
     */
    public final List<ConfMember> filterMembers(Predicate<ConfMember> p) {
        // Returns a fresh ArrayList, so callers can change it without touching the member list.
        List<ConfMember> list = new ArrayList<>();
        if (p == null) {//没有条件就全部添加
            list.addAll(members);
        } else {
            for (ConfMember member : members) {
                if (member != null && p.test(member)) {//有条件，并且满足条件
                    list.add(member);
                }
            }
        }
        return list;
    }

    /**
     * 查找第一个满足条件的成员
     *
     * @param p 指定条件
     * @return 成员
     */
    public final ConfMember findFirstMember(Predicate<ConfMember> p) {
        // A null predicate matches nothing, so the result is null rather than the first member.
        for (ConfMember member : members) {
            if (member != null && p != null && p.test(member)) {
                return member;
            }
        }
        return null;
    }

    /**
     * 得到自己
     */
    public final ConfMember getSelfMember() {
        return findFirstMember(new Predicate() {
            @Override
            public final boolean test(Object obj) {
                ConfMember member = (ConfMember) obj;
                return member != null && member.isSelf();
            }
        });
    }

    /**
     * @param index  小于0时会插入到队列尾
     */
    public void addMember(int index, ConfMember member) {
        if (member == null) return;
        // findMember treats an empty session id as a wildcard, so a member with no session id is
        // refused whenever any member with its uid exists.
        if (member != null && findMember(member.getUid(), member.getSessionId()) != null) return;//成员已存在
        //根据索引将成员插入到对应位置
        if (index >= 0) {
            members.add(index, member);
        } else {
            members.add(member);
        }
        // The insertion position is only a starting point: reorder then moves the member to its
        // priority slot when its cached priority changes.
        MemberSorter.reorder(members, member);
        // Registering here routes later state changes of this member into onStateChanged.
        member.addStateChangeListener(this);
        for (IConfSession.MemberListener listener : listeners) {
            listener.onMemberAdded(member);
        }
    }

    /**
     * 移除成员
     *
     * @param member 成员
     */
    public final void removeMember(ConfMember member) {
        if (member != null && members.contains(member)) {
            members.remove(member);
            // Unregistered so that a removed member no longer reorders the list.
            member.removeStateChangeListener(this);
            for (IConfSession.MemberListener listener : listeners) {
                listener.onMemberRemoved(member);
            }
        }
    }

    /**
     * 加入监听
     */
    public final void addListener(IConfSession.MemberListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 收到PushEvent
     */
    @Override
    public final void onPushEvent(ConfPushEvent pushEvent) {
        // Only event type 2 is handled; everything else returns here.
        if (pushEvent == null || 2 != pushEvent.eventType) return;
        ConfPushEvent.ConfMemberPushEvent memberPushEvent = ObjectCasts.castTo(pushEvent, ConfPushEvent.ConfMemberPushEvent.class);
        if (session != null && memberPushEvent != null && !CollectionUtils3.isEmpty(memberPushEvent.userModels)) {
            // Events for another conference id are dropped.
            if (TextUtils.equals(session.getConfId(), memberPushEvent.confId)) {
                updateMembers(memberPushEvent.userModels);
            }
        }
    }

    /**
     * 更新与会成员
     */
    public final void updateMembers(List<MoziConfUserModel> userModels) {
        if (session == null || CollectionUtils3.isEmpty(userModels)) return;
        for (MoziConfUserModel moziConfUserModel : userModels) {
            if (session != null && moziConfUserModel != null) {
                //根据userId查找成员
                ConfMember confMember = findMember(String.valueOf(moziConfUserModel.userId), null);
                if (confMember == null) {//成员不存在,创建新的成员
                    ConfMember newMember = new ConfMember(ConfModelConverter
                            .toUserAgent(moziConfUserModel), false);
                    ConfModelConverter.applyUserModel(moziConfUserModel, newMember);
                    //create a new user kick out from conf.
                    if (newMember.getAttendState() != ConfMember.AttendState.Kicked) {
                        addMember(-1, newMember);//没有被踢出,添加到尾部
                    }
                } else if (!confMember.isSelf()) {//成员存在非自己
                    //更新成员属性
                    if (SafeParser.unboxLong(moziConfUserModel.startTimestamp) >= confMember.getJoinTime()) {
                        ConfModelConverter.applyUserModel(moziConfUserModel, confMember);
                        if (confMember.getAttendState() == ConfMember.AttendState.Kicked) {
                            //remove a kicked out user from conf.
                            removeMember(confMember);
                        }
                    }
                } else {//成员存在，并且是自己
                    // The model describes the local session when its participant id equals the
                    // local session id, or when it has no participant id while the local member is
                    // still Inviting.
                    boolean b = TextUtils.equals(confMember.getSessionId(), moziConfUserModel.participantId);
                    if (!b) {
                        if (TextUtils.isEmpty(moziConfUserModel.participantId) && confMember.getAttendState() == ConfMember.AttendState.Inviting) {
                            b = true;
                        } else {
                            b = false;
                        }
                    }
                    if (b) {//信息合法
                        ConfModelConverter.applyUserModel(moziConfUserModel, confMember);
                        continue;
                    }
                    //kicked
                    long pu = SafeParser.unboxLong(moziConfUserModel.startTimestamp);
                    if (confMember.getJoinTime() > 0 && pu > confMember.getJoinTime()) {
                        session.setMode(10003);
                    }
                }
            }
        }
    }

    /**
     * 有成员状态改变
     *
     * @param event 状态变化事件
     */
    @Override
    public final void onStateChanged(ConfMember.StateChangeEvent event) {
        if (event != null && event.member != null) {//成员不为空
            // Reordering happens before listeners are called, so they see the list already in its
            // new order.
            MemberSorter.reorder(members, event.member);
            for (IConfSession.MemberListener listener : listeners) {
                listener.onMemberStateChanged(event);
            }
        }
    }
}
