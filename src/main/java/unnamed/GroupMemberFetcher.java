/*
 * Asks the IM conversation service for a conversation's members and turns each one into a
 * MemberRoleModel that carries only the member's openId. The resulting list, or the error, goes to
 * the caller's callback.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;

import java.util.ArrayList;
import java.util.List;

/** A group conversation's members (their ids), from the IM service. */
public final class GroupMemberFetcher {
    private GroupMemberFetcher() {
    }

    /**
     * The callback must be non-null, since both outcomes call it without a check.
     */
    public static void fetchMembers(String conversationId, final AsyncCallback<List<MemberRoleModel>> callback) {
        IMEngine.getIMService(ConversationService.class).listMembers(new Callback<List<Member>>() {
            @Override
            public void onSuccess(List<Member> members) {
                List<MemberRoleModel> models = new ArrayList<MemberRoleModel>();
                // A null list gives an empty list, and members with no user are skipped. The
                // callback therefore always gets a non-null list, which may be shorter than the
                // member count.
                if (members != null) {
                    for (Member member : members) {
                        if (member == null || member.user() == null) {
                            continue;
                        }
                        MemberRoleModel model = new MemberRoleModel();
                        model.openIdEx = new OpenIdExModel();
                        model.openIdEx.openId = member.user().openId();
                        models.add(model);
                    }
                }
                callback.onDataReceived(models);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            // Partial results are ignored; only onSuccess delivers the list.
            @Override
            public void onProgress(List<Member> data, int progress) {
            }
        }, conversationId, 0, Integer.MAX_VALUE);
    }
}
