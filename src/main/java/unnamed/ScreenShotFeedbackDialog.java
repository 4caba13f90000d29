/*
 * A floating popup that shows a thumbnail of a screenshot the user has just taken. Tapping the
 * feedback area uploads the file and opens a feedback web page with the uploaded media's URL.
 * ScreenShotMonitor creates it, resets retryCount, calls loadImage, sets startTime, calls
 * scheduleDismiss and then shows it. Retries and the auto-dismiss check run only while the
 * monitor's pending flag is true. Dismissing the popup clears that flag and cancels the posted
 * runnables by their tokens.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.upload.UploadParams;
import com.laiwang.protocol.media.MediaIdManager;

import java.net.URLEncoder;

public final class ScreenShotFeedbackDialog extends DDPopupWindow {
    /**
     * These tokens tag the posted runnables, so onDismiss can remove every queued retry and
     * dismiss check at once.
     */
    private final String tryShowToken = "try_show_delay_token";
    private final String finishToken = "finish_delay_token";
    String filePath;
    Activity activity;
    ImageView imageView;
    DDProgressDialog progressDialog;
    /**
     * Counts image decode retries. After 5 failed retries a fallback picture is shown.
     */
    int retryCount = 0;
    /**
     * Set from elapsedRealtime just before scheduleDismiss. The auto-dismiss check measures from
     * this value.
     */
    long startTime = 0;
    private MediaUploadParams uploader = new MediaUploadParams();

    ScreenShotFeedbackDialog(@NonNull Activity context, @NonNull String path) {
        super(context);

        this.activity = context;
        this.filePath = path;

        // Without an activity the popup gets no content. ScreenShotMonitor then never shows it,
        // because it checks for that activity first.
        if (this.activity != null) {

            View v = LayoutInflater.from(this.activity).inflate(R.layout.activity_float_feedback_layout, null);
            setContentView(v);
            imageView = (ImageView) v.findViewById(R.id.screen_shot_iv);
            v.findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {

                    ContactLogger.log("click screenshot feedback");
                    // Dismissing first clears pending and cancels the image retries before the
                    // upload starts.
                    dismiss();
                    UploadParams uploadParams = new UploadParams();
                    uploadParams.a = filePath;
                    MediaCallback callback = new MediaCallback() {

                        @Override
                        public final void onSuccess(Object data) {

                            UploadResponse response = (UploadResponse) data;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ContactLogger.log("upload screenshot success");

                            try {
                                // The media id is turned into a URL and URL-encoded so it can sit
                                // as one query value. A null response gives an empty media id.
                                String url = TextFormatter.concat("https://h5.feedback.example/feedback/index.html?lwfrom=20170808152022530&id=945&autoFillImg=",
                                        URLEncoder.encode(MediaIdManager.convertToUrl(response == null ? "" : response.mediaId)));
                                WebViewInterface.getInstance().openUrl(activity, url, "");
                            } catch (Exception e) {
                                ContactLogger.log(TextFormatter.concat("uploadScreenShotAnd2FeedbackPage failed and errorMsg : ", e.getMessage()));
                            }
                        }

                        @Override
                        public final void onProgress(long taskId, long total, int progress) {
                        }

                        @Override
                        public final void onException(int code, String msg) {

                            // A failed upload closes the progress dialog and logs the error code,
                            // with no retry.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ContactLogger.log(TextFormatter.concat("uploadScreenShotAnd2FeedbackPage failed and errorCode : ", String.valueOf(code), " and errorMsg: ", msg));
                        }
                    };

                    int dt_processing_please_wait = R.string.dt_processing_please_wait;
                    // The progress dialog is created on the first tap and reused on later taps.
                    if (progressDialog == null) {
                        progressDialog = DDProgressDialog.showDialog(activity, "", activity.getString(dt_processing_please_wait));
                    } else {
                        progressDialog.show();
                    }

                    MediaUploader.getInstance().upload(uploadParams, callback, uploader);
                }
            });
            v.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                }
            });

            this.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {

                    // Clearing pending lets the monitor accept the next screenshot. Removing
                    // callbacks by token stops the retry and dismiss chains.
                    ScreenShotMonitor.getInstance().pending = false;
                    MainHandler.getInstance().removeCallbacksAndMessages(tryShowToken);
                    MainHandler.getInstance().removeCallbacksAndMessages(finishToken);
                }
            });

            // A PopupWindow needs a background drawable for outside touches to dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
            setInputMethodMode(INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Decodes the file, and an OutOfMemoryError counts as not ready yet. Failed decodes retry
     * every 500 ms while pending is true. Starting from 0, the sixth attempt, about 2500 ms in,
     * runs with retryCount at 5, and failing again sets the fallback drawable.
     */
    void loadImage(final ImageView img, final String path) {

        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            ContactLogger.log(TextFormatter.concat("try to show screenshot but oom : ", e.getMessage()));
        }
        if (bmp != null) {
            img.setImageBitmap(bmp);
        } else if (retryCount >= 5) {
            ContactLogger.log("try to show screenshot and retry count is over limit");
            img.setImageResource(R.drawable.dialog_bg_feedback);
        } else {
            MainHandler.getInstance().postAtTime(new Runnable() {
                @Override
                public final void run() {

                    // Once the popup is dismissed, pending is false and the retry chain ends.
                    if (ScreenShotMonitor.getInstance().pending) {
                        retryCount++;
                        loadImage(img, path);
                    }
                }
            }, tryShowToken, SystemClock.uptimeMillis() + 500);
        }
    }

    /**
     * Checks once a second and dismisses once 5000 ms have passed since startTime. With startTime
     * at t, the check near t+5 s dismisses, and earlier checks post another check. A false pending
     * flag ends the chain.
     */
    void scheduleDismiss() {

        MainHandler.getInstance().postAtTime(new Runnable() {
            @Override
            public final void run() {

                if (ScreenShotMonitor.getInstance().pending) {
                    if (SystemClock.elapsedRealtime() - startTime >= 5000) {
                        dismiss();
                    } else {
                        scheduleDismiss();
                    }
                }
            }
        }, finishToken, SystemClock.uptimeMillis() + 1000);
    }
}
