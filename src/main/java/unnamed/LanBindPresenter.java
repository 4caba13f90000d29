/*
 * Drives the LAN device-binding page. onCreate picks a setup path from the data source's mesh
 * type; AlphaManager events arrive through one UI listener, are written into the shared data
 * source, and reach page observers through stateObservable. Manual meshing instead adds a callback
 * to AlphaPushManager's callback list, which onDestroy removes again. bindDevice builds a
 * BindAndSettingModel from the assist-active request, the selected group, contact choice and Wi-Fi
 * settings, and sends it with BindDataCallback, which chains to BindResultCallback. onDestroy
 * unregisters listeners, resets AlphaManager and drops the cached requests.
 */
package unnamed;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.alpha.npc.model.AssistActiveRequest;
import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;
import com.alibaba.android.dingtalk.alpha.rpc.push.AlphaPushManager;
import com.alibaba.android.dingtalk.guard.ui.Constants;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Observable;

public final class LanBindPresenter extends AlphaBaseBindPresenter {
    /**
     * 开始配网时收到的请求
     */
    public             CorpIdsRequest       meshStartResult;
    /**
     * 最新的预请求数据
     */
    AssistActiveRequest assistRequest;
    /**
     * 状态变化，通知监听者
     */
    public Observable stateObservable  = new ChangeNotifier();
    /**
     * 是否 corpIds 已经就绪
     */
    public boolean    corpIdsReady     = false;
    /**
     * 配网结果是否已结束
     */
    boolean meshDiscovered;
    /**
     * 失败的情况
     */
    boolean meshFailed;
    /**
     * 手动配网是否已有设备绑定成功
     */
    boolean manualBound;
    /**
     * Non-null only between the manual-mesh setup in onCreate and onDestroy; the null check in
     * onCreate keeps a second callback from being added.
     */
    private ResultCallback3<NetworkingResultModel> manualMeshListener;
    /**
     * 页面监听器
     */
    private AssistCallback uiListener = new AssistCallback() {
        @Override
        public void onCleared() {

        }

        @Override
        public void onError(int code, String errMsg) {
            if (!AppUtils.isActivityValid(getActivity())) {
                return;
            }
            // 扫描超时
            if (code == AlphaInterface.ErrorCode.ERROR_CODE_TIMEOUT.mCode) {
                // A timeout during auto meshing becomes mesh code 5 shown through refreshState;
                // for any other mesh type the page closes with a toast. Codes not matched by any
                // branch are ignored.
                Constants.MeshType meshType = dataSource.getMeshType();
                // 自动发现，显示搜索失败
                if (meshType == Constants.MeshType.AUTO_MESH) {
                    dataSource.setMeshCode(5);
                    refreshState();
                } else {
                    AppUtils.showToastRes(R.string.dt_alpha_discover_timeout);
                    finishActivity();
                }
                // 不是管理员
            } else if (code == AlphaInterface.ErrorCode.ERROR_CODE_MESH_FAIL_NO_ADMIN_CORP_IDS.mCode) {
                AppUtils.showToastRes(R.string.dt_alpha_not_administrator_alert);
                finishActivity();
            } else if (code == AlphaInterface.ErrorCode.ERROR_CODE_ALONE.mCode) {
                Constants.MeshType meshType = dataSource.getMeshType();
                if (meshType == Constants.MeshType.AUTO_MESH) {
                    dataSource.setMeshCode(5);
                    refreshState();
                } else {
                    finishActivity();
                }
                // WiFi 断开
            } else if (code == AlphaInterface.ErrorCode.ERROR_CODE_WIFI_DISCONNECTED.mCode) {
                // A Wi-Fi drop closes the page only when nothing is under way or finished: for
                // BIND_AND_ACTIVE while the data source is not meshing, for AUTO_MESH while
                // neither meshFailed nor meshDiscovered is set; other mesh types ignore it.
                if (dataSource.getMeshType() == Constants.MeshType.BIND_AND_ACTIVE) {
                    if (!dataSource.isMeshing()) {
                        AppUtils.showToastRes(R.string.dt_alpha_connection_disconnected);
                        finishActivity();
                    }
                } else if (dataSource.getMeshType() == Constants.MeshType.AUTO_MESH) {
                    if (!meshFailed && !meshDiscovered) {
                        AppUtils.showToastRes(R.string.dt_alpha_connection_disconnected);
                        finishActivity();
                    }
                }
                // 启动 portal 失败
            } else if (code == AlphaInterface.ErrorCode.ERROR_CODE_START_PORTAL.mCode){
                AppUtils.showToastRes(R.string.dt_alpha_discover_timeout);
                finishActivity();
            }
        }

        @Override
        public void onAssistActive(AssistActiveRequest assistActiveRequest) {
            if (!AppUtils.isActivityValid(getActivity())) {
                return;
            }
            if (assistActiveRequest == null) {
                AlphaLogger.logMessage("LanBindPresenter", "onBindAndActive request is null");
                finishActivity();
                return;
            }
            AlphaLogger.logMessage("LanBindPresenter", "onBindAndActive");
            // Cached so that getAssistRequest returns it without asking AlphaManager again; a null
            // devServId becomes device type 0.
            assistRequest = assistActiveRequest;
            dataSource.setAssistReady(true);
            dataSource.setDeviceType(assistActiveRequest.devServId == null ? 0 : assistActiveRequest.devServId);
            // 显示进度条
            showProgress();
        }

        @Override
        public void onMeshResult(MeshResult meshResult) {
            if (!AppUtils.isActivityValid(getActivity())) {
                return;
            }
            if (meshResult == null) {
                AlphaLogger.logMessage("LanBindPresenter", "onShowMeshResult model is null");
                finishActivity();
            } else {
                AlphaLogger.logMessage("LanBindPresenter", AppStringUtils.concat("onShowMeshResult code = ", String.valueOf(meshResult.resultCode)));
                // meshDiscovered follows the latest result, so a later non-terminal result clears
                // it and enables the Wi-Fi-drop exit in onError again.
                meshDiscovered = meshResult.isTerminal();
                // 根据结果码确定页面状态
                int pageState = 5;
                // Result codes map to page states: 2 gives 2, 4 gives 3, and any other code, e.g.
                // 7, gives 5.
                switch (meshResult.resultCode) {
                    case 2:
                        pageState = 2;
                        break;
                    case 4:
                        pageState = 3;
                        break;
                    default:
                        break;
                }
                dataSource.setMeshCode(pageState);
                dataSource.setDeviceId(meshResult.getDeviceId());
                dataSource.setMeshCorpId(meshResult.getCorpId());
                // Observers are told directly here, while onCorpIdsRequest goes through
                // refreshState and may run initMesh instead.
                stateObservable.notifyObservers();
            }
        }

        @Override
        public void onCorpIdsRequest(CorpIdsRequest corpIdsRequest) {
            if (!AppUtils.isActivityValid(getActivity())) {
                return;
            }
            AlphaLogger.logMessage("LanBindPresenter", "onStartMesh");
            meshStartResult = corpIdsRequest;
            // A null request or a null devServId both give type 0; the request is stored in
            // meshStartResult even when it is null.
            Integer deviceType = corpIdsRequest == null || corpIdsRequest.devServId == null ? 0 : corpIdsRequest.devServId;
            dataSource.setDeviceType(deviceType);
            dataSource.setMeshCode(1);
            // This class never assigns corpIdsReady after its false initializer, so this branch
            // and the one in refreshState depend on the public field being set elsewhere.
            if (corpIdsReady) {
                AlphaManager.getInstance().notifyCorpIds(null);
            }
            refreshState();
        }
    };

