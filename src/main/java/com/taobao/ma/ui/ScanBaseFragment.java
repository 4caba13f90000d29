/*
 * Abstract base for scan screens. onCreate switches the window to a transparent pixel format on
 * Android 8.0 only and records whether the device has a camera flash, for subclasses.
 * trackPageEnter waits 500 ms, then shows a modal dialog saying the camera cannot be opened. The
 * message is chosen by whether a live stream or a conference call is active, and confirming closes
 * the activity. Subclasses implement onMoreClick, which the hosting activities call.
 */
package com.taobao.ma.ui;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.MainHandler;
import unnamed.R;

/**
 * 扫描的基础 Fragment
 *
 */
public abstract class ScanBaseFragment extends DingtalkBaseFragment {

    /**
     * False until onCreate runs, then set from the package manager's camera-flash feature.
     */
    protected boolean hasCameraFlash;
    protected boolean torchOn; // 闪光灯状态


    @Override
    public void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Matches API 26 exactly, so later versions keep their default format. The change is made
        // before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setFormat(PixelFormat.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        hasCameraFlash = getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    /**
     * 延迟弹出无法打开相机的提示框，确认后关闭页面
     */
    protected final void trackPageEnter() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The activity may have finished during the 500 ms delay; if so, no dialog is
                // shown.
                if (AppUtils.isActivityAlive(getActivity())) {
                    int msg = R.string.check_camera_setting;
                    if (LiveInterface.getInterfaceImpl().isLiving()) {
                        msg = R.string.dt_scan_dont_open_camera_tips_live;
                    }
                    // Checked after the live check, so when both are active the conference message
                    // wins. When neither is active, the camera-settings message stays.
                    if (TelConfInterface.getInstance().isConfActive()) {
                        msg = R.string.dt_scan_dont_open_camera_tips_tel;
                    }
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                    builder.setMessage(msg);
                    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Checked again because the activity may be gone by the time the
                            // button is tapped.
                            if (AppUtils.isActivityAlive(getActivity())) {
                                getActivity().finish();
                            }
                        }
                    });
                    // Neither the back key nor an outside touch can dismiss the dialog, so the
                    // only way out is the confirm button, which closes the page.
                    builder.setCancelable(false);
                    builder.show().setCanceledOnTouchOutside(false);
                }
            }
        }, 500L);
    }

    /**
     * 点击更多的时候事件处理
     */
    public abstract void onMoreClick();
}
