/*
 * Sends contact name cards, started on a task thread when contacts are picked for a name card.
 * Each non-null identity becomes one NamecardDo with uid, nick and avatar media id, and is sent as
 * its own message in list order.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;

import java.util.List;

final class NameCardSendTask  implements Runnable {
    final List identities;
    final ChatSendPresenter presenter;
    NameCardSendTask(ChatSendPresenter presenter,List identities) {
        this.presenter = presenter;
        this.identities = identities;
    }

    @Override
    public void run() {
        for (UserIdentityObject userIdentity : (List<UserIdentityObject>) identities) {
            if (userIdentity != null) {
                NamecardDo namecardDo = new NamecardDo();
                namecardDo.uid = userIdentity.uid;
                namecardDo.name = userIdentity.nick;
                // The mobile number is copied only for identities with source 1; for other sources
                // the card has no phone.
                if (userIdentity.source == 1) {
                    namecardDo.phone = userIdentity.mobile;
                }
                namecardDo.avatarMediaId = userIdentity.mediaId;
                presenter.getMessageSender().sendNamecard(namecardDo);
            }
        }
    }
}
