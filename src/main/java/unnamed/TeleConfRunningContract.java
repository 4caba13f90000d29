/*
 * Pairs the running-conference presenter with a view that shows touch and page-slide guides and a
 * recording or idle indicator.
 */
package unnamed;

public interface TeleConfRunningContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends LiveEntryViewBase {

        void showTouchGuide(TeleConfRunningPresenter.TouchGuideCallback callback);

        void showPageSlideGuide();

        void showRecordingState();

        void showIdleState();
    }

}
