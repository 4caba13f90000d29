/*
 * Receives the user profile that resolveMember fetches for a user member. While the view is
 * active, it copies the display name and avatar media id into the Member and passes it to
 * MemberPickerPresenter.deliverMember.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.functions.members.Member;

final class UserInfoCallback implements AsyncCallback<UserInfoModel> {
    final MemberPickerPresenter presenter;
    final Member member;
    final AsyncCallback<Member> callback;

    UserInfoCallback(MemberPickerPresenter presenter, Member member, AsyncCallback<Member> callback) {
        this.presenter = presenter;
        this.member = member;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(UserInfoModel infoModel) {
        if(presenter.view.isActive()){
            // A null model is treated like a failure: the member gets the error-string name and
            // resolved stays false, so the next resolveMember call fetches it again.
            if(infoModel == null){
                member.name = presenter.context.getString(R.string.alimei_data_error);
                MemberPickerPresenter.deliverMember(member, callback);
            }else{
                member.name = infoModel.getDisplayName();
                member.avatar = infoModel.avatarMediaId;
                member.resolved = true;
                MemberPickerPresenter.deliverMember(member, callback);
            }
        }
    }

    @Override
    public final void onProgress(UserInfoModel userInfoModel, int i) {

    }

    @Override
    public final void onException(String errCode, String errorMsg) {
        // Failures also log the error code and message under the CSpace tag, after the member has
        // already been delivered.
        if(presenter.view.isActive()){
            member.name = presenter.context.getString(R.string.alimei_data_error);
            MemberPickerPresenter.deliverMember(member, callback);
            Logger.log("CSpace", "SpaceMemberPresenter",
                    ErrorFormatter.format("AclMemberViewHolder initUserInfo", errCode, errorMsg, null));
        }
    }
}
