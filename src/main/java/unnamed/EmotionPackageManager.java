package unnamed;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user's favourite stickers, as the back end's emotion service keeps them; a copy in memory. */
public final class EmotionPackageManager {
    private static final EmotionPackageManager INSTANCE = new EmotionPackageManager();

    final List<EmotionDetailObject> favEmotions = new CopyOnWriteArrayList<EmotionDetailObject>();

    private EmotionPackageManager() {
    }

    public static EmotionPackageManager getInstance() {
        return INSTANCE;
    }

    /** The favourites, newest first. */
    public List<EmotionDetailObject> getFavEmotions() {
        return new ArrayList<EmotionDetailObject>(favEmotions);
    }

    /** Adds an uploaded picture as a favourite; the callback hears the saved sticker. */
    @SuppressWarnings("unchecked")
    public void addFavEmotion(String mediaId, String mediaUrl, final AsyncCallback callback) {
        ConversationHub.getInstance().getEmotionService().addCustomEmotion(mediaId, mediaUrl,
                new CallbackAdapter<EmotionDetailObject, Object>((AsyncCallback<Object>) callback) {
                    @Override
                    public void onSuccess(EmotionDetailObject emotion) {
                        if (emotion != null) {
                            favEmotions.add(0, emotion);
                        }
                        super.onSuccess(emotion);
                    }
                });
    }

    /** Saves a sticker seen in a chat as a favourite; the callback hears the saved sticker. */
    @SuppressWarnings("unchecked")
    public void addEmotion(String mediaId, String authMediaId, String authEntity, final AsyncCallback callback) {
        ServiceLocator.get(ConversationHub.EmotionIService.class).addEmotion(mediaId, authMediaId, authEntity,
                new CallbackAdapter<EmotionDetailObject, Object>((AsyncCallback<Object>) callback) {
                    @Override
                    public void onSuccess(EmotionDetailObject emotion) {
                        if (emotion != null) {
                            favEmotions.add(0, emotion);
                        }
                        super.onSuccess(emotion);
                    }
                });
    }

    /** Whether a favourite has the media id. */
    public boolean hasMediaId(String mediaId) {
        if (mediaId == null || mediaId.isEmpty()) {
            return false;
        }
        for (EmotionDetailObject e : favEmotions) {
            if (e != null && e.emotionMediaId != null && mediaId.equals(String.valueOf(e.emotionMediaId))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a favourite has the protected media id. */
    public boolean hasAuthMediaId(String authMediaId) {
        if (authMediaId == null || authMediaId.isEmpty()) {
            return false;
        }
        for (EmotionDetailObject e : favEmotions) {
            if (e != null && authMediaId.equals(e.authMediaId)) {
                return true;
            }
        }
        return false;
    }

    /** Takes the favourites again from the back end. */
    @SuppressWarnings("unchecked")
    public void syncFavEmotions(final AsyncCallback callback) {
        ConversationHub.getInstance().getEmotionService().listCustomEmotions(
                new CallbackAdapter<List<EmotionDetailObject>, Object>((AsyncCallback<Object>) callback) {
                    @Override
                    public void onSuccess(List<EmotionDetailObject> emotions) {
                        favEmotions.clear();
                        if (emotions != null) {
                            favEmotions.addAll(emotions);
                        }
                        super.onSuccess(emotions);
                    }
                });
    }

    /** Drops the favourites of the ids from the copy in memory. */
    void removeFavEmotions(List<Long> ids) {
        for (Iterator<EmotionDetailObject> it = favEmotions.iterator(); it.hasNext(); ) {
            EmotionDetailObject e = it.next();
            if (e != null && ids.contains(e.emotionId)) {
                favEmotions.remove(e);
            }
        }
    }
}
