/*
 * Runs the manual mesh flow. It keeps one DeviceSetupConfig, tagged with the corp id from the
 * launching intent and the manual mesh type, and hands it to a LanBindPresenter created in
 * onCreate. The activity answers the presenter's navigator queries with itself, the presenter and
 * that same config, so every caller of getDataListener shares one config object with the
 * presenter. Lifecycle reaches the presenter through onCreate and onDestroy.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.guard.ui.Constants;
import com.alibaba.android.dingtalk.guard.ui.fragment.LanMeshFragment;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BasePresenter;
import unnamed.BindContract;
import unnamed.DeviceSetupConfig;
import unnamed.DeviceSetupNavigator;
import unnamed.LanBindPresenter;
import unnamed.TrackUtil;

/**
 * Hosts manual mesh setup and serves as both view and navigator for LanBindPresenter. Apart from
 * showLanMesh, the view callbacks change nothing on screen.
 */
public class ManualMeshActivity extends DingtalkBaseActivity implements BindContract.View2, DeviceSetupNavigator {
    /**
     * Set in onCreate and replaceable through setPresenter. onDestroy and getConnectListener use
     * whichever presenter was stored last.
     */
    private BindContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_mesh);

        TrackUtil.trackEvent("manualMesh", "alpha_manual_mesh_enter", null);
        // A missing extra leaves corpId null; nothing here checks for it.
        String corpId = getIntent().getStringExtra("params_corp_id");
        meshConfig.corpId = corpId;
        meshConfig.meshType = Constants.MeshType.MANUAL_MESH;

        // The config is filled before the presenter is built and its onCreate runs, so anything
        // the presenter reads from the config at that point already has the corp id and mesh type.
        presenter = new LanBindPresenter(this, meshConfig);

        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for a presenter that does not implement
        // BindContract.Presenter.
        this.presenter = (BindContract.Presenter) presenter;
    }

    /**
     * Instance field initializers run before onCreate, so this is non-null when onCreate writes to
     * it, even though it is declared further down.
     */
    private DeviceSetupConfig meshConfig = new DeviceSetupConfig();

    @Override
    public final BindContract.View2 getStep() {
        return this;
    }

    @Override
    public final BindContract.Presenter getConnectListener() {
        return presenter;
    }

    @Override
    public final BindContract.DataSource getDataListener() {
        // Returns the config object itself, so any change made through this data source is seen by
        // the presenter as well.
        return meshConfig;
    }

    @Override
    public final void finish2() {
		// do nothing
    }

    @Override
    public final String getDefaultDeviceTitle() {
        return null;
    }

    @Override
    public final void showError() {
		// do nothing
    }

    @Override
    public final void showBeacon() {
		// do nothing
    }

    @Override
    public final void showWifi() {
		// do nothing
    }

    @Override
    public final void showSuccess() {
		// do nothing
    }

    @Override
    public final void showGroup() {
		// do nothing
    }

    @Override
    public final void showStaticIp() {
		// do nothing
    }

    @Override
    public final void showLoadingIndicator() {
		// do nothing
    }

    @Override
    public final void dismissLoading() {
		// do nothing
    }

    @Override
    public final void showWifiUnavailable() {
		// do nothing
    }

    @Override
    public final void showGroupFound() {
		// do nothing
    }

    /**
     * Constant answers: this flow is never a Bluetooth step and never reports empty data.
     */
    @Override
    public final boolean isBluetoothStep() {
        return false;
    }

    @Override
    public final void showDialogRes(int dialogInfo, boolean showRetry) {
		// do nothing
    }

    @Override
    public final boolean isDataEmpty() {
        return false;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void showLanWaiting() {
		// do nothing
    }

    @Override
    public final void showLanNetSetting() {
		// do nothing
    }

    @Override
    public final void showLanWifiName() {
		// do nothing
    }

    @Override
    public final void showLanMesh() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Each call creates a new fragment and replaces whatever is in R.id.container. The
        // transaction is not added to the back stack, so Back does not restore the previous
        // content, and commit applies the change asynchronously.
        LanMeshFragment fragment = LanMeshFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public final void showErrorCode(int code) {
		// do nothing
    }

    @Override
    public final void showWire() {
		// do nothing
    }

    @Override
    public final void showTcp() {
		// do nothing
    }

    @Override
    public final void showErrorDialog(String pageTip, String tips) {
		// do nothing
    }

    @Override
    public final boolean isActive() {
        // Delegates the liveness check to AppUtils.isActivityValid on this activity.
        return AppUtils.isActivityValid(this);
    }
}
