/*
 * Shows a waiting page in a device-binding flow, in one of two modes picked by the two argument
 * flags read in onCreate. With the Wi-Fi guide flag set, the waiting layout is hidden, the root
 * goes transparent and a dialog asks the user to connect to Wi-Fi; both dialog buttons finish the
 * activity. Otherwise the LAN waiting layout shows either a start-config button or a waiting
 * layout. In the start-config case the device picture comes from the shared data source's URL, or
 * from queryDeviceConfig, which writes the fetched URL and wait time back into that data source.
 * The page name, code and argument overrides build their values from the same data source.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.alpha.rpc.idl.service.ApDeviceIService;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlphaLogger;
import unnamed.AlphaQrcodeBindPresenter;
import unnamed.ApDeviceService;
import unnamed.ProductConfigListener;
import com.alibaba.android.rimet.R;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.KeyValueModel;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;

public class LanWaitingFragment extends BaseFragment {
    private View lanWaitingLayout;
    private View waitingLayout;
    private View startConfigView;
    private View closeLayout;
    /**
     * Both mode flags default to false when there are no arguments or a key is absent, since
     * Bundle.getBoolean returns false for missing keys.
     */
    private boolean canStartConfig;
    private boolean connectWifiGuide;
    private AlertDialog wifiGuideDialog;
    private ImageView imageView;
    private ImageMagician imageMagician;
    /**
     * Counts product-config queries started during this fragment's life; it is never reset, so the
     * two-query cap spans every call to queryDeviceConfig, retries included.
     */
    private int queryCount = 0;

    public static LanWaitingFragment newInstance() {
        LanWaitingFragment fragment = new LanWaitingFragment();
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.device_lan_waiting_fragment;
    }

    @Override
    public final boolean isToolbarHidden() {
        return true;
    }

    @Override
    public final boolean isTransparentBackground() {
        return true;
    }

    @Override
    public final void handleBack() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            canStartConfig = getArguments().getBoolean("params_can_start_config");
            connectWifiGuide = getArguments().getBoolean("params_connect_wifi_guide");
        }

        AlphaLogger.logMessage("LanWaitingFragment", CommonUtils.getAppendString("param canStartConfig = ", canStartConfig, ", connectWifiGuide = ", connectWifiGuide));

        // May be null; showPicture checks it before use, so a missing image artifact just leaves
        // the icon without a picture.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageView = (ImageView) findView(R.id.device_icon);
        closeLayout = findView(R.id.layout_close);
        lanWaitingLayout = findView(R.id.layout_lan_waiting);
        startConfigView = findView(R.id.tv_start_config);
        waitingLayout = findView(R.id.layout_waiting);

        // The close layout is made visible only for the QR code bind presenter; for any other
        // presenter its visibility is left as the layout resource sets it.
        if (getPresenter() instanceof AlphaQrcodeBindPresenter) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        startConfigView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBindView();
                trackClick("button-start-config", false);
            }
        });

        if (connectWifiGuide) {
            lanWaitingLayout.setVisibility(View.GONE);
            if (mRootView != null) {
                mRootView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            }

            // The dialog is built once and reused if this runs again while the fragment lives;
            // onDestroy dismisses it and clears the field so a new fragment builds its own.
            if (wifiGuideDialog == null) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dt_alpha_connect_wifi_guide_title);
                builder.setMessage(R.string.dt_alpha_connect_wifi_guide_tips);
                builder.setPositiveButton(R.string.dt_alpha_goto_connect_wifi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WifiUtil.openWifiSettings(getActivity());
                        finishActivity();
                        CallbackProxyFactory.getInstance().ctrlClicked(LanWaitingFragment.class.getSimpleName(), "alpha_connect_wifi_guide_click", null);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity();
                        CallbackProxyFactory.getInstance().ctrlClicked(LanWaitingFragment.class.getSimpleName(), "alpha_connect_wifi_guide_cancel", null);
                    }
                });
                wifiGuideDialog = builder.create();
            }
            // With back and outside touches disabled, the user can only leave through one of the
            // two buttons, and each of them finishes the activity.
            wifiGuideDialog.setCanceledOnTouchOutside(false);
            wifiGuideDialog.setCancelable(false);

            // Keeps a second show call off a dialog that is already on screen.
            if (!wifiGuideDialog.isShowing()) {
                wifiGuideDialog.show();
            }
            // Logs entry into the guide through the same click-event call the buttons use, with no
            // click behind it.
            CallbackProxyFactory.getInstance().ctrlClicked(LanWaitingFragment.class.getSimpleName(), "alpha_connect_wifi_guide_enter", null);
        } else {
            lanWaitingLayout.setVisibility(View.VISIBLE);
            if (canStartConfig) {
                startConfigView.setVisibility(View.VISIBLE);
                waitingLayout.setVisibility(View.GONE);

                // A null data source returns early, leaving the start button visible but no
                // picture shown and no query made.
                BindContract.DataSource dataSource = getDataSource();
                if (dataSource == null) {
                    AlphaLogger.logMessage("LanWaitingFragment", "updateDeviceConfig dataSource is null");
                    return;
                }
                // A URL already stored in the data source is shown directly, so the query runs
                // only when no picture URL is known yet.
                if (!TextUtils.isEmpty(dataSource.getPicUrl())) {
                    showPicture(dataSource.getPicUrl());
                } else {
                    queryDeviceConfig(dataSource);
                }

            } else {
                startConfigView.setVisibility(View.GONE);
                waitingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches product config for the data source's service id and product key, stores the result
     * in the data source, then shows the picture; failures retry through this same method until
     * the counter stops them.
     */
    private void queryDeviceConfig(final BindContract.DataSource dataSource) {
        if (dataSource == null) {
            AlphaLogger.logMessage("LanWaitingFragment", "getDeviceConfig dataSource is null");
            return;
        }

        // Declared with the raw callback type, so the received data arrives as Object and is cast
        // to KeyValueModel.
        AsyncCallback<KeyValueModel> listener= new AsyncCallback(){
            @Override
            public void onDataReceived(Object data){
                KeyValueModel model = (KeyValueModel) data;
                // A null model shows nothing and starts no retry, unlike the exception path.
                if (model != null){
                    AlphaLogger.logMessage("LanWaitingFragment", CommonUtils.getAppendString("queryProductConfigInfo picUrl: ", model.key, ", waitTimeAfterBind: ", model.value));
                    dataSource.setPicUrl(model.key);
                    // A null wait time keeps whatever value the data source already holds; only
                    // the URL is always overwritten.
                    if (model.value != null) {
                        dataSource.setWaitTimeAfterBind(model.value.intValue());
                    }
                    showPicture(dataSource.getPicUrl());
                }
            }

            @Override
            public void onProgress(Object data, int progress){
            }

            @Override
            public void onException(String errorCode, String reason){
                AlphaLogger.logMessage("LanWaitingFragment", CommonUtils.getAppendString("queryProductConfigInfo exp code: ", errorCode, ", reason: ", reason));
                // Example: the first query fails, this call sees queryCount 1 and starts a second
                // query; if that fails too, queryCount is 2 and the call returns without querying.
                queryDeviceConfig(dataSource);
            }
        };

        // at most two queries, retried from onException
        if (queryCount < 2) {
            queryCount += 1;
            ApDeviceService apDeviceService = ApDeviceService.getInstance();
            int deviceSource = dataSource.getDevServId();
            String productKey = dataSource.getProductKey();
            AsyncCallback callback = CallbackProxyFactory.create(listener, AsyncCallback.class, getActivity());
            AlphaLogger.logMessage("ApDeviceService", "queryProductConfigInfo");
            ApDeviceIService service = ServiceLocator.getService(ApDeviceIService.class);
            // A missing service is reported through the same onException path, so it counts as a
            // failed attempt and triggers the one retry like any query error.
            if (service == null) {
                if (callback != null) {
                    callback.onException("", "service is null");
                }
            } else {
                service.queryProductConfigInfo(deviceSource, productKey, new ProductConfigListener(apDeviceService, callback));
            }
        }
    }

    private void showPicture(String picUrl) {
        if (imageMagician != null) {
            imageMagician.setImageBackground(imageView, picUrl, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiGuideDialog != null) {
            wifiGuideDialog.dismiss();
            wifiGuideDialog = null;
        }
    }

    @Override
    protected final String getPageSpmCnt() {
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12371050"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_welcome";
    }

    /**
     * Each value is taken fresh from the data source; with no data source the map is returned
     * empty.
     */
    @Override
    protected final Map<String, String> getPageArgs() {
        Map<String, String> pageArgs = new HashMap<String, String>();
        BindContract.DataSource dataSource = getDataSource();
        if (null != dataSource) {
            pageArgs.put("sd-dt", String.valueOf(dataSource.getDeviceType()));
            pageArgs.put("sd-ds", String.valueOf(dataSource.getDevServId()));
            pageArgs.put("sd-at", dataSource.getAccessType());
        }
        return pageArgs;
    }
}
