/*
 * Reads a QR code from a picture the user picks. The "more" action opens an image picker, and the
 * returned picture is loaded as a bitmap and decoded with ZXing. The text is then broadcast back
 * to the caller, opened in the web view when it is a link, or shown in a toast. The hosting
 * activity finishes once a code is found; a picture without a code only shows a toast, so the user
 * can pick again.
 */
package com.taobao.ma.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import unnamed.ScanBroadcastHelper;

/**
 * The QR code scanner. There is no camera here, so a code is read from a picture that the user
 * picks ("more"); a decoded code is opened (a link in the web view), or handed back to the caller
 * when it asked for the result ("qrcode_jump_activity_key" false).
 */
public class CaptureNewFragmentV2 extends ScanBaseFragment {
    static final int REQUEST_PICK_PICTURE = 301;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_capture_new_v2;
    }

    @Override
    public void onMoreClick() {
        // Any app that serves images can answer; a RuntimeException from starting it, such as no
        // app handling the intent, shows a toast instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK_PICTURE);
        } catch (RuntimeException e) {
            DtToastTool.show(getString(R.string.check_camera_setting), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this fragment's picker result counts, and only when the user chose a picture; a
        // cancel leaves the screen as it is.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            handleResult(decode(readPicture(data.getData())));
        }
    }

    Bitmap readPicture(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Try-with-resources closes the stream; an unreadable URI or any failure while loading
        // yields null, which decode passes on as null.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the code in the picture, null when it shows none. */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time looking for a code in the picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    void handleResult(String text) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            DtToastTool.show(getString(R.string.scan_no_code), 0);
            return;
        }
        // Defaults to true, so a caller that does not set the extra gets the link opened or the
        // text shown.
        boolean jumpActivity = activity.getIntent().getBooleanExtra("qrcode_jump_activity_key", true);
        if (!jumpActivity) {
            ScanBroadcastHelper.sendScanResult(text, activity, 0);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", text);
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
        } else {
            DtToastTool.show(text, 1);
        }
        activity.finish();
    }
}