    public LanBindPresenter(BindContract.View2<BindContract.Presenter> view, BindContract.DataSource dataSource) {
        super(view, dataSource);
    }

    @Override
    public void onSaveState(Bundle bundle) {

    }

    @Override
    public void onRestoreState(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the page is being recreated; returning here skips page marking,
        // the SSID check and all listener setup.
        if (bundle != null) {
            return;
        }
        // 标记绑定页
        AlphaManager.getInstance().setPageShowing(true);
        dataSource.setStep(4);
        // SSID 为空或包含 DingTalk_ 时视为无效
        boolean ssidValid = true;
        if (NetworkUtils.isWifi(getActivity())) {
            WifiInfo info = WifiUtil.getWifiInfo();
            // The check runs only on Wi-Fi; a null WifiInfo, or not being on Wi-Fi, leaves the
            // SSID counted as valid.
            if (info != null && (TextUtils.isEmpty(info.getSSID()) || info.getSSID().contains("DingTalk_"))) {
                ssidValid = false;
            }
        }
        dataSource.setSsidValid(ssidValid);
        Constants.MeshType meshType = dataSource.getMeshType();
        // Branch order matters: manual meshing wins over isConnected, which wins over AUTO_MESH,
        // and any other case starts the alpha server.
        if (meshType == Constants.MeshType.MANUAL_MESH && manualMeshListener == null) {
            TrackUtil.trackEvent("LanBindPresenter", "alpha_manual_mesh_enter", null);
            showRetry();
            // 监听 mesh 结果
            manualMeshListener = new ResultCallback3<NetworkingResultModel>() {
                @Override
                public void onResult(NetworkingResultModel meshResult) {
                    if (!AppUtils.isActivityValid(getActivity())) {
                        return;
                    }
                    AlphaLogger.logMessage("LanBindPresenter", AppStringUtils.concat("manualMesh result = ", String.valueOf(meshResult)));
                    if (meshResult == null) {
                        return;
                    }
                    // 数量有变化
                    if (meshResult.deviceCount != null && meshResult.deviceCount > 0) {
                        // Counts add up across results, e.g. meshCount 2 plus deviceCount 3 gives
                        // 5; a null or non-positive count leaves it unchanged.
                        dataSource.setMeshCount(dataSource.getMeshCount() + meshResult.deviceCount);
                    }
                    // A null success counts as failure and gives state 5.
                    int state = meshResult.success != null && meshResult.success
                            ? 6 : 5;
                    // 绑定一个
                    if (!manualBound && state == 6) {
                        // Only the first success sets mesh code 2 and notifies; later successes
                        // change only the count, while every failure sets 5 and notifies, even
                        // after a success.
                        manualBound = true;
                        dataSource.setMeshCode(2);
                        stateObservable.notifyObservers();
                    } else if (state == 5) {
                        dataSource.setMeshCode(5);
                        stateObservable.notifyObservers();
                    }
                }
            };
            AlphaPushManager pushManager = AlphaPushManager.getInstance();
            ResultCallback3<NetworkingResultModel> listener = manualMeshListener;
            if (listener != null) {
                // The push manager's list is created on demand; onDestroy later removes this same
                // callback instance from it.
                if (pushManager.callbacks == null) {
                    pushManager.callbacks = new ArrayList<>();
                }
                pushManager.callbacks.add(listener);
            }
        } else if (dataSource.isConnected()) {
            showProgress();
            // 自动发现
        } else if (dataSource.getMeshType() == Constants.MeshType.AUTO_MESH) {
            AlphaManager.getInstance().registerUIListener(uiListener);
            refreshState();
        } else {
            showProgress();
            startAlphaServer2();
        }
    }

