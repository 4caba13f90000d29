/*
 * Shows a debug panel of toggles and device facts only when the face debug switch is on; otherwise
 * the layout hides itself and inflates nothing. Each toggle is bound to a preference key: it
 * starts from the stored value and writes every change back to PreferenceStore. A text view lists
 * the device model, the class of the hosting context, whether this is the main process, and the
 * current values of several FaceSwitches.
 */
package com.alibaba.dingtalk.facebox.camera.fragment;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;

import com.alibaba.android.rimet.R;
import unnamed.FaceSwitches;
import unnamed.Logger4;
import unnamed.PreferenceStore;

public class FaceBoxDebugLayout extends FrameLayout {
    public FaceBoxDebugLayout(@NonNull Context context) {
        this(context, null);
    }

    public FaceBoxDebugLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so the switch check runs however the view is
     * created.
     */
    public FaceBoxDebugLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Returns before inflating, so none of the child views below exist when the switch is off.
        if (!FaceSwitches.isFaceDebugEnabled()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Logger4.log("facebox", "debug", "show debug ui");
        View innerView = inflate(getContext(), R.layout.fragment_facebox_debug_layout, this);

        // The toggles only write preferences and nothing here reads them again, so the text below
        // shows the values as they were when the panel was built.
        bindToggle(innerView, R.id.debug_btn, "facebox_debug_enable");
        bindToggle(innerView, R.id.new_camera_btn, "face_detect_enable_new_camera_v2");
        bindToggle(innerView, R.id.beauty_btn, "face_detect_beauty_close");
        bindToggle(innerView, R.id.glview_btn, "face_detect_disable_gl_view");
        bindToggle(innerView, R.id.mult_proc_btn, "face_detect_disable_main_ipc_service_2");
        bindToggle(innerView, R.id.zim_v2_btn, "face_detector_enable_zim_v2_4");

        TextView logTv = (TextView) findViewById(R.id.log_tv);
        logTv.setText("");
        logTv.append("model=" + Build.MODEL + "\n");
        logTv.append("page=" + this.getContext().getClass().getSimpleName() + "\n");
        logTv.append("mainProcess=" + Doraemon.isMainProcess() + "\n");
        logTv.append("disableBeauty=" + FaceSwitches.isBeautyClosed() + "\n");
        logTv.append("disableDecorate=" + FaceSwitches.isDecorateClosed() + "\n");
        logTv.append("newCamera=" + FaceSwitches.isNewCameraEnabled() + "\n");
        logTv.append("supportGLView=" + FaceSwitches.isGlViewEnabled() + "\n");
        // A stored debug override wins; when getDebugValue returns null, the value comes from the
        // config, with a default of true.
        final Boolean debugValue = FaceSwitches.getDebugValue("face_detect_disable_main_ipc_service_2", true);
        logTv.append("disableDetectFaceIpcService=" + (debugValue != null ? debugValue.booleanValue() : ContactInterface.getInstance().getConfigBoolean(
                "swork", "face_detect_disable_main_ipc_service_2", true)) + "\n");
    }

    /**
     * Sets the stored checked state before attaching the listener, so the initial value is not
     * written back as a change.
     */
    private void bindToggle(View view, int id, final String key) {
        final ToggleButton tb_btn = (ToggleButton) view.findViewById(id);
        boolean checked = PreferenceStore.getBoolean(Doraemon.getContext(), key);
        tb_btn.setChecked(checked);
        tb_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.putBoolean(Doraemon.getContext(), key, isChecked);
            }
        });
    }
}
