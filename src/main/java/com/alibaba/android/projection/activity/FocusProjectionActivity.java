package com.alibaba.android.projection.activity;

import ali.mmpc.pwp.PwpClient;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.projection.data.FocusDeviceObjectListItem;
import com.alibaba.android.projection.idl.service.OpenDeviceIService;
import com.alibaba.android.projection.idl.service.ServerCodeIService;
import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.projection.manager.VerfCodeHelper;
import com.alibaba.android.projection.widget.ProjectionHintDialog;
import com.alibaba.android.projection.widget.ProjectionRecordView;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.projection.FocusInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStateUtils;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.DevShareInfo;
import unnamed.DeviceInfoModel;
import unnamed.FocusDeviceCache;
import unnamed.FocusItemHolder;
import unnamed.LoadListener;
import unnamed.Logger4;
import unnamed.ProtocolPacket;
import unnamed.ScreenShareManager;
import unnamed.ServerCodeApi;
import unnamed.ServiceLocator;
import unnamed.SoLoader;
import unnamed.TagMessage;

/**
 * The projection screen: the user types the cast code that the meeting-room device shows, or picks
 * one of the organisation's devices from the list the back end gives, and starts or stops sharing
 * the screen to it. The projection itself runs in ProjectionEngine, reached through the module's
 * FocusInterface.
 */
public class FocusProjectionActivity extends Activity {
    public static final String logTag = "FocusProjectionActivity";
    static final String TAG = logTag;
    private static WeakReference<FocusProjectionActivity> current;

    public FocusConstants.AppShareStatus shareStatus = FocusConstants.AppShareStatus.Idle;
    public FocusConstants.AppShareStatus lastShareStatus = FocusConstants.AppShareStatus.Idle;
    /** The status of an extra (second) device's share; this screen shares to one device at a time. */
    public FocusConstants.AppShareStatus extraShareStatus = FocusConstants.AppShareStatus.Idle;
    public AppSharePrepareState prepareState = AppSharePrepareState.Prepare_Idle;
    public CastCodeInput codeInput;
    public Button submitButton;
    public TextView statusText;
    /** The ids of the current and the picked device, shown for a while on a long press of the status. */
    public TextView debugText;
    /** The device typed (by its code) or picked; the share goes to it. */
    public FocusDeviceObject currentDevice;
    /** The device shared to, kept in step with ScreenShareManager. */
    public FocusDeviceObject shareDevice;
    /** The devices picked from the list, in the order shown; both names hold the one list. */
    public List chosenDevices = new ArrayList();
    public List selectedDevices = chosenDevices;
    /** The organisations' devices that are not picked, by org id. */
    public FocusDeviceCache deviceCache;
    /** A device uid that a link asks for: it is picked as soon as the list holds it. */
    public long targetDeviceUid;
    public DeviceSelector deviceSelector;
    /** A device picked while a code was typed; it takes over when the code is cleared. */
    public FocusDeviceObject pendingSelection;
    public boolean hasPendingRefresh;
    public DeviceListView deviceListView;
    public DeviceAdapter deviceAdapter;
    public View relatedDevicesView;
    public View sectionView;
    public View loadingView;
    public View contentView;
    public ProgressBar progressBar;
    public DevShareInfo devShareInfo;
    public String sessionId;
    public MediaProjectionManager mediaProjectionManager;
    /** An activity that asks for the capture permission in this screen's place (none by default). */
    public static Activity sHostActivity;
    public final Runnable prepareTimeoutRunnable = () -> reportStartResult("start_timeout");
    private final FocusProjectionActivity$72 chooseDeviceReceiver = new FocusProjectionActivity$72(this);
    /** The projection mode: smooth (fluency) or clear (clarity) first; the engine projects with it. */
    public PwpClient.ADAPTION_STRETEGY adaptionStrategy;
    private Button modeButton;
    private Button addDeviceButton;

    /** Where the start of a share stands. */
    public enum AppSharePrepareState {
        Prepare_Idle, Prepare_SessionReq, Prepare_IpReq, Prepare_Connect
    }

    public static final String ACTION_CHOOSE_DEVICE = "com.workapp.projection.choose.device";

