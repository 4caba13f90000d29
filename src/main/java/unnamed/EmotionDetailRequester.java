package unnamed;

/** Asks the back end for a sticker package's detail; its stickers are kept by the package manager. */
public final class EmotionDetailRequester {
    private static final EmotionDetailRequester INSTANCE = new EmotionDetailRequester();

    /** The back end's sticker package detail service. */
    public interface EmotionDetailIService extends IdlService {
        void getPackageDetail(Long packageId, CallbackAdapter<EmotionPackageInfo, Object> callback);
    }

    private EmotionDetailRequester() {
    }

    public static EmotionDetailRequester getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void requestDetail(final long packageId, AsyncCallback callback) {
        ServiceLocator.get(EmotionDetailIService.class).getPackageDetail(packageId,
                new CallbackAdapter<EmotionPackageInfo, Object>((AsyncCallback<Object>) callback) {
                    @Override
                    public void onSuccess(EmotionPackageInfo info) {
                        if (info != null && info.emotions != null) {
                            StickerPackageManager.getInstance().putDetailList(packageId, info.emotions);
                        }
                        super.onSuccess(info);
                    }
                });
    }
}
