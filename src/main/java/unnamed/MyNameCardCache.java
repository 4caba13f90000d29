/*
 * Keeps one card in memory and hands it out while it belongs to the current account. The card is
 * reloaded after forceRefresh is set or the account changes. Two static converters translate
 * between the card service's flat CardRecord and the nested CardUserObject (user, profile,
 * extension, dynamic part), one in each direction.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardDynamicObject;
import com.alibaba.android.dingtalk.userbase.model.CardExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.CardProfileObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.user.namecard.service.CardIService;

/** The signed-in user's own name card, kept after it is loaded from the card service. */
public final class MyNameCardCache {
    private MyNameCardCache() {
    }

    /** Hands out the kept card of the current account, or loads it; forceRefresh makes the next load ask the service. */
    public static final class Loader {
        private static final Loader INSTANCE = new Loader();

        /**
         * Set by NameCardService.Holder after a successful save, so the next load skips the kept
         * card.
         */
        public boolean forceRefresh;
        private CardUserObject card;

        private Loader() {
        }

        public static Loader getInstance() {
            return INSTANCE;
        }

        public void load(final AsyncCallback<CardUserObject> callback) {
            final long uid = UserAccountManager.getInstance().getCurrentUid();
            // Read once into a local so the check and the hand-out below use the same object.
            CardUserObject kept = card;
            // A kept card is used only when no refresh is asked and its uid matches; after
            // switching accounts, uid 7 kept against current uid 9 misses and reloads.
            if (!forceRefresh && kept != null && kept.uid == uid) {
                callback.onDataReceived(kept);
                return;
            }
            // Cleared before the request, so a single forced load follows each save, whether or
            // not it succeeds.
            forceRefresh = false;
            ServiceLocator.get(CardIService.class).getMyselfCard(new LoadListener<CardRecord>() {
                @Override
                public void onLoadSuccess(CardRecord record) {
                    // The uid taken at call time fills in a record without its own uid. A null
                    // record gives null, which also clears the kept card.
                    CardUserObject loaded = toCardUser(record, uid);
                    card = loaded;
                    callback.onDataReceived(loaded);
                }

                @Override
                public void onException(String code, String reason, Throwable cause) {
                    // The Throwable is dropped; only code and reason reach the caller.
                    callback.onException(code, reason);
                }
            });
        }
    }

    /**
     * Null boxed fields get defaults: the caller's uid, orgId 0 and false for each flag. The
     * dynamic part exists only when the record has a QR code.
     */
    static CardUserObject toCardUser(CardRecord record, long uid) {
        if (record == null) {
            return null;
        }
        CardUserObject user = new CardUserObject();
        user.uid = record.uid != null ? record.uid : uid;
        user.name = record.name;
        user.tel = record.mobile;
        user.avatarMediaId = record.avatarMediaId;
        CardProfileObject profile = new CardProfileObject();
        profile.orgId = record.orgId != null ? record.orgId : 0L;
        profile.orgName = record.orgName;
        profile.title = record.title;
        profile.email = record.email;
        profile.address = record.address;
        profile.introduce = record.introduce;
        CardExtensionObject extension = new CardExtensionObject();
        extension.initedCard = Boolean.TRUE.equals(record.initedCard);
        extension.orgAuthed = Boolean.TRUE.equals(record.orgAuthed);
        extension.titleAuthed = Boolean.TRUE.equals(record.titleAuthed);
        profile.cardExtensionObject = extension;
        if (record.qrCode != null) {
            profile.cardDynamicObject = new CardDynamicObject();
            profile.cardDynamicObject.qrCode = record.qrCode;
        }
        user.cardProfileObject = profile;
        return user;
    }

    /**
     * Inverse of toCardUser; user must not be null. A missing profile leaves every organisation
     * field of the record null, and a missing extension or dynamic part leaves its fields null.
     */
    static CardRecord toRecord(CardUserObject user) {
        CardRecord record = new CardRecord();
        record.uid = user.uid;
        record.name = user.name;
        record.mobile = user.tel;
        record.avatarMediaId = user.avatarMediaId;
        CardProfileObject profile = user.cardProfileObject;
        if (profile != null) {
            record.orgId = profile.orgId;
            record.orgName = profile.orgName;
            record.title = profile.title;
            record.email = profile.email;
            record.address = profile.address;
            record.introduce = profile.introduce;
            if (profile.cardExtensionObject != null) {
                record.initedCard = profile.cardExtensionObject.initedCard;
                record.orgAuthed = profile.cardExtensionObject.orgAuthed;
                record.titleAuthed = profile.cardExtensionObject.titleAuthed;
            }
            if (profile.cardDynamicObject != null) {
                record.qrCode = profile.cardDynamicObject.qrCode;
            }
        }
        return record;
    }
}
