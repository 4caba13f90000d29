package unnamed;

/**
 * Contract pairing the screenshot feedback presenter with its view.
 */
public interface ScreenShotFeedbackContract {

    public interface ScreenShotFeedbackPresenter extends BasePresenter {
    }

    public interface ScreenShotFeedbackView extends BaseView {

        void showFeedbackTip(String str1, String str2, String str3, String str4);

        void showScreenshot(String str);

        void onConfirm();

    }

}
