package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;

import java.util.List;

/** The user's sticker package records on the back end: the packages the user has downloaded. */
public final class EmotionPackageService {
    private static final EmotionPackageService INSTANCE = new EmotionPackageService();

    /** The back end's sticker record service. */
    public interface EmotionRecordIService extends IdlService {
        void listDownloadRecords(CallbackAdapter<List<EmotionPackageObject>, Object> callback);
    }

    private EmotionPackageService() {
    }

    public static EmotionPackageService getInstance() {
        return INSTANCE;
    }

    /** The packages this user downloaded, newest first, as the back end keeps them. */
    @SuppressWarnings("unchecked")
    public void fetchDownloadRecords(AsyncCallback callback) {
        ServiceLocator.get(EmotionRecordIService.class).listDownloadRecords(
                new CallbackAdapter<List<EmotionPackageObject>, Object>((AsyncCallback<Object>) callback));
    }
}