    /**
     * 初始化配网数据
     */
    public void initMesh() {
        // meshFailed is set when the holder is null or its count differs from ERROR_CODE_DEFAULT.
        // The count goes to showErrorCode whenever a holder is returned.
        IntListHolder errorHolder = AlphaHelper.buildAlphaConfig();
        if (errorHolder == null || errorHolder.count != AlphaInterface.ErrorCode.ERROR_CODE_DEFAULT.mCode) {
            // Nothing in this class resets meshFailed to false, so once set it keeps the AUTO_MESH
            // Wi-Fi-drop exit in onError off for the rest of the page's life.
            meshFailed = true;
        }
        if (errorHolder != null) {
            showErrorCode(errorHolder.count);
        }
    }

    /**
     * 获取预请求数据，没有时从 AlphaManager 获取
     *
     * @return 预请求数据
     */
    private AssistActiveRequest getAssistRequest() {
        if (assistRequest == null) {
            assistRequest = AlphaManager.getInstance().getAssistActiveRequest();
        }
        return assistRequest;
    }

    /**
     * corpIds 已就绪时通知监听者，否则初始化配网
     */
    private void refreshState() {
        if (corpIdsReady) {
            stateObservable.notifyObservers();
            return;
        }
        // 进行配网，初始化数据
        initMesh();
    }

    /**
     * 注册页面监听并启动 alpha 服务
     */
    public void startAlphaServer2() {
        // 同时注册一个监听器等待 corpIds
        AlphaManager.getInstance().registerUIListener(uiListener);
        // 启动服务
        boolean connected = AlphaManager.getInstance().startAlphaServer();
        // When the server does not start the page closes, and uiListener stays registered until
        // onDestroy unregisters it.
        if (!connected) {
            finishActivity();
        }
    }

