/*
 * Declares the presenter and view contracts for screenshot feedback, where the view shows a tip
 * and a screenshot and handles confirmation.
 */
package unnamed;

public interface ScreenShotFeedbackContract {

    public interface ScreenShotFeedbackPresenter extends BasePresenter {
    }

    public interface ScreenShotFeedbackView extends BaseView {

        void showFeedbackTip(String mobile, String tmpCode, String currentFactor, String nextFactor);

        void showScreenshot(String nextIdentifyUrl);

        void onConfirm();

    }

}
