/*
 * Hosts the face recording flow. onCreate reads the caller's extras into fields and a
 * FaceSettingInfo and shows a loading fragment; a later showRecordFragment call swaps in a camera
 * or picture recording fragment. When a uuid is supplied, a result Intent is built that starts as
 * a cancel result. Fragments can add extras to it through putResultExtra, a back press resets it
 * to cancel, and onDestroy hands it to the faceRegisterResultCallback RPC service. The paused flag
 * and pendingRecord let a record request that arrives after state is saved be replayed from
 * onResume.
 */
package com.alibaba.dingtalk.facebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.OneBoxView;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;
import com.alibaba.dingtalk.facebox.ui.view.FaceCameraRecordFragment;
import com.alibaba.dingtalk.facebox.ui.view.FaceLoadingFragment;
import com.alibaba.dingtalk.facebox.ui.view.FacePictureRecordFragment;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.pnf.dex2jar1;

import com.alibaba.android.rimet.R;
import unnamed.BytesUtil;
import unnamed.FaceBoxRpcServiceFactory;
import unnamed.FaceCameraContract;
import unnamed.FaceRecordStats;
import unnamed.FaceBoxRpcService;
import unnamed.Logger2;
import unnamed.PerformanceTracker;
import unnamed.AppStringUtils;
import unnamed.CallbackProxyFactory;

public class FaceRecordActivity extends DingtalkBaseActivity implements FaceCameraContract {
    private OneBoxView oneBoxView;
    private String uuid;
    private String corpId;
    private String userId;
    private String deviceUid;
    private String groupId;
    private String from;
    private String cameraFacing;
    private String source;
    private String recordTips;
    private int microAppAgentId;
    private int settingMode;
    private int faceMagic;
    private FaceSettingInfo settingInfo;

    private boolean isEmployee;

    /**
     * Non-null only when the caller passed a uuid; every method that touches it checks for null
     * first.
     */
    private Intent resultIntent;
    /**
     * True from onSaveInstanceState until the next onResume; while true, showRecordFragment defers
     * its fragment change.
     */
    private boolean paused;

