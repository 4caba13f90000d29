package com.alibaba.android.projection.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.projection.data.FocusConstants;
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
