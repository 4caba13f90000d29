/*
 * Declares the presenter–view pair for a face recognition window. The presenter is set up from an
 * intent, builds the camera fragment and receives results or errors; the view redraws, finishes
 * and reports whether it is alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * 蓝牙考勤人脸识别组件契约。
 */
public interface FaceRecognitionContract {

    /**
     * P
     */
    public interface FaceRecognitionPresenter {
        /**
         * 根据上传的入参，初始化展示信息
         *
         * @param intent 上传的入参
         * @return true，初始化展示信息成功；false，初始化展示信息出错
         */
        boolean initData(Intent intent);

        /**
         * In the shown presenter this depends on settings prepared by initData, so initData must
         * run first.
         */
        Fragment createFragment();

        void onClose();

        /**
         * The shown presenter acts here on state recorded earlier by the result callbacks.
         */
        void showPopupWindow();

        void onDataReceived(String faceValue);

        void onException(String errorCode, String errorMsg);

        String getSpaceTitle();

        /**
         * 需要舒张时上报埋点并重新拉起人脸识别
         */
        void onNeedFacePose();

        /**
         * 上报失败时弹窗展现埋点
         */
        void reportPopupShow();
    }

    /**
     * V
     */
    public interface FaceRecognitionView {

        @NonNull
        Activity getActivity();

        void updateView();

        void finish();

        boolean isAlive();
    }
}
