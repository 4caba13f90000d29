/*
 * Receives a captured bitmap from CameraView and logs how long the capture took since startTime.
 * It then hands the bitmap to the fragment's host activity, if that activity implements
 * FaceDetectCallback.
 */
package com.alibaba.dingtalk.facebox.camera.fragment;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.CameraView;
import unnamed.FaceDetectCallback;
import unnamed.Logger4;

public final class TakePhotoCallback implements CameraView.PictureCallback {
    final DetectCameraFragment fragment;
    /**
     * Must come from SystemClock.elapsedRealtime, because onPictureTaken subtracts it from that
     * clock; for example, a start of 5000 and an end of 5320 logs 320 ms.
     */
    final long startTime;

    public TakePhotoCallback(DetectCameraFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public final void onPictureTaken(Bitmap bitmap) {
        long end = SystemClock.elapsedRealtime();
        Logger4.log("facebox", "DetectCameraFragment",
                CommonUtils.getAppendString("[Fragment] takePhoto useTime=", end - startTime));
        final FaceDetectCallback callback = fragment.getHostCallback();
        if (callback != null) {
            callback.onBitmap(bitmap);
        }
    }
}
