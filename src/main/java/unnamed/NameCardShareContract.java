package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** The name-card share screen as its presenter sees it. */
public interface NameCardShareContract {

    interface ShareView {
        void showProgress();

        void hideProgress();

        void onCardLoaded(CardUserObject card);
    }
}
