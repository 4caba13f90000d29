/*
 * recognize forwards a picture path to the recognition service found through ServiceLocator.
 * Holder loads the own card through MyNameCardCache.Loader and writes it back through the card
 * service. After a successful write, Holder sets the loader's forceRefresh so the next load reads
 * fresh data.
 */
package unnamed;

import com.taobao.ma.model.RecognizeResponseObject;

/** Hands a card picture to the back end's recognition and its answer to the callback. */
public final class NameCardService {
    private static final NameCardService INSTANCE = new NameCardService();

    public static NameCardService getInstance() {
        return INSTANCE;
    }

    public void recognize(String picturePath, AsyncCallback<RecognizeResponseObject> callback) {
        NameCardRecognizeService service = ServiceLocator.get(NameCardRecognizeService.class);
        // A missing service is reported through the callback as err_parameter instead of throwing.
        if (service == null) {
            callback.onException("err_parameter", "service is null");
            return;
        }
        service.recognize(picturePath, callback);
    }

    /** The user's own name card: loaded through the kept copy, saved (first time) or edited through the card service. */
    public static final class Holder {
        private static final Holder HOLDER = new Holder();

        public static Holder getInstance() {
            return HOLDER;
        }

        /**
         * May answer from the kept copy without calling the service.
         */
        public void loadCard(AsyncCallback<com.alibaba.android.dingtalk.userbase.model.CardUserObject> callback) {
            MyNameCardCache.Loader.getInstance().load(callback);
        }

        public void createOrUpdateCard(final com.alibaba.android.dingtalk.userbase.model.CardUserObject card,
                final AsyncCallback<com.alibaba.android.dingtalk.userbase.model.CardUserObject> callback) {
            com.alibaba.android.user.namecard.service.CardIService service =
                    ServiceLocator.get(com.alibaba.android.user.namecard.service.CardIService.class);
            LoadListener<CardRecord> listener = new LoadListener<CardRecord>() {
                @Override
                public void onLoadSuccess(CardRecord record) {
                    // Marks the kept card stale, so the next loadCard goes to the service.
                    MyNameCardCache.Loader.getInstance().forceRefresh = true;
                    // The caller gets back the card it passed in, not the record the service
                    // returned.
                    callback.onDataReceived(card);
                }

                @Override
                public void onException(String code, String reason, Throwable cause) {
                    callback.onException(code, reason);
                }
            };
            // initedCard true means the card already exists and is edited; a missing profile or
            // extension counts as a first save.
            boolean inited = card.cardProfileObject != null && card.cardProfileObject.cardExtensionObject != null
                    && card.cardProfileObject.cardExtensionObject.initedCard;
            if (inited) {
                service.editCard(MyNameCardCache.toRecord(card), listener);
            } else {
                service.saveCard(MyNameCardCache.toRecord(card), listener);
            }
        }
    }
}
