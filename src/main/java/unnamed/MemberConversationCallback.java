/*
 * Finishes the conversation lookup that resolveMember starts for a conversation member. On success
 * it copies the conversation's title and avatar into the Member, plus its tag when
 * ConversationSpaceDispatcher reports one, and delivers the Member through
 * MemberPickerPresenter.deliverMember. Results that arrive after the presenter's view is inactive
 * are dropped.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.functions.members.Member;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class MemberConversationCallback implements Callback {
    final MemberPickerPresenter presenter;
    final Member member;
    final AsyncCallback<Member> callback;

    MemberConversationCallback(MemberPickerPresenter presenter, Member member, AsyncCallback<Member> callback) {
        this.presenter = presenter;
        this.member = member;
        this.callback = callback;
    }

    @Override
    public final void onProgress(Object o, int i) {
    }

    @Override
    public final void onSuccess(Object o) {
        // The untyped result is cast before the isActive check, so a result that is not a
        // Conversation throws ClassCastException even when the view is inactive.
        Conversation conversation = (Conversation) o;
        if (presenter.view.isActive()) {
            // A missing conversation gets a placeholder name but stays unresolved, so the next
            // resolveMember call looks it up again.
            if (conversation == null) {
                member.name = presenter.context.getString(R.string.dt_cspace_acl_member_conversation_info_none);
                MemberPickerPresenter.deliverMember(member, callback);
            } else {
                member.name = conversation.title();
                member.avatar = IMInterface.getInstance().getConversationAvatar(conversation);
                // The tag is written only when one is reported; otherwise member.tag keeps
                // whatever value it already held.
                if (ConversationSpaceDispatcher.hasConversationTag(conversation)) {
                    member.tag = IMInterface.getInstance().getConversationTag(conversation);
                }
                member.resolved = true;
                MemberPickerPresenter.deliverMember(member, callback);
            }
        }
    }

    @Override
    public final void onException(String error, String reason) {
        if (presenter.view.isActive()) {
            // Errors use the generic data-error string and, as with a missing conversation, leave
            // resolved false.
            member.name = presenter.context.getString(R.string.alimei_data_error);
            MemberPickerPresenter.deliverMember(member, callback);
        }
    }
}
