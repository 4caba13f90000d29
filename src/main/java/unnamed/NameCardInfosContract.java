package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** The name-card editor as its presenter sees it. */
public interface NameCardInfosContract {

    interface InfosView {
        void bindCardUser(CardUserObject card);

        void finishWithResult();
    }
}
