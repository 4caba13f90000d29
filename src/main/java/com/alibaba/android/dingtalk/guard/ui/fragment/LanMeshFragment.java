/*
 * A fragment that shows a device's mesh networking progress in automatic or manual mode, driven by
 * a mesh code and related values read from the bind data source. In onCreate it registers itself
 * as an observer on the LanBindPresenter state observable, and it unregisters in onDestroy. Each
 * notification re-reads the data source and redraws the page. Intermediate codes show a hint,
 * start the mesh animation and may post a delayed task that moves on to the next code. The success
 * and failure codes stop the animation and bind the buttons that close, retry or report back.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.alpha.common.VipAlarm;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.guard.ui.Constants;
import com.alibaba.android.dingtalk.guard.ui.widget.MeshAnimLayout;
import com.alibaba.android.dingtalk.guard.ui.widget.RotateIconFontTextView;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.AppUtils;
import unnamed.AlphaLogger;
import com.alibaba.android.rimet.R;
import unnamed.ApDeviceService;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.LanBindPresenter;
import unnamed.LanBindPresenter$5;
import unnamed.MainHandler;
import unnamed.AppStringUtils;

/**
 * Also an Observer, so the presenter's state observable can push every mesh code change into
 * update() while this fragment is registered.
 */
public class LanMeshFragment extends BaseAlphaFragment implements Observer {
    /**
     * 配网码
     */
    private int meshCode;
    /**
     * 配网团队id
     */
    String meshCorpId;
    /**
     * 设备Id
     */
    long deviceId;
    /**
     * 配网类型，自动配网 or 手动配网
     */
    private Constants.MeshType meshType;
    /**
     * 配网的设备个数
     */
    private int meshCount;
    /**
     * wds是否处于开启中，避免重复开启
     */
    boolean wdsStarting;

    /**
     * 加圈动画
     */
    private RotateIconFontTextView progressIcon;
    /**
     * 主标题
     */
    private TextView titleView;
    /**
     * 副标题
     */
    private TextView subTitleView;
    /**
     * 内容
     */
    private TextView contentView;
    /**
     * Mesh动画
     */
    private MeshAnimLayout meshAnimLayout;
    /**
     * 操作布局
     */
    private View operateLayout;
    /**
     * 单按钮
     */
    private TextView singleButton;
    /**
     * 双按钮布局
     */
    private View doubleLayout;
    /**
     * 左按钮
     */
    private TextView leftButton;
    /**
     * 右按钮
     */
    private TextView rightButton;

    /**
     * No arguments bundle is set here; all mesh state comes later from getDataSource() in
     * loadArguments.
     */
    public static LanMeshFragment newInstance() {
        LanMeshFragment fragment = new LanMeshFragment();
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        // The findView lookups in onActivityCreated depend on this layout holding every id they
        // ask for.
        return R.layout.device_lan_mesh_fragment;
    }

    @Override
    public final boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public final boolean isBackEnabled() {
        return true;
    }

    /**
     * Intentionally empty; this fragment needs no pre-init work.
     */
    @Override
    public final void onPreInit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before loadArguments, so any notification from this point on
        // re-reads the data source and calls updateViews.
        super.onCreate(savedInstanceState);
        // 注册'配网'观察者
        BindContract.Presenter presenter = getPresenter();
        if (presenter instanceof LanBindPresenter) {
            LanBindPresenter lanBindPresenter = (LanBindPresenter) presenter;
            // The Observable keeps only one entry per distinct observer, so each fragment instance
            // is notified once per state change.
            lanBindPresenter.stateObservable.addObserver(this);
            // The count is logged right after registering; the next statement records in
            // corpIdsReady whether any observer is present.
            AlphaLogger.logMessage("LanBindPresenter", CommonUtils.getAppendString("mesh observer count = ", lanBindPresenter.stateObservable.countObservers(), " when register"));
            // 记录是否仍有观察者
            lanBindPresenter.corpIdsReady = lanBindPresenter.stateObservable.countObservers() > 0;
        }

