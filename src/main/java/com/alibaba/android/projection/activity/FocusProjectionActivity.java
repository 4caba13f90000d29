package com.alibaba.android.projection.activity;

import ali.mmpc.pwp.PwpClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.projection.FocusInterface;

import java.lang.ref.WeakReference;

import unnamed.ActivityUtils2;
import unnamed.Logger4;

/**
 * The projection screen: the user types the cast code that the meeting-room device shows and
 * starts or stops sharing the screen to it. The projection itself runs in ProjectionEngine,
 * reached through the module's FocusInterface.
 */
public class FocusProjectionActivity extends Activity {
    public static final String logTag = "FocusProjectionActivity";
    static final String TAG = logTag;
    private static WeakReference<FocusProjectionActivity> current;

    public FocusConstants.AppShareStatus shareStatus = FocusConstants.AppShareStatus.Idle;
    public FocusConstants.AppShareStatus lastShareStatus = FocusConstants.AppShareStatus.Idle;
    public EditText codeInput;
    public Button submitButton;
    public TextView debugText;
    /** The projection mode: smooth (fluency) or clear (clarity) first; the engine projects with it. */
    public PwpClient.ADAPTION_STRETEGY adaptionStrategy;
    private Button modeButton;

    /** Closes the projection screen that is open, if any. */
    public static void exit() {
        FocusProjectionActivity activity = current != null ? current.get() : null;
        if (ActivityUtils2.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    public static void log(String module, String tag, String msg) {
        Logger4.log(module, tag, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_projection);
        current = new WeakReference<>(this);
        codeInput = (EditText) findViewById(R.id.focus_code_input);
        submitButton = (Button) findViewById(R.id.focus_submit);
        debugText = (TextView) findViewById(R.id.focus_status);
        // A page link may carry the device's code (castCode=...), which then stands in the field.
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("castCode"))) {
            codeInput.setText(data.getQueryParameter("castCode"));
        }
        FocusInterface.getInstance().attachActivity(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String castCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(castCode)) {
                    ActivityUtils2.showToast(getString(R.string.dt_focus_input_projection_code));
                    return;
                }
                log("focus", logTag, "start " + castCode);
                FocusInterface.getInstance().startProjectionReq(castCode, null);
                refreshShareView();
            }
        });
        adaptionStrategy = ProjectionEngine.getInstance().adaptionStrategy;
        modeButton = (Button) findViewById(R.id.focus_mode);
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the choices save the mode and hand it to the engine (FocusProjectionActivity$53, $55)
                new AlertDialog.Builder(FocusProjectionActivity.this)
                        .setTitle(R.string.dt_focus_mode_title)
                        .setNegativeButton(R.string.dt_focus_mode_fluency, new FocusProjectionActivity$53(FocusProjectionActivity.this))
                        .setPositiveButton(R.string.dt_focus_mode_clarity, new FocusProjectionActivity$55(FocusProjectionActivity.this))
                        .show();
            }
        });
        onProjectionModeChanged();
        findViewById(R.id.focus_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a share that is starting or running, otherwise leaves the screen.
                if (shareStatus == FocusConstants.AppShareStatus.Preparing
                        || shareStatus == FocusConstants.AppShareStatus.Running) {
                    stopSharing();
                } else {
                    finish();
                }
            }
        });
        refreshShareView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshShareView();
    }

    final void stopSharing() {
        stopLocalProjection("stop click");
    }

    final void stopLocalProjection(String reason) {
        log("focus", logTag, "stop " + reason);
        FocusInterface.getInstance().stopProjectionReq();
        refreshShareView();
    }

    /** The engine projects with the chosen mode from its next request on; the button names the mode. */
    final void onProjectionModeChanged() {
        ProjectionEngine.getInstance().adaptionStrategy = adaptionStrategy;
        modeButton.setText(getString(R.string.dt_focus_mode_title) + ": " + getString(
                adaptionStrategy == PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST ? R.string.dt_focus_mode_clarity : R.string.dt_focus_mode_fluency));
    }

    final void showModeChangeTip(String tip) {
        if (ActivityUtils2.isActivityAlive(this)) {
            new AlertDialog.Builder(this).setMessage(tip).setPositiveButton(R.string.sure, null).show();
        }
    }

    /** Takes the engine's share status. */
    final void refreshShareView() {
        FocusInterface focus = FocusInterface.getInstance();
        updateShareStatus(focus.isPreparing() ? FocusConstants.AppShareStatus.Preparing
                : focus.isSharing() ? FocusConstants.AppShareStatus.Running : FocusConstants.AppShareStatus.Idle, shareStatus);
    }

    /** Shows the share status and the device code that is shared to; the previous status is kept. */
    final void updateShareStatus(FocusConstants.AppShareStatus status, FocusConstants.AppShareStatus previous) {
        lastShareStatus = previous;
        shareStatus = status;
        String castCode = FocusInterface.getInstance().getCastCode();
        debugText.setText(shareStatus == FocusConstants.AppShareStatus.Idle || castCode == null
                ? getString(R.string.dt_focus_cast_code_tips)
                : getString(R.string.dt_projection_projecting_title) + " " + castCode);
        submitButton.setEnabled(shareStatus == FocusConstants.AppShareStatus.Idle);
    }

    @Override
    protected void onDestroy() {
        FocusInterface.getInstance().detachActivity();
        if (current != null && current.get() == this) {
            current = null;
        }
        super.onDestroy();
    }
}