    /** Closes the projection screen that is open, if any. */
    public static void exit() {
        FocusProjectionActivity activity = current != null ? current.get() : null;
        if (AppUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    /** The device accepted the projection: the open screen asks for the capture grant (FocusProjectionActivity$56). */
    public static void onProjectionAccepted() {
        FocusProjectionActivity activity = current != null ? current.get() : null;
        if (AppUtils.isActivityAlive(activity)) {
            unnamed.MainHandler.getHandler().post(new FocusProjectionActivity$56(activity));
        }
    }

    /** The grant's answer goes to the engine, which captures, or on a refusal ends the share. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            ProjectionEngine.getInstance().setCaptureResult(data, resultCode == RESULT_OK && data != null);
            updateStartingState(false);
            refreshShareView();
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
        codeInput = (CastCodeInput) findViewById(R.id.focus_code_input);
        submitButton = (Button) findViewById(R.id.focus_submit);
        statusText = (TextView) findViewById(R.id.focus_status);
        debugText = (TextView) findViewById(R.id.focus_debug);
        // A page link may carry the device's code (castCode=...), which then stands in the field.
        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("castCode"))) {
            codeInput.setText(data.getQueryParameter("castCode"));
        }
        String targetUid = data != null && data.isHierarchical() ? data.getQueryParameter("deviceUid") : null;
        targetDeviceUid = TextUtils.isEmpty(targetUid) ? 0L : unnamed.NumberUtils.parseLong(targetUid, 0L);
        FocusInterface.getInstance().attachActivity(this);
        initDeviceViews();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String castCode = codeInput.getText().toString().trim();
                // Without a typed code, the share goes to the first device picked from the list.
                FocusDeviceObject device = new FocusDeviceObject();
                device.deviceCastCode = castCode;
                if (TextUtils.isEmpty(castCode) && !chosenDevices.isEmpty()) {
                    device = (FocusDeviceObject) chosenDevices.get(0);
                    castCode = device.deviceCastCode;
                }
                if (TextUtils.isEmpty(castCode)) {
                    AppUtils.showToast(getString(R.string.dt_focus_input_projection_code));
                    return;
                }
                log("focus", logTag, "start " + castCode);
                shareDevice = device;
                ScreenShareManager.getInstance().shareDevice = device;
                startShare(device);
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

    /** The device list, the picker, the code watcher and the related-device check. */
    private void initDeviceViews() {
        mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        deviceCache = new FocusDeviceCache();
        deviceSelector = new DeviceSelector();
        contentView = findViewById(R.id.focus_content);
        loadingView = findViewById(R.id.focus_loading);
        progressBar = (ProgressBar) findViewById(R.id.focus_so_progress);
        relatedDevicesView = findViewById(R.id.focus_related_devices);
        relatedDevicesView.setOnClickListener(new FocusProjectionActivity$18(this));
        ProjectionRecordView recordView = (ProjectionRecordView) findViewById(R.id.focus_records);
        recordView.setRecordListener(new FocusProjectionActivity$19(this));
        // the codes projected to most recently, as the engine keeps them
        List<unnamed.CodeWrapper> records = new ArrayList<>();
        String recents = unnamed.PreferenceStore.getString("focus_key_projection_recents", null);
        if (!TextUtils.isEmpty(recents)) {
            for (String code : recents.split(",")) {
                if (!TextUtils.isEmpty(code)) {
                    records.add(new unnamed.CodeWrapper(code));
                }
            }
        }
        recordView.bindRecords(records);
        sectionView = recordView;
        codeInput.addTextChangedListener(new FocusProjectionActivity$14(this));
        codeInput.setOnEditorActionListener(new FocusProjectionActivity$15(this));
        statusText.setOnLongClickListener(new FocusProjectionActivity$11(this));
        statusText.setOnClickListener(v -> showHint());
        deviceListView = (DeviceListView) findViewById(R.id.focus_device_list);
        deviceAdapter = new DeviceAdapter();
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(new FocusProjectionActivity$16(this));
        addDeviceButton = (Button) findViewById(R.id.focus_add_device);
        addDeviceButton.setOnClickListener(new FocusProjectionActivity$17(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(chooseDeviceReceiver, new IntentFilter(ACTION_CHOOSE_DEVICE));
        ServerCodeApi.queryAllDevices(new FocusProjectionActivity$20(this));
        AsyncCallback related = new FocusProjectionActivity$21(this);
        OpenDeviceIService openDeviceService = ServiceLocator.get(OpenDeviceIService.class);
        if (openDeviceService != null) {
            openDeviceService.userHasRelatedDevices(0, new RelatedDevicesListener(related));
        }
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
        updateStartingState(false);
        refreshShareView();
    }

    /** The engine projects with the chosen mode from its next request on; the button names the mode. */
    final void onProjectionModeChanged() {
        ProjectionEngine.getInstance().adaptionStrategy = adaptionStrategy;
        modeButton.setText(getString(R.string.dt_focus_mode_title) + ": " + getString(
                adaptionStrategy == PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST ? R.string.dt_focus_mode_clarity : R.string.dt_focus_mode_fluency));
    }

    final void showModeChangeTip(String tip) {
        if (AppUtils.isActivityAlive(this)) {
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
        statusText.setText(shareStatus == FocusConstants.AppShareStatus.Idle || castCode == null
                ? getString(R.string.dt_focus_cast_code_tips)
                : getString(R.string.dt_projection_projecting_title) + " " + castCode);
        updateButtons(this, shareStatus, extraShareStatus);
    }

    public static void logEvent(String module, String tag, String msg) {
        Logger4.log(module, tag, msg);
    }

    /** Submit is open while idle; the add button picks a device, or removes the picked one. */
    static void updateButtons(FocusProjectionActivity activity, FocusConstants.AppShareStatus status, FocusConstants.AppShareStatus extraStatus) {
        activity.submitButton.setEnabled(status == FocusConstants.AppShareStatus.Idle);
        activity.addDeviceButton.setText(activity.chosenDevices.isEmpty() ? R.string.dt_focus_add_device : R.string.dt_focus_remove_device);
        activity.addDeviceButton.setEnabled(extraStatus == FocusConstants.AppShareStatus.Idle);
    }

    static void access$21800(FocusProjectionActivity activity, FocusConstants.AppShareStatus status, FocusConstants.AppShareStatus extraStatus) {
        updateButtons(activity, status, extraStatus);
    }

    /** Shows the picked devices; with refreshShare the share status too. */
    static void refreshView(FocusProjectionActivity activity, boolean refreshShare) {
        activity.refreshDeviceView();
        if (refreshShare) {
            activity.refreshShareView();
        }
    }

    final void refreshDeviceView() {
        deviceAdapter.setDevices(chosenDevices);
    }

    /**
     * Opens the device picker: the organisations' devices (recent ones first) that the list holds,
     * for the slot at position (-1: a new one). The chosen device comes back as the choose-device
     * broadcast, as from a picker page.
     */
    static void selectDevice(FocusProjectionActivity activity, boolean isExtra, int position) {
        final Intent result = new FocusProjectionActivity$73(activity, isExtra, position).onIntentRewrite(new Intent(ACTION_CHOOSE_DEVICE));
        List<FocusDeviceObjectListItem> items = FocusItemHolder.getInstance().items;
        final List<FocusDeviceObject> devices = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (items != null) {
            String org = null;
            for (FocusDeviceObjectListItem item : items) {
                if (item.mType == FocusDeviceObjectListItem.FocusType.head) {
                    org = item.orgName;
                } else if (item.mFocusDeviceObject != null) {
                    devices.add(item.mFocusDeviceObject);
                    FocusDeviceObject device = item.mFocusDeviceObject;
                    names.add((org != null ? org + " / " : "") + (device.deviceNick != null ? device.deviceNick : String.valueOf(device.deviceUid)));
                }
            }
        }
        if (devices.isEmpty()) {
            AppUtils.showToast(activity.getString(R.string.dt_focus_no_devices));
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.dt_focus_add_device)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    result.putExtra("choose_devices", (android.os.Parcelable) devices.get(which));
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(result);
                }).show();
    }

    /** Picks a device that the list gave; while a code is typed, it waits until the code is cleared. */
    static void selectDeviceObject(FocusProjectionActivity activity, FocusDeviceObject device, boolean fromList) {
        if (activity.codeInput.length() > 0) {
            activity.pendingSelection = device;
            activity.hasPendingRefresh = true;
        } else {
            activity.deviceSelector.select(device);
        }
    }

    /** Hides a view by fading it out; the listener hears the end. */
    static void hideWithAnimation(FocusProjectionActivity activity, final View view, Animator.AnimatorListener listener) {
        view.animate().alpha(0f).setDuration(200).setListener(listener).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }).start();
    }

    static void setLoading(FocusProjectionActivity activity, boolean loading) {
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        activity.contentView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    static void setSoLoading(FocusProjectionActivity activity, boolean loading) {
        activity.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        activity.submitButton.setEnabled(!loading);
    }

    /** Loads the projection's native libraries (after the download prompt, FocusProjectionActivity$25). */
    static void loadSo(FocusProjectionActivity activity, AsyncCallback callback) {
        ProjectionEngine.getInstance().soLoadManager.startLoadingSo();
        SoLoader.getInstance().load("yuvlibrary", new FocusProjectionActivity$24(activity, callback));
    }

    /** With the native libraries loaded (off Wi-Fi after the prompt), the server's share check for the device follows. */
    final void startShare(final FocusDeviceObject device) {
        AsyncCallback ready = new AsyncCallback() {
            @Override
            public void onDataReceived(Object loaded) {
                checkServerShare(device);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                setSoLoading(FocusProjectionActivity.this, false);
                AppUtils.showToast(getString(R.string.dt_init_fail));
            }
        };
        if (SoLoader.getInstance().isLoaded("pwp_client") && SoLoader.getInstance().isLoaded("yuvlibrary")) {
            checkServerShare(device);
        } else if (AppUtils.isWifiConnected(this)) {
            loadSo(this, ready);
        } else {
            new FocusProjectionActivity$25(this, ready).run();
        }
    }

    /** Asks the back end how to reach the device of the code; FocusProjectionActivity$54 takes the answer. */
    final void checkServerShare(FocusDeviceObject device) {
        prepareState = AppSharePrepareState.Prepare_IpReq;
        updateStartingState(true);
        TagMessage request = new TagMessage();
        request.title = device.deviceCastCode;
        request.tagIds = new ArrayList<>(java.util.Collections.singletonList(2));
        final AsyncCallback answer = new FocusProjectionActivity$54(this, device);
        ServerCodeIService service = ServiceLocator.get(ServerCodeIService.class);
        if (service == null) {
            answer.onException("SERVICE_UNAVAILABLE_ERR", "service null");
            return;
        }
        service.queryShareInfo(request, new LoadListener<DevShareInfo>() {
            @Override
            public void onLoadSuccess(DevShareInfo info) {
                answer.onDataReceived(info);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                answer.onException(code, reason);
            }
        });
    }

    /** A device added while a share runs is asked for its details and projected to as well. */
    final void startRemoteProjection(FocusDeviceObject device) {
        if (device != null) {
            AppUtils.newThread(logTag).start(new FocusProjectionActivity$59(this, device));
        }
    }

    static void access$24800(FocusProjectionActivity activity, FocusDeviceObject device) {
        activity.startRemoteProjection(device);
    }

    final void onRemoteProjectionResult(boolean success) {
        log("focus", TAG, "remote projection " + (success ? "ok" : "fail"));
        extraShareStatus = success ? FocusConstants.AppShareStatus.Running : FocusConstants.AppShareStatus.Idle;
        if (!success) {
            AppUtils.showToast(getString(R.string.dt_focus_cast_sharing_error));
        }
        updateButtons(this, shareStatus, extraShareStatus);
    }

    /** Moves the running share to another device. */
    final void switchShareDevice(FocusDeviceObject device) {
        stopLocalProjection("switch device");
        connectDevice(device, device.devIp);
    }

    /** Asks the device at its address for its details (protocol message 5). */
    final DeviceInfoModel queryDeviceInfo(FocusDeviceObject device) {
        Object result = sendProtocol(device, new ProtocolPacket(5, null));
        return result instanceof DeviceInfoModel ? (DeviceInfoModel) result : null;
    }

    final Object sendProtocol(FocusDeviceObject device, ProtocolPacket packet) {
        return ProjectionEngine.getInstance().sendRequestToDevice(device, packet, true);
    }

    /**
     * Shares to the device at the given address; one that the back end shares online (share type 2)
     * first asks for the code that it shows (FocusProjectionActivity$67).
     */
    final void connectDevice(FocusDeviceObject device, String ip) {
        device.devIp = ip;
        if (devShareInfo != null && devShareInfo.shareType != null && devShareInfo.shareType == 2) {
            VerfCodeHelper helper = new VerfCodeHelper(this);
            helper.showDialog(device.deviceCastCode, new FocusProjectionActivity$67(this, helper));
            return;
        }
        projectTo(device);
    }

    /** The engine projects to the device at its address. */
    private void projectTo(FocusDeviceObject device) {
        shareDevice = device;
        ScreenShareManager.getInstance().shareDevice = device;
        prepareState = AppSharePrepareState.Prepare_Connect;
        ProjectionEngine engine = ProjectionEngine.getInstance();
        engine.init();
        ProjectionEngine.startProjection(engine, device);
        updateStartingState(false);
        refreshShareView();
    }

    /** Shares to the device with the given share uid. */
    final void startShareWithUid(long uid) {
        if (shareDevice == null) {
            shareDevice = currentDevice != null ? currentDevice : new FocusDeviceObject();
        }
        shareDevice.deviceUid = uid;
        projectTo(shareDevice);
    }

    /** Tracks how a start ended; any end but success puts the screen back to idle. */
    final void reportStartResult(String result) {
        unnamed.MainHandler.getHandler().removeCallbacks(prepareTimeoutRunnable);
        Map<String, String> props = new HashMap<>();
        props.put("result", result);
        props.put("is_succ", "start_succ".equals(result) ? "1" : "0");
        props.put("resolution", adaptionStrategy == PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST ? "1" : "2");
        CallbackProxyFactory.getTracker().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_submit_click_result", props);
        if (!"start_succ".equals(result)) {
            onCheckServerShareFailed();
        }
    }

    final void onCheckServerShareFailed() {
        prepareState = AppSharePrepareState.Prepare_Idle;
        updateStartingState(false);
        refreshShareView();
    }

    /** Where the cast code is found: the hint, closed by its close control (FocusProjectionActivity$48). */
    final void showHint() {
        Bundle page = new Bundle();
        page.putString("title", getString(R.string.dt_focus_cast_code_tips));
        page.putString("content", getString(R.string.dt_focus_cast_code_fixed_tips));
        ProjectionHintDialog hint = new ProjectionHintDialog(this);
        hint.bannerItems = new ArrayList<>(java.util.Collections.singletonList(page));
        hint.title = getString(R.string.dt_common_i_know);
        hint.closeClickListener = new FocusProjectionActivity$48(this, hint);
        hint.show();
    }

    final void showInvalidCastCodeWarning() {
        AppUtils.showToast(getString(R.string.dt_focus_cast_code_error));
    }

    /** While a start is under way, the code and the submit button wait. */
    final void updateStartingState(boolean starting) {
        codeInput.setEnabled(!starting);
        submitButton.setEnabled(!starting && shareStatus == FocusConstants.AppShareStatus.Idle);
    }

    /** The code field: a code set from a record, cleared on reset. */
    public static class CastCodeInput extends EditText {
        public CastCodeInput(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public final void setCastCode(String castCode) {
            setText(castCode);
            setSelection(length());
        }

        public final void reset() {
            setText("");
        }
    }

    /** Which listed device is picked: the share goes to it. */
    public final class DeviceSelector {
        FocusDeviceObject selected;

        public final void select(FocusDeviceObject device) {
            hasPendingRefresh = false;
            pendingSelection = null;
            if (device == null) {
                return;
            }
            selected = device;
            currentDevice = device;
            ScreenShareManager.getInstance().shareDevice = device;
            if (!chosenDevices.contains(device)) {
                chosenDevices.add(0, device);
            }
            refreshDeviceView();
            updateButtons(FocusProjectionActivity.this, shareStatus, extraShareStatus);
        }

        public final void reset() {
            selected = null;
            refreshDeviceView();
        }
    }

    /** The picked devices' list. */
    public static class DeviceListView extends ListView {
        public DeviceListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public final void refresh(List devices) {
            ((DeviceAdapter) getAdapter()).setDevices(devices);
        }
    }

    /** Rows of the picked devices: name and cast code; the selected one is marked. */
    public final class DeviceAdapter extends BaseAdapter {
        private final List<FocusDeviceObject> devices = new ArrayList<>();

        public final void setDevices(List list) {
            devices.clear();
            if (list != null) {
                devices.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return devices.get(position).deviceUid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            FocusDeviceObject device = devices.get(position);
            row.setText((device == deviceSelector.selected ? "\u2713 " : "") + (device.deviceNick != null ? device.deviceNick : "")
                    + (device.deviceCastCode != null ? " (" + device.deviceCastCode + ")" : ""));
            return row;
        }
    }

    /** Hands the related-device answer to its AsyncCallback. */
    static final class RelatedDevicesListener extends LoadListener<Boolean> {
        private final AsyncCallback callback;

        RelatedDevicesListener(AsyncCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoadSuccess(Boolean result) {
            callback.onDataReceived(result);
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            callback.onException(code, reason);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chooseDeviceReceiver);
        FocusInterface.getInstance().detachActivity();
        if (current != null && current.get() == this) {
            current = null;
        }
        super.onDestroy();
    }
}