    /**
     * alpha-mesh入口
     */
    public void enterAlphaMesh() {
        TrackUtil.trackEvent("LanBindPresenter", "alpha_mesh_enter", null);
        showRetry();
        // A running server is not started again; uiListener is registered once more and
        // notifyCorpIds is called with null directly.
        if (AlphaManager.getInstance().isAlphaRunning()) {
            // 同时注册一个监听器等待 corpIds
            AlphaManager.getInstance().registerUIListener(uiListener);
            AlphaManager.getInstance().notifyCorpIds(null);
        } else {
            startAlphaServer2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlphaManager.getInstance().unregisterUIListener();
        // Push-callback cleanup and resetManualMesh run only when onCreate took the manual path
        // and created the listener.
        if (manualMeshListener != null) {
            AlphaPushManager pushManager = AlphaPushManager.getInstance();
            ResultCallback3<NetworkingResultModel> listener = manualMeshListener;
            if (listener != null && pushManager.callbacks != null && pushManager.callbacks.contains(listener)) {
                pushManager.callbacks.remove(listener);
            }
            manualMeshListener = null;
            // 重置手动配网状态
            AlphaManager.getInstance().resetManualMesh();
        }
        // 取消绑定页
        AlphaManager.getInstance().setPageShowing(false);
        // The cached requests are cleared after the reset, so any later getAssistRequest asks
        // AlphaManager again.
        AlphaManager.getInstance().reset();
        assistRequest = null;
        meshStartResult = null;
    }

    @Override
    public BindAndSettingModel.ApType getApType() {
        // Defaults to ROUTER; only a DHCP proto with a poe extra equal to "1" in any case gives
        // AP, e.g. DHCP with poe "0" gives ROUTER and PPPOE gives ROUTER whatever poe says.
        BindAndSettingModel.ApType type = BindAndSettingModel.ApType.ROUTER;
        AssistActiveRequest request = getAssistRequest();
        if (request != null) {
            AssistActiveRequest.Proto proto = request.extras == null ? null : AssistActiveRequest.Proto.getProto(request.extras.get("proto"));
            boolean isPoe = request.extras != null && "1".equalsIgnoreCase(request.extras.get("poe"));
            if (proto == AssistActiveRequest.Proto.PPPOE || proto == AssistActiveRequest.Proto.STATIC) {
                type = BindAndSettingModel.ApType.ROUTER;
            } else if (proto == AssistActiveRequest.Proto.DHCP) {
                type = isPoe ? BindAndSettingModel.ApType.AP : BindAndSettingModel.ApType.ROUTER;
            }
        }
        return type;
    }

    @Override
    public String getBindSsid() {
        AssistActiveRequest request = getAssistRequest();
        if (request == null) {
            return null;
        }
        // Returns the value under the "version" key of the request extras; null when there is no
        // request, no extras or no such key.
        return request.extras == null ? null : request.extras.get("version");
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isScopeRequired() {
        AssistActiveRequest request = getAssistRequest();
        // True exactly when a request is cached or AlphaManager supplies one; as a side effect the
        // lookup caches it.
        return request != null;
    }

    @Override
    public void submitApproval(DeviceSetupNavigator.StatusListener l) {

    }

    @Override
    public void bindDevice(final DeviceSetupNavigator.StatusListener l) {
        AlphaLogger.logMessage("LanBindPresenter", "bind");
        // The loading dialog is shown first, so each early return dismisses it; a missing request
        // also closes the page, while a missing group keeps it open.
        showDialogRes(R.string.dt_door_guard_request_bind_device, true);
        AssistActiveRequest request = getAssistRequest();
        if (request == null) {
            AlphaLogger.logMessage("LanBindPresenter", "bindAndActive request model is null");
            dismissLoading();
            finishActivity();
            return;
        }
        GroupData g = dataSource.getGroup();
        if (g == null) {
            AlphaLogger.logMessage("LanBindPresenter", "group is null");
            dismissLoading();
            return;
        }
        // 配置激活请求
        BindAndActiveModel bindAndActiveModel = AlphaManager.getInstance().convertTo(g.corpId, request);
        // 配置绑定请求
        String ssid;
        // The model takes the AP type as its int value, an SSID from the data source or the
        // default SSID when that is null or empty, the selected contacts, the password and the
        // hidden-department flag for the group's org.
        BindAndSettingModel model = new BindAndSettingModel();
        model.bindAndActiveModel = bindAndActiveModel;
        BindAndSettingModel.ApType apType = getApType();
        if (apType != null) {
            model.apType = getApType().value();
        }
        // ssid 名称
        model.ssid = TextUtils.isEmpty((ssid = dataSource.getSsid())) ? dataSource.getDefaultSsid() : ssid;
        // 人员部门选择
        UserDeptIds userDeptIds = dataSource.getSelectContactResult(g.orgId);
        // With no contact selection, the department list is [-1L] and employeeIds is left unset.
        if (userDeptIds != null) {
            model.deptIds = userDeptIds.getDepartmentIds();
            model.employeeIds = userDeptIds.getEmployeeIds();
        } else {
            model.deptIds = new ArrayList<Long>();
            model.deptIds.add(-1L);
        }
        // ssid 密码
        model.password = dataSource.getPassword();
        model.hasHiddenDepts = dataSource.hasHiddenDepartments(g.orgId);
        AsyncCallback<DeviceQueryRequest> callback = new BindDataCallback(this, l, model);
        // The callback is wrapped with the activity before sending; its reply is handled by
        // BindDataCallback, which dismisses the dialog shown above.
        callback = CallbackProxyFactory.getInstance().newCallback(callback, AsyncCallback.class, getActivity());
        ApDeviceService.getInstance().bindAndSettings(model, callback);
    }

    /**
     * 每次通知前标记为已变化
     */
    final class ChangeNotifier extends Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            // java.util.Observable delivers only while its changed flag is set and clears the flag
            // afterwards, so without setChanged each stateObservable.notifyObservers call would
            // reach no observer.
            super.notifyObservers();
        }
    }

}
