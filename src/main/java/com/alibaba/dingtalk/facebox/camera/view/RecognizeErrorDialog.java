/*
 * Shows a face-recognition failure dialog with cancel and confirm buttons, which can be reduced to
 * a single acknowledge button. When the user has a stored face photo, it downloads that photo on a
 * background thread, decodes it at a reduced size, and then shows it with its capture time on the
 * main thread. Button clicks report to an optional listener and then dismiss the dialog.
 */
package com.alibaba.dingtalk.facebox.camera.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.dingtalk.facebox.model.UserFaceResult;
import com.pnf.dex2jar1;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.CurrentUserFaceFetcher;
import unnamed.AsyncCallback;
import unnamed.MainHandler;
import unnamed.NumberUtils;

/**
 * 识别失败弹窗
 */
public class RecognizeErrorDialog extends DDDialog implements View.OnClickListener {

    /**
     * Callbacks for the two buttons; the dialog dismisses itself right after calling either one.
     */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Optional; when null, clicks only dismiss the dialog.
     */
    public ActionListener listener;

    RoundedImageView portraitView;
    TextView briefView;
    UserFaceResult userFace;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown to take effect.
     */
    public boolean singleButton;
    private Activity activity;

    public RecognizeErrorDialog(Activity activity, UserFaceResult userFaceResult) {
        super(activity);
        this.activity = activity;
        this.userFace = userFaceResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recognize_error_dialog_layout);
        setCanceledOnTouchOutside(false);

        TextView cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        TextView okView = (TextView) findViewById(R.id.ok);
        okView.setOnClickListener(this);

        if (singleButton) {
            findViewById(R.id.line).setVisibility(View.GONE);
            okView.setVisibility(View.GONE);
            cancelView.setText(R.string.dt_common_i_know);
        }

        portraitView = (RoundedImageView) findViewById(R.id.userface_portrait);
        briefView = (TextView) findViewById(R.id.userface_brief);

        // The photo is fetched only when a result exists, hasFace is true (false is the default),
        // and a URL is present; otherwise the portrait and brief views are left as the layout
        // defines them.
        if (userFace != null
                && NumberUtils.valueOrDefault(userFace.hasFace, false)
                && !TextUtils.isEmpty(userFace.faceUrl)) { // 如果有这个人的照片，显示照片和拍照时间
            String faceUrl = userFace.faceUrl;
            final AsyncCallback callback = CallbackProxyFactory.create(new AsyncCallback() {
                @Override
                public void onDataReceived(Object data) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // The fetcher delivers the local file path as a String; an empty path means
                    // nothing to show.
                    final String path = (String) data;
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // 对照片下载到本地的路径进行采样解码展示
                    final ViewGroup.LayoutParams param  = portraitView.getLayoutParams();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so the sample size can be chosen before the real decode.
                    BitmapFactory.decodeFile(path, opts);
                    // The portrait's layout-param size is the target, so large photos are decoded
                    // at a power-of-two fraction of their size.
                    opts.inSampleSize = calculateInSampleSize(opts, param.width, param.height);
                    opts.inJustDecodeBounds = false;
                    final Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                    if (null != bitmap) {
                        // Decoding runs on the callback's thread, so the view updates are posted
                        // to the main thread.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                portraitView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                int round = AppUtils.dp2px(getContext(), 80.0F);
                                portraitView.setCornerRadius(round, round, round, round);
                                portraitView.setImageDrawable(new BitmapDrawable(bitmap));
                                portraitView.setVisibility(View.VISIBLE);

                                // The time is formatted to minute precision, and only when
                                // recordTime is positive (0 is the default).
                                if (NumberUtils.valueOrDefault(userFace.recordTime, 0L) > 0) {
                                    briefView.setVisibility(View.VISIBLE);
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    String timeStr = sdf.format(new Date(userFace.recordTime));
                                    briefView.setText(String.format(getContext().getString(R.string.dt_facebox_face_recognition_fail_content_v3), timeStr));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onException(String errorCode, String errorMessage) {
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            }, AsyncCallback.class, activity);
            if (callback != null) {
                if (TextUtils.isEmpty(faceUrl)) { // 人脸照片地址为空
                    callback.onException("-1", "fetchCurrentUserFace Url is empty");
                } else {
                    // The download runs on a new thread named "rpc" and reports to the callback;
                    // it starts only if the proxy factory returned one.
                    AppUtils.newThread("rpc").start(new CurrentUserFaceFetcher(null, callback, faceUrl));
                }
            }
        }
    }

    /**
     * Returns the largest power of two that keeps both the halved height and the halved width at
     * or above the requested size, and returns 1 when the image already fits. For example, an
     * 800x600 image with a 200x200 target gives ratios of 400 and 300; 300/2 = 150 < 200 stops the
     * loop, so the result is 2.
     */
    static int calculateInSampleSize(BitmapFactory.Options option, int reqWidth, int reqHeight) {
        int width = option.outWidth;
        int height = option.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            // Doubling continues only while both dimensions stay at or above the target, so the
            // decoded image is never smaller than requested in either dimension.
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int id = view.getId();
        // Both buttons follow the same order: notify the listener, then dismiss.
        if (id == R.id.ok) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }
}
