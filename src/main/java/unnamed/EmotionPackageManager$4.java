package unnamed;

import java.util.List;

/** The emotion service's answer to removing favourites: on success they leave the manager's list too. */
public final class EmotionPackageManager$4 extends CallbackAdapter<Void, Object> {
    final EmotionPackageManager manager;
    final List<Long> ids;

    @SuppressWarnings("unchecked")
    public EmotionPackageManager$4(EmotionPackageManager manager, List<Long> ids, AsyncCallback callback) {
        super((AsyncCallback<Object>) callback);
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void onSuccess(Void result) {
        manager.removeFavEmotions(ids);
        super.onSuccess(result);
    }
}