    /**
     * Becomes STATUS_RECORD once a record view is requested, even if the request was deferred;
     * onResume compares it with uiStatus to replay the request.
     */
    private int pendingRecord = 0;
    private static final int STATUS_INITIALIZING = 0;
    private static final int STATUS_RECORD = 1;
    private int uiStatus = STATUS_INITIALIZING;
    private Fragment currentFragment;

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_record_layout);
        hideToolbar();
        updateSystemUiVisibility();
        // Stats are reset before the extras are read, so values from an earlier recording do not
        // carry over.
        FaceRecordStats.getInstance().reset();
        Intent intent = getIntent();
        try {
            uuid = intent.getStringExtra("uuid");
            corpId = intent.getStringExtra("corpId");
            userId = intent.getStringExtra("userId");
            deviceUid = intent.getStringExtra("deviceUid");
            groupId = intent.getStringExtra("groupId");
            from = intent.getStringExtra("from");
            cameraFacing = intent.getStringExtra("cameraFacing");
            source = intent.getStringExtra("source");
            recordTips = intent.getStringExtra("recordTips");
            microAppAgentId = intent.getIntExtra("microAppAgentId",0);
            settingMode = intent.getIntExtra("settingMode",0);
            // faceMagic defaults to 1 when the extra is absent; the other int extras default to 0.
            faceMagic = intent.getIntExtra("faceMagic", 1);
            settingInfo = new FaceSettingInfo(0, cameraFacing, corpId, deviceUid, userId, groupId, faceMagic, from, uuid, source, recordTips, microAppAgentId, settingMode);
            FaceRecordStats recordStats = FaceRecordStats.getInstance();
            // String concatenation turns a null corpId or userId into the text "null" before the
            // bytes are encoded.
            String userKey = BytesUtil.encode((corpId + userId).getBytes());
            recordStats.retryCount = -1;
            recordStats.userId = userKey;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        boolean isFromSW = false;
        // A cancel result with code -1 is prepared up front, so leaving without a recorded result
        // still reports cancel to the caller identified by uuid.
        if (!TextUtils.isEmpty(uuid)) {
            isFromSW = true;
            resultIntent = new Intent("face_record_action");
            resultIntent.putExtra("uuid", uuid);
            resultIntent.putExtra("record_code", "-1");
            resultIntent.putExtra("record_msg", "cancel");
        }
        // Without a corpId the activity closes at once; if a result is expected, its message
        // becomes invalid arguments (code still -1), and onDestroy delivers it.
        if (TextUtils.isEmpty(corpId)) {
            if (isFromSW) {
                resultIntent.putExtra("record_code", "-1");
                resultIntent.putExtra("record_msg", "invalid arguments");
            }
            finish();
        } else {
            isEmployee = "employee".equals(from);
            oneBoxView = (OneBoxView) findViewById(R.id.stub_onebox);
            oneBoxView.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // On recreation the fragment manager restores the fragments it already holds, so the
            // loading fragment is added only on first creation.
            if (savedInstanceState == null) {
                currentFragment = FaceLoadingFragment.newInstance(isEmployee, userId, corpId, deviceUid, groupId, settingMode, source);
                getSupportFragmentManager().beginTransaction().replace(R.id.loading, currentFragment, "loading").commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Fragment commits after state is saved throw IllegalStateException, so from here until
        // onResume, showRecordFragment only records the request.
        paused = true;
        super.onSaveInstanceState(outState);
        outState.putInt("currentUiStatus", uiStatus);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring uiStatus makes showRecordFragment return early when the record view was
        // already shown before recreation.
        uiStatus = savedInstanceState.getInt("currentUiStatus");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Back always resets the result to cancel, overwriting any code a fragment set through
        // putResultExtra.
        if (resultIntent != null) {
            resultIntent.putExtra("record_code", "-1");
            resultIntent.putExtra("record_msg", "cancel");
        }
        super.onBackPressed();
    }

    @Override
    public final void showRecordFragment() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Repeat calls do nothing once the record view is up.
        if (uiStatus == STATUS_RECORD) {
            return;
        }
        pendingRecord = STATUS_RECORD;
        // While the state is saved the fragment is shown later from onResume
        if (paused) {
            return;
        }
        uiStatus = STATUS_RECORD;

        // A cameraFacing extra selects the camera fragment with the full settings; without one,
        // the picture fragment is used.
        if (cameraFacing != null) {
            currentFragment = FaceCameraRecordFragment.newInstance(settingInfo);
        } else {
           currentFragment = new FacePictureRecordFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "record").commit();
    }

    @Override
    protected void onResume() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onResume();
        paused = false;
        // Replays a deferred request: with uiStatus 0 and pendingRecord 1, showRecordFragment runs
        // again and now commits, since paused has just been cleared.
        if (uiStatus != pendingRecord && pendingRecord == STATUS_RECORD) {
            showRecordFragment();
        }
    }

    @Override
    public final void setPageTitle(String title) {
        if (oneBoxView != null) {
            oneBoxView.setTitle(title);
        }
    }

    @Override
    public final void setPageSubtitle(String title) {
        if (oneBoxView != null) {
            oneBoxView.setSubTitleText(title);
        }
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        // The result is sent once, when the activity is destroyed, whichever path finished it.
        if (resultIntent != null) {
            FaceBoxRpcService faceBoxRpcService = FaceBoxRpcServiceFactory.getRpcService("faceRegisterResultCallback");
            if (faceBoxRpcService == null) {
                // A missing callback service throws in debug mode and is only logged otherwise.
                if (Doraemon.getDebugMode()){
                    throw new NullPointerException("faceRegisterResultCallback"+", IFaceBoxRpcService is null");
                }else {
                    Logger2.log("FaceRecord", "rpc", "faceRegisterResultCallback"+", IFaceBoxRpcService is null");
                }
            }else {
                try {
                    faceBoxRpcService.handleIntent(resultIntent);
                } catch (RemoteException e) {
                    PerformanceTracker.recordFailure();
                    Logger2.log("FaceRecord", "rpc", AppStringUtils.concat(new String[]{"faceRegisterResultCallback"+ " error,", Log.getStackTraceString(e)}));
                }
            }
        }
    }

    @Override
    public final void onFaceTimeout() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The timeout is reported under the employee event key when from was employee, and under
        // the manager key otherwise.
        if (isEmployee) {
            CallbackProxyFactory.getInstance().ctrlClicked("FaceRecord", "oa_m2_attendance_faceid_employ_error_overtime", null);
        } else {
            CallbackProxyFactory.getInstance().ctrlClicked("FaceRecord", "oa_m2_attendance_faceid_manager_error_overtime", null);
        }
    }

    @Override
    public final void openExperiencePlan() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String url = null;

        // The configured URL is only read in the main process
        if (Doraemon.isMainProcess()) {
            url = MainModuleInterface.getInstance().getConfigValue("swork", "face_record_experience_plan_url", null);
        }

        // Falls back to the built-in page when no URL is configured or when running outside the
        // main process.
        if (TextUtils.isEmpty(url)) {
            url = "https://pages.facebox.example/wow/app/act/experiencepro?showmenu=false&corpId=__corpId__&userId=__userId__";
        }
        // Placeholders are replaced with the ids, or with empty text when an id is null; for
        // example, corpId c1 and a null userId give corpId=c1&userId=.
        url = url.replace("__corpId__", corpId == null ? "" : corpId);
        url = url.replace("__userId__", userId == null ? "" : userId);
        Bundle options = new Bundle();
        options.putString("url", url);
        MainModuleInterface.getInstance().openUrl(this, options);
    }

    @Override
    public final void putResultExtra(String key, String value) {
        // Ignored when no result is expected, that is, when no uuid was given.
        if (resultIntent != null) {
            resultIntent.putExtra(key, value);
        }
    }

    @Override
    public final Fragment getFragment() {
        return currentFragment;
    }
}