        // 加载参数
        loadArguments();
    }

    /**
     * 加载参数
     */
    private void loadArguments() {
        // When the data source is null, every field keeps its previous value; on first load that
        // means meshCode 0, which lands in the default scanning branch of updateViews.
        if (getDataSource() != null) {
            meshType = getDataSource().getMeshType();
            // A missing type falls back to AUTO_MESH, so the switch in updateViews always has a
            // known case once a data source exists.
            if (meshType == null) {
                // 默认自动配网
                meshType = Constants.MeshType.AUTO_MESH;
            }
            meshCode = getDataSource().getMeshCode();
            meshCorpId = getDataSource().getMeshCorpId();
            deviceId = getDataSource().getDeviceId();
            meshCount = getDataSource().getMeshCount();
        }
        // Logs even when the data source is null, so the line shows whichever values the fields
        // already held.
        AlphaLogger.logMessage("LanMeshFragment", AppStringUtils.concat("mMeshCode = ", String.valueOf(meshCode),
                ", mMeshCorpId = ", meshCorpId, ", mDeviceId = ", String.valueOf(deviceId),
                ", mMeshType = ", String.valueOf(meshType), ", mMeshCount = ", String.valueOf(meshCount)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views must be bound here before updateViews runs, because every branch of updateViews
        // writes to them.
        super.onActivityCreated(savedInstanceState);
        // 加圈动画
        progressIcon = (RotateIconFontTextView) findView(R.id.progress);
        // 主标题
        titleView = (TextView) findView(R.id.tv_title);
        // 副标题
        subTitleView = (TextView) findView(R.id.tv_sub_title);
        // 内容
        contentView = (TextView) findView(R.id.tv_content);
        // Mesh动画
        meshAnimLayout = (MeshAnimLayout) findView(R.id.layout_mesh_anim);
        // 操作布局
        operateLayout = findView(R.id.layout_operate);
        // 单按钮
        singleButton = (TextView) findView(R.id.tv_single);
        // 双按钮布局
        doubleLayout = findView(R.id.layout_double);
        // 左按钮
        leftButton = (TextView) findView(R.id.tv_left);
        // 右按钮
        rightButton = (TextView) findView(R.id.tv_right);

        // Default single-button action is simply closing the page. Later calls to updateViews may
        // replace it, since setOnClickListener keeps only the last listener.
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                closePage();
            }
        });

        // 更新视图
        updateViews();
    }

    /**
     * 更新视图
     */
    private void updateViews() {
        // Selects the title, hints, animation and buttons from meshType and meshCode. For example,
        // AUTO_MESH with code 3 shows the network config hint and schedules code 4.
        switch (meshType) {
            case AUTO_MESH: { // 自动扩容
                // 标题
                titleView.setText(getString(R.string.dt_alpha_alert_title));
                // Auto flow codes: 1 scanning, 2 connection created, 3 network config, 4
                // restarting WiFi, 6 success, 5 failure; any other value shows the scanning text.
                switch (meshCode) {
                    case 1: { // 扫描中
                        subTitleView.setText(getString(R.string.dt_alpha_mesh_scan));
                        break;
                    }
                    case 2: { // 连接
                        // fakeNextStatus is false here, so no timer is posted and the page waits
                        // for the presenter to notify a new code. The 0 passed as the next code is
                        // therefore never used.
                        showMeshStatus(getString(R.string.dt_alpha_connection_created),
                                getString(R.string.dt_alpha_bind_team_from_mesh),
                                0, false);
                        break;
                    }
                    case 3: { // 网络配置
                        // After about 10 seconds the delayed task is built with code 4, which is
                        // the restart WiFi step.
                        showMeshStatus(getString(R.string.dt_alpha_connection_created),
                                getString(R.string.dt_alpha_syn_network_config_ongoing),
                                4);
                        break;
                    }
                    case 4: { // 重启WIFI
                        // Scheduling 6 after this step makes the next fake stage the success
                        // state.
                        showMeshStatus(getString(R.string.dt_alpha_connection_created),
                                getString(R.string.dt_alpha_restart_wifi_ongoing),
                                6);
                        break;
                    }
                    case 6: { // 配网成功
                        // 释放当前连接的wifi
                        WifiUtil.disconnectWifi();
                        // 进度加圈隐藏
                        progressIcon.setVisibility(View.GONE);
                        // 副标题
                        subTitleView.setText(R.string.dt_alpha_search_sucess);
                        // 内容
                        contentView.setVisibility(View.GONE);
                        // 配网成功后，使用公司名字提示
                        OrgMicroAPPObject object = OAInterface.getInterfaceImpl().getOrgObject(meshCorpId);
                        // The join-team text appears only when an org object is found for
                        // meshCorpId; otherwise the content view stays hidden, as set just above.
                        if (object != null) {
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(String.format(getString(R.string.and_alpha_device_join_team_succ), object.orgName));
                        }

                        // Mesh动画（成功，会关闭动画）
                        meshAnimLayout.stopMeshAnim(true);
                        // 操作区域
                        operateLayout.setVisibility(View.VISIBLE);
                        // 按钮
                        singleButton.setText(getString(R.string.dt_alpha_i_know));
                        // The success state shows a single button and hides the double layout; the
                        // failure branches do the opposite.
                        singleButton.setVisibility(View.VISIBLE);
                        doubleLayout.setVisibility(View.GONE);
                        // Replaces the plain close listener bound in onActivityCreated, so tapping
                        // opens the device summary page before closing.
                        singleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // deviceId fills the %d slot and meshCorpId the %s slot of the
                                // page address.
                                String url = String.format("https://netmanager.example/ap/deviceSummary?deviceId=%d&corpId=%s&showmenu=false&dd_progress=false&from=nm", deviceId, meshCorpId);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(getActivity(), bundle);
                                // The page is closed after the web view navigation has been
                                // requested, so the new page is already asked for when this one
                                // goes away.
                                closePage();
                            }
                        });
                        // 埋点
                        CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_mesh_success", null);
                        break;
                    }
                    // Failure in auto mode shows cancel and retry buttons, reports a statistic and
                    // sends a mesh-fail alarm.
                    case 5: { // 配网失败
                        // 进度加圈隐藏
                        progressIcon.setVisibility(View.GONE);
                        // 副标题
                        subTitleView.setText(R.string.dt_alpha_mesh_fail);
                        // 内容
                        contentView.setVisibility(View.VISIBLE);
                        // Left gravity for the failure text, unlike the progress hints.
                        contentView.setGravity(Gravity.LEFT);
                        contentView.setText(getString(R.string.dt_alpha_search_fail));

                        // Mesh动画（失败，只暂停动画）
                        meshAnimLayout.stopMeshAnim(false);
                        // 操作区域
                        operateLayout.setVisibility(View.VISIBLE);
                        // 单按钮隐藏
                        singleButton.setVisibility(View.GONE);
                        // 双按钮展现
                        doubleLayout.setVisibility(View.VISIBLE);
                        // 左按钮取消
                        leftButton.setText(getString(R.string.dt_alpha_add_wds_cancel));
                        // 右按钮重试
                        rightButton.setText(getString(R.string.dt_alpha_add_wds_retry));

                        // 左按钮点击退出
                        leftButton.setOnClickListener(new View.OnClickListener() {
                            // Cancel closes the page and releases the current WiFi connection.
                            @Override
                            public final void onClick(View v) {
                                closePage();
                                WifiUtil.disconnectWifi();
                                // 埋点
                                CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_mesh_cancel_click", null);
                            }
                        });

                        // 右按钮点击重试(step1：重启服务，step2：尝试自动重试)
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // 1、停止原来的服务
                                BindContract.DataSource dataSource = getDataSource();
                                // The old server is stopped and the bind state reset before a new
                                // server is started, so the retry begins from a fresh state.
                                if (dataSource != null) {
                                    dataSource.stopServer();
                                }
                                resetBind();
                                // 2、启动新服务（自动重试）
                                BindContract.Presenter presenter = getPresenter();
                                // Only a LanBindPresenter can restart the server; with any other
                                // presenter the retry only stops and resets.
                                if(presenter instanceof LanBindPresenter) {
                                    ((LanBindPresenter)presenter).startAlphaServer2();
                                }
                                // 埋点
                                CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_mesh_retry_click", null);
                            }
                        });

                        // 埋点
                        CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_mesh_fail", null);

                        // 发送告警
                        Map<String, String> params = new HashMap<String, String>();
                        // The alarm carries the corp id and an action tag of "mesh", which tells
                        // this auto flow apart from the "manualMesh" alarm sent below.
                        params.put("corpId", meshCorpId);
                        params.put("action", "mesh");
                        VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_MESH_FAIL, params);
                        break;
                    }
                    // Codes outside the known set, including the initial 0, show the scanning
                    // subtitle.
                    default: { // 默认扫描中
                        subTitleView.setText(getString(R.string.dt_alpha_mesh_scan));
                        break;
                    }

                }
                break;
            }
            // Manual flow codes: 2 bind team, 3 config push, 4 restart WiFi, 5 failure, 6 success;
            // any other value shows the new-device scanning screen.
            case MANUAL_MESH: // 手动扩容
                // 标题
                titleView.setText(getString(R.string.dt_alpha_alert_title));
                switch (meshCode) {
                    case 2: { // 关联团队
                        // The subtitle shows meshCount, the number of devices being meshed. For
                        // example, meshCount 3 is passed in as the string "3".
                        showMeshStatus(String.format(getString(R.string.and_alpha_mesh_count), String.valueOf(meshCount)),
                                getString(R.string.dt_alpha_bind_team_from_mesh),
                                3);
                        break;
                    }
                    case 3: { // 配置下发
                        // Scheduling 4 after the config step follows the same 2 to 3 to 4 to 6
                        // chain of fake stages.
                        showMeshStatus(String.format(getString(R.string.and_alpha_mesh_count), String.valueOf(meshCount)),
                                getString(R.string.dt_alpha_syn_network_config_ongoing),
                                4);
                        break;
                    }
                    case 4: { // 重启WIFI
                        showMeshStatus(String.format(getString(R.string.and_alpha_mesh_count), String.valueOf(meshCount)),
                                getString(R.string.dt_alpha_restart_wifi_ongoing),
                                6);
                        break;
                    }
                    // Manual failure: retry here restarts WDS for the corp rather than restarting
                    // the local server.
                    case 5: { // 失败
                        // 进度加圈隐藏
                        progressIcon.setVisibility(View.GONE);
                        // 副标题
                        subTitleView.setText(R.string.dt_alpha_mesh_fail);
                        // 内容
                        contentView.setVisibility(View.VISIBLE);
                        contentView.setGravity(Gravity.LEFT);
                        contentView.setText(getString(R.string.dt_alpha_search_fail));

                        // Mesh动画（失败，只暂停动画）
                        meshAnimLayout.stopMeshAnim(false);
                        // 操作区域
                        operateLayout.setVisibility(View.VISIBLE);
                        // 单按钮隐藏
                        singleButton.setVisibility(View.GONE);
                        // 双按钮展现
                        doubleLayout.setVisibility(View.VISIBLE);
                        // 左按钮取消
                        leftButton.setText(getString(R.string.dt_alpha_add_wds_cancel));
                        // 右按钮重试
                        rightButton.setText(getString(R.string.dt_alpha_add_wds_retry));
                        // 左按钮点击退出
                        leftButton.setOnClickListener(new View.OnClickListener() {
                            // Cancel first notifies AlphaManager through callbackManualMesh, then
                            // closes the page.
                            @Override
                            public final void onClick(View v) {
                                // 通知扫码退出
                                AlphaManager.getInstance().callbackManualMesh();

                                closePage();
                                // 埋点
                                CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_manual_mesh_cancel_click", null);
                            }
                        });
                        // 右按钮点击重试
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // wdsStarting blocks repeat taps while a startWds call is in
                                // flight; both callback paths below clear it.
                                if (wdsStarting) {
                                    return; // 避免频繁点击
                                }
                                wdsStarting = true;
                                // 重新开启WDS
                                AsyncCallback listener = new AsyncCallback() {
                                        // On success the old server is stopped and the bind state
                                        // reset, then taps are allowed again.
                                        @Override
                                        public final void onDataReceived(Object data) {
                                            // 停止原来的服务
                                            BindContract.DataSource dataSource = getDataSource();
                                            if (dataSource != null) {
                                                dataSource.stopServer();
                                            }
                                            // resetBind runs before the flag is cleared, so a new
                                            // tap cannot start while the reset is still pending.
                                            resetBind();
                                            wdsStarting = false;
                                        }

                                        @Override
                                        public final void onProgress(Object data, int progress) {

                                        }

                                        // On failure the page stays as it is; a toast tells the
                                        // user the retry failed and the flag is cleared so they
                                        // can tap again.
                                        @Override
                                        public final void onException(String code, String reason) {
                                            AlphaLogger.logMessage("LanMeshFragment", AppStringUtils.concat("startWds code = ", code, ", reason = ", reason));
                                            // 提示Mesh重试失败
                                            AppUtils.showToast(getString(R.string.dt_alpha_add_wds_retry_fail));
                                            wdsStarting = false;
                                        }
                                    };
                                // The raw listener is wrapped by the callback manager together
                                // with the current activity, and only the wrapped callback is
                                // passed to startWds.
                                AsyncCallback lastListener = CallbackProxyFactory.getCallbackManager().newCallback(listener, AsyncCallback.class, getActivity());
                                // WDS is restarted for meshCorpId; the result comes back through
                                // the wrapped callback.
                                ApDeviceService.getInstance().startWds(meshCorpId, lastListener);

                                // 埋点
                                CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_manual_mesh_retry_click", null);
                            }
                        });

                        // 埋点上报
                        CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_manual_mesh_fail", null);

                        // 发送告警
                        Map<String, String> params = new HashMap<String, String>();
                        // Same alarm type as the auto flow, but with action "manualMesh".
                        params.put("corpId", meshCorpId);
                        params.put("action", "manualMesh");
                        VipAlarm.sendAlarm(VipAlarm.AlarmType.ALARM_MESH_FAIL, params);
                        break;
                    }
                    // Manual success: the subtitle shows meshCount with the success text, and the
                    // single button reports back through AlphaManager.
                    case 6: { // 成功
                        // 进度加圈隐藏
                        progressIcon.setVisibility(View.GONE);
                        // 副标题
                        subTitleView.setText(String.format(getString(R.string.and_alpha_mesh_count_succ), String.valueOf(meshCount)));
                        // 内容
                        contentView.setVisibility(View.GONE);

                        // Mesh动画（成功，会关闭动画）
                        meshAnimLayout.stopMeshAnim(true);
                        // 操作区域
                        operateLayout.setVisibility(View.VISIBLE);
                        // 按钮
                        singleButton.setText(getString(R.string.dt_alpha_i_know));
                        singleButton.setVisibility(View.VISIBLE);
                        doubleLayout.setVisibility(View.GONE);
                        // Tapping notifies AlphaManager through callbackManualMesh, closes the
                        // page and then stops WDS.
                        singleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // 通知扫码，配网成功
                                AlphaManager.getInstance().callbackManualMesh();

                                // stopWds gets a null callback, so its outcome is not handled
                                // here.
                                closePage();
                                // 停止WDS
                                ApDeviceService.getInstance().stopWds(meshCorpId, null);
                            }
                        });
                        // 埋点
                        CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_manual_mesh_success", null);
                        break;
                    }
                    // Manual scanning shows the operation area with the single button, which stops
                    // WDS and exits.
                    default: { // 默认扫描中
                        // 副标题
                        subTitleView.setText(R.string.dt_alpha_scan_new_device);
                        // 内容
                        contentView.setVisibility(View.VISIBLE);
                        // The single button's text is not set in this branch, so it keeps whatever
                        // text it already has.
                        contentView.setText(R.string.dt_alpha_mesh_msg);
                        // 操作区域
                        operateLayout.setVisibility(View.VISIBLE);
                        // 按钮
                        singleButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // 通知扫码退出
                                AlphaManager.getInstance().callbackManualMesh();

                                closePage();
                                // 停止WDS
                                ApDeviceService.getInstance().stopWds(meshCorpId, null);
                                // 埋点
                                CallbackProxyFactory.getStatistics().ctrlClicked("LanMeshFragment", "alpha_manual_mesh_stop_click", null);
                            }
                        });
                        break;
                    }
                }
                break;
        }

    }

    /**
     * Convenience overload that always turns on the fake progress timer.
     */
    private void showMeshStatus(String subTitle, String currentTips, int nextMeshCode) {
        showMeshStatus(subTitle, currentTips, nextMeshCode, true);
    }

    /**
     * 根据mesh进度更新UI
     */
    private void showMeshStatus(String subTitle, String currentTips, int nextMeshCode, boolean fakeNextStatus) {
        // The progress screen shows the step text, keeps the animation running and hides the
        // operation area.
        subTitleView.setText(subTitle);
        contentView.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // When the data source has a non-empty mesh hint, it goes first in a smaller styled font
        // line. Otherwise a blank line keeps the step text in the same position.
        if (getDataSource() != null && !TextUtils.isEmpty(getDataSource().getMeshHint())) {
            builder.append("<font color='#9f9f9f' size=22px>").append(getDataSource().getMeshHint()).append("</font><br/>");
        } else {
            builder.append("<br/>");
        }
        builder.append(currentTips);
        // The built string is HTML, so it is rendered through Html.fromHtml rather than set as
        // plain text.
        contentView.setText(Html.fromHtml(builder.toString()));
        // startMeshAnim is given true on every progress stage.
        meshAnimLayout.startMeshAnim(true);
        operateLayout.setVisibility(View.GONE);
        // 保存当前提示
        if (getDataSource() != null) {
            // Stores the step text in the data source so other code reading it sees the current
            // step.
            getDataSource().setCurrentTips(currentTips);
        }

        // 模拟进度
        if (fakeNextStatus && getPresenter() instanceof LanBindPresenter) {
            final LanBindPresenter lanBindPresenter = (LanBindPresenter) getPresenter();
            // 10 * 1000L gives 10 seconds before the LanBindPresenter$5 task runs with the
            // presenter and nextMeshCode. Nothing here cancels it, so it can still run after this
            // page closes.
            MainHandler.getInstance().postDelayed(new LanBindPresenter$5(lanBindPresenter, nextMeshCode), 10 * 1000L);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Each notification re-reads every field and redraws the whole page, replacing the button
        // listeners each time.
        loadArguments();
        updateViews();
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer so the presenter stops calling update() on a destroyed
        // fragment.
        super.onDestroy();
        // 取消'配网'观察者
        BindContract.Presenter presenter = getPresenter();
        if (presenter instanceof LanBindPresenter) {
            LanBindPresenter lanBindPresenter = (LanBindPresenter) presenter;
            // After removal, the count is logged and corpIdsReady is recomputed from the observers
            // that remain.
            lanBindPresenter.stateObservable.deleteObserver(this);
            AlphaLogger.logMessage("LanBindPresenter", CommonUtils.getAppendString("mesh observer count = ", lanBindPresenter.stateObservable.countObservers(), " when unregister"));
            // 记录是否仍有观察者
            lanBindPresenter.corpIdsReady = lanBindPresenter.stateObservable.countObservers() > 0;
        }
    }

}
