/*
 * Declares a service for reading the meeting's member list and for registering listeners that
 * receive the whole current list whenever it changes.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

public interface MemberListService extends BaseService {

    /** 监听会议成员列表变化 */
    interface MemberListListener {

        /**
         * 会议成员列表更新
         * @param members 当前会议成员列表
         */
        void onMembersChanged(List<ConfMember> members);
    }

    /**
     * 添加会议成员变化监听器
     */
    public void addListener(final MemberListListener listener);

    /**
     * 删除会议成员变化监听器
     */
    public void removeListener(MemberListListener listener);

    /**
     * 获取会议成员列表
     */
    public List<ConfMember> getMembers();

}
