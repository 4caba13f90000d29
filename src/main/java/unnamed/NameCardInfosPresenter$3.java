/*
 * Rewrites the navigation intent just before it is sent, copying the organisation from the card
 * captured at creation.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** The organisation picker opens on the card's organisation (org_id, org_name). */
public final class NameCardInfosPresenter$3 implements IntentRewriter {
    final NameCardInfosPresenter presenter;
    final CardUserObject card;

    public NameCardInfosPresenter$3(NameCardInfosPresenter presenter, CardUserObject card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        // Without a profile the intent goes out unchanged, so the picker opens with no
        // organisation preset.
        if (card.cardProfileObject != null) {
            intent.putExtra("org_id", card.cardProfileObject.orgId);
            intent.putExtra("org_name", card.cardProfileObject.orgName);
        }
        return intent;
    }
}
