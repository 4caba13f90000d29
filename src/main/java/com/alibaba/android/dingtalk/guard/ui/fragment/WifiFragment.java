/*
 * Drives the Wi-Fi step of device setup, where the user picks a network and password that the
 * fragment passes through its base class's connectWifi. On start it fills in the phone's current
 * network, skipping a 5 GHz one when the device lacks 5G support, and opens a chooser dialog if
 * nothing could be filled in. The chooser lists the networks the device reports and, when that
 * list is empty, the phone's own scan results, always followed by an "other" entry that opens a
 * dialog for typing an SSID and password. The connectState field gates user actions: taps and
 * submits act only while it is 0, and the connect-result listener moves it on or back to 0. Each
 * step sends analytics events with the device type and server taken from the data source.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.utils.WifiAdminSimple;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import unnamed.DeviceSetupNavigator;
import unnamed.MainHandler;
import unnamed.Md5Utils;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

/**
 * Fragment created through newInstance; the views it uses are found in onActivityCreated, so no
 * other method should run before that callback.
 */
public class WifiFragment extends BaseBleFragment {
    private View configLayout;
    private TextView ssidText;
    private TextView stateText;
    private TextView macAddressText;
    private View loadingView;
    View passwordLayout;
    private TextView passEyeIcon;
    private TextView resetPassIcon;
    EditText passwordEdit;
    private String defaultValue = "0";
    private WifiListDialog wifiListDialog;
    private WifiAdminSimple wifiAdmin;
    /**
     * SSID filled in from the phone's connection on start, or null if none was; submitWifiConfig
     * compares against it to report whether the user changed networks.
     */
    private String originalSsid = null;
    /**
     * Starts at -1 and connectWifi adds one before each attempt, so the first attempt is reported
     * as retry 0, the second as 1, and so on.
     */
    private int retryCount = -1;
    /**
     * Read only by the eye toggle: when true the password field uses masked input type 129 and
     * shows the close-eye icon; when false it uses visible-password type 144.
     */
    private boolean passwordVisible = true;
    /**
     * 0 is idle, 1 connecting, 2 connected and 3 fetching activation info; setConnectState keeps
     * this field and the status text in step, and only state 0 lets the SSID tap or the submit
     * button start anything.
     */
    private int connectState = 0;

    final class ItemHolder {
        View first5GIcon;
        TextView ssidText;
        View passwordIcon;

        private ItemHolder() {
        }

        ItemHolder(byte b) {
            this();
        }
    }

    /**
     * One chooser row; open means the network needs no password, and other marks the final entry
     * that opens the custom-SSID dialog instead of choosing a network.
     */
    final class WifiItem {
        String first5G;
        String ssid;
        boolean open;
        boolean other;

        private WifiItem() {
        }

        WifiItem(byte b) {
            this();
        }
    }

    /**
     * Holds the chooser dialog together with its item list and adapter; showWifiList refills the
     * list before each showing and builds the dialog only once.
     */
    final class WifiListDialog {
        Dialog dialog;
        final List<WifiItem> items = new ArrayList();
        WifiListAdapter adapter = new WifiListAdapter(WifiFragment.this.getActivity());

        final class WifiListAdapter extends BaseAdapter {
            LayoutInflater inflater;

            WifiListAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            @Override
            public final int getCount() {
                return WifiListDialog.this.items.size();
            }

            private WifiItem getWifiItem(int position) {
                return WifiListDialog.this.items.get(position);
            }

            @Override
            public final Object getItem(int position) {
                return getWifiItem(position);
            }

            @Override
            public final long getItemId(int position) {
                return 0;
            }

            /**
             * Reuses recycled rows through the holder stored in the view tag, so findViewById runs
             * only when a row is first inflated.
             */
            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                ItemHolder holder;
                if (convertView == null) {
                    holder = new ItemHolder();
                    convertView = this.inflater.inflate(R.layout.device_wifi_list_item, null);
                    holder.ssidText = (TextView) convertView.findViewById(R.id.ssid_text);
                    holder.passwordIcon = convertView.findViewById(R.id.password_icon);
                    holder.first5GIcon = convertView.findViewById(R.id.first5G);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }
                WifiItem wifiItem = getWifiItem(position);
                holder.ssidText.setText(wifiItem.ssid);
                // Visibility 4 is INVISIBLE, so open networks hide the lock icon but keep its
                // space and the SSID text stays aligned across rows.
                holder.passwordIcon.setVisibility(wifiItem.open ? 4 : 0);
                // Only the exact string "1" shows the 5G mark; a null first5G, set when the switch
                // or device-type check in loadNetworks fails, leaves it GONE.
                if ("1".equals(wifiItem.first5G)) {
                    holder.first5GIcon.setVisibility(0);
                } else {
                    holder.first5GIcon.setVisibility(8);
                }
                return convertView;
            }
        }

        /**
         * Parses the device's network list, a JSON array of objects with "ssid" and "safe",
         * appending one item per entry to items; it does not clear items itself.
         */
        void loadNetworks() {
            String list = WifiFragment.this.getDeviceWifiList();
            if (!TextUtils.isEmpty(list)) {
                try {
                    JSONArray jSONArray = new JSONArray(list);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String string = jSONObject.getString("ssid");
                        // A safe value of 0 marks the network as open; every other value is
                        // treated as password protected.
                        int safe = jSONObject.getInt("safe");
                        WifiItem wifiItem = new WifiItem();
                        wifiItem.open = safe == 0;
                        wifiItem.ssid = string;
                        // first5G is copied only when the remote switch is on and the device type
                        // is 5; otherwise it stays null and no 5G mark is drawn.
                        if (ContactInterface.getInstance().getSwitchValue("sdevice_config_network_5G_Wifi", true) && WifiFragment.this.getDataSource() != null && WifiFragment.this.getDataSource().getDeviceType() == 5) {
                            String optString = jSONObject.optString("first5G");
                            wifiItem.first5G = optString;
                        }
                        this.items.add(wifiItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public final void dismissDialog() {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    final class CustomWifiDialog {
        Dialog dialog;

        private CustomWifiDialog() {
        }

        CustomWifiDialog(byte b) {
            this();
        }

        public final void dismissDialog() {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Puts the device MAC and its 5G support into the arguments bundle that onActivityCreated
     * reads back.
     */
    public static WifiFragment newInstance(String macAddress, boolean support5G) {
        Bundle args = new Bundle();
        args.putString("mac_address", macAddress);
        args.putBoolean("support_5g", support5G);
        WifiFragment fragment = new WifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_device_config_wifi;
    }

    /**
     * Wires up the views and listeners, then fills in the current network; the order matters,
     * because the final check on the SSID text decides whether the chooser opens by itself.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean support5G = false;
        this.configLayout = findView(R.id.config_layout);
        this.configLayout.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_bg_z1_color));
        this.loadingView = findView(R.id.state_loading);
        this.stateText = (TextView) findView(R.id.state_text);
        this.macAddressText = (TextView) findView(R.id.mac_address_text);
        this.ssidText = (TextView) findView(R.id.ssid_edittext);
        this.passwordLayout = findView(R.id.password_layout);
        this.passEyeIcon = (TextView) findView(R.id.icon_pass_eye);
        this.passwordEdit = (EditText) findView(R.id.wifi_password_edittext);
        this.passwordEdit.setOnEditorActionListener(this.editorActionListener);
        this.resetPassIcon = (TextView) findView(R.id.icon_reset_pass);
        // Clearing the password also hides the clear icon; the text watcher below would hide it
        // too, but this keeps the icon in step right away.
        this.resetPassIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WifiFragment.this.passwordEdit.getEditableText().clear();
                WifiFragment.this.resetPassIcon.setVisibility(4);
            }
        });
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Shows the clear icon only while the password field holds text; visibility 4 keeps
            // the layout from shifting when it disappears.
            @Override
            public final void afterTextChanged(Editable editable) {
                if (editable == null || editable.length() <= 0) {
                    WifiFragment.this.resetPassIcon.setVisibility(4);
                } else {
                    WifiFragment.this.resetPassIcon.setVisibility(0);
                }
            }
        });
        this.passEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WifiFragment.this.passwordVisible = !WifiFragment.this.passwordVisible;
                WifiFragment.this.passEyeIcon.setText(WifiFragment.this.passwordVisible ? R.string.icon_closeeye : R.string.icon_eye);
                // Changing the input type resets the typeface and moves the cursor to the start,
                // so the next two lines restore the default typeface and put the cursor back at
                // the end.
                WifiFragment.this.passwordEdit.setInputType(WifiFragment.this.passwordVisible ? 129 : 144);
                WifiFragment.this.passwordEdit.setTypeface(Typeface.DEFAULT);
                WifiFragment.this.passwordEdit.setSelection(WifiFragment.this.passwordEdit.getText().length());
            }
        });
        ((TextView) findView(R.id.choice_network_tips_text)).setText(getString(R.string.dt_smartdevice_choose_device_network, new Object[]{getDeviceName()}));
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("mac_address");
            if (!TextUtils.isEmpty(string)) {
                this.macAddressText.setText(AppStringUtils.concat(new String[]{getString(R.string.dt_smartdevice_bluetooth_macaddress2), "\n", string}));
            }
            // Without arguments support5G stays false, so a connected 5 GHz network will not be
            // filled in.
            support5G = arguments.getBoolean("support_5g", false);
        }
        findView(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WifiFragment.this.submitWifiConfig();
            }
        });
        View switchWireNetworkView = findView(R.id.ll_switch_wire_network);
        switchWireNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WifiFragment.this.switchToWireNetwork();
            }
        });
        if (isWireSupported()) {
            switchWireNetworkView.setVisibility(0);
        } else {
            switchWireNetworkView.setVisibility(8);
        }
        this.ssidText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The chooser opens only while idle, so the SSID cannot be changed during a
                // connect attempt.
                if (WifiFragment.this.connectState == 0) {
                    AppUtils.hideSoftInput(WifiFragment.this.getActivity(), WifiFragment.this.passwordEdit);
                    WifiFragment.this.showWifiList();
                    CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_list_manual_click", null);
                }
            }
        });
        boolean is5GNetwork = false;
        this.wifiAdmin = new WifiAdminSimple(getActivity());
        // Sets state 0 before anything else so the status text shows the confirm label and the
        // loading view is hidden.
        setConnectState(0);
        WifiInfo connectionInfo = this.wifiAdmin.getConnectionInfo();
        if (connectionInfo != null) {
            if (!support5G) {
                WifiAdminSimple wifiAdminSimple = this.wifiAdmin;
                int frequency;
                if (connectionInfo == null) {
                    frequency = -1;
                } else if (Build.VERSION.SDK_INT >= 21) {
                    frequency = connectionInfo.getFrequency();
                } else {
                    ScanResult scanResult = wifiAdminSimple.findScanResult(connectionInfo.getSSID(), connectionInfo.getBSSID());
                    frequency = scanResult == null ? -1 : scanResult.frequency;
                }
                // a connected 5 GHz network is not prefilled when the device lacks 5G support
                is5GNetwork = frequency > 4900 && frequency < 5900;
            }
            if (!is5GNetwork) {
                String connectedSsid = this.wifiAdmin.getConnectedSsid(connectionInfo);
                setSsidText(connectedSsid);
                this.originalSsid = connectedSsid;
                ScanResult findScanResult = this.wifiAdmin.findScanResult(connectedSsid, connectionInfo.getBSSID());
                if (findScanResult != null && findScanResult.capabilities != null) {
                    String trim = findScanResult.capabilities.trim();
                    // A capabilities string that is empty or only "[ESS]" lists no security
                    // scheme, so the password row is hidden for that network.
                    if (trim.equals("") || trim.equals("[ESS]")) {
                        this.passwordLayout.setVisibility(4);
                    }
                }
            }
        }
        // Registered here and removed in onDestroy, so connect results reach this fragment only
        // while it exists.
        addConnectResultListener(this.connectCallback);
        // An empty SSID means no network could be filled in, so the chooser opens at once;
        // otherwise the keyboard goes to the password field if that row is shown.
        if (this.ssidText.getText().length() == 0) {
            showWifiList();
            Map hashMap = new HashMap();
            BindContract.DataSource dataSource = getDataSource();
            if (dataSource != null) {
                hashMap.put("device_type", String.valueOf(dataSource.getDeviceType()));
                hashMap.put("device_server", String.valueOf(dataSource.getDevServId()));
            }
            CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_directconnect_click", hashMap);
        } else if (this.passwordLayout.getVisibility() == 0) {
            this.passwordEdit.requestFocus();
            AppUtils.showSoftInput(getActivity(), this.passwordEdit);
        }
    }

    /**
     * Maps null to an empty string so length checks on the SSID view see an empty field rather
     * than a null.
     */
    private void setSsidText(String ssid) {
        if (ssid == null) {
            ssid = "";
        }
        this.ssidText.setText(ssid);
    }

    /**
     * Rebuilds the chooser's item list from scratch on each call: device list first, phone scan as
     * a fallback, then the "other" entry, which is always last.
     */
    private void showWifiList() {
        WifiItem wifiItem;
        if (this.wifiListDialog == null) {
            this.wifiListDialog = new WifiListDialog();
        }
        final WifiListDialog wifiListDialog = this.wifiListDialog;
        // Clearing before loadNetworks stops entries from earlier openings piling up, since
        // loadNetworks only appends.
        wifiListDialog.items.clear();
        wifiListDialog.loadNetworks();
        if (wifiListDialog.items.isEmpty()) {
            // The phone scan is used only when the device returned nothing; scan results with a
            // blank SSID, such as hidden networks, are skipped.
            for (ScanResult scanResult : wifiAdmin.scanWifiNetworks()) {
                if (!TextUtils.isEmpty(scanResult.SSID)) {
                    wifiItem = new WifiItem();
                    wifiItem.ssid = scanResult.SSID;
                    if (scanResult.capabilities != null) {
                        String trim = scanResult.capabilities.trim();
                        if (trim.equals("") || trim.equals("[ESS]")) {
                            wifiItem.open = true;
                        }
                    }
                    wifiListDialog.items.add(wifiItem);
                }
            }
        }
        // The "other" entry is marked open so getView hides the lock icon on it.
        wifiItem = new WifiItem();
        wifiItem.ssid = getString(R.string.dt_device_config_wifi_other);
        wifiItem.open = true;
        wifiItem.other = true;
        wifiListDialog.items.add(wifiItem);
        wifiListDialog.adapter.notifyDataSetChanged();
        // The dialog and its listeners are built once and reused, so later calls only refresh the
        // adapter and show it again.
        if (wifiListDialog.dialog == null) {
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.device_choose_wifi_dialog_layout, null);
            ListView listView = (ListView) inflate.findViewById(R.id.list_view);
            listView.setAdapter(wifiListDialog.adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    WifiItem wifiItem = wifiListDialog.items.get(position);
                    // The other entry opens the custom dialog and leaves the main SSID field
                    // unchanged.
                    if (wifiItem.other) {
                        WifiFragment.this.showCustomDialog();
                        Map hashMap = new HashMap();
                        BindContract.DataSource dataSource = WifiFragment.this.getDataSource();
                        if (dataSource != null) {
                            hashMap.put("device_type", String.valueOf(dataSource.getDeviceType()));
                            hashMap.put("device_server", String.valueOf(dataSource.getDevServId()));
                        }
                        CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_other_click", hashMap);
                    } else {
                        WifiFragment.this.setSsidText(wifiItem.ssid);
                        // Choosing an open network clears and hides the password and starts
                        // connecting at once; a secured network only shows the password row and
                        // waits for the user to submit.
                        if (wifiItem.open) {
                            WifiFragment.this.passwordEdit.setText("");
                            WifiFragment.this.passwordLayout.setVisibility(4);
                            WifiFragment.this.connectWifi(wifiItem.ssid, "");
                        } else {
                            WifiFragment.this.passwordLayout.setVisibility(0);
                            WifiFragment.this.passwordEdit.requestFocus();
                            AppUtils.showSoftInput(WifiFragment.this.getActivity(), WifiFragment.this.passwordEdit);
                        }
                    }
                    WifiFragment.this.trackClick("button-wifi-select", false);
                    // Dismissing here also fires the dismiss listener below, so the device's Wi-Fi
                    // info request and the cancel events run after a selection as well as after
                    // Cancel.
                    wifiListDialog.dismissDialog();
                }
            });
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dt_device_config_wifi_choose_title);
            builder.setView(inflate);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // Blocks a second Wi-Fi info request while one is outstanding; it turns false
                // again only when the status callback arrives, so while it stays true later
                // dismissals send no request and no events.
                boolean cancelPending = false;

                @Override
                public final void onDismiss(DialogInterface dialog) {
                    if (!this.cancelPending) {
                        this.cancelPending = true;
                        BaseBleFragment fragment = WifiFragment.this;
                        DeviceSetupNavigator.StatusListener listener = new DeviceSetupNavigator.StatusListener() {
                            @Override
                            public final void onStatus(boolean success, String description) {
                                cancelPending = false;
                            }
                        };
                        BindContract.BleBindPresenter presenter = fragment.getBlePresenter();
                        if (presenter != null) {
                            presenter.requestWifiInfo(listener);
                        }
                        Map hashMap = new HashMap();
                        hashMap.put("_field_event_id", "2101");
                        hashMap.put("spm", "a2q0r.11900330.1.cancel");
                        CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Network", "Page_Smart_Device_Set_Network_Button-cancel", hashMap);
                        CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "Page_Smart_Device_set_network_cancel", null);
                    }
                }
            });
            wifiListDialog.dialog = builder.create();
        }
        wifiListDialog.dialog.show();
    }

    @Override
    protected final String getPageSpm() {
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12350825"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_set_wifi";
    }

    /**
     * Adds device type, server id and access type for page tracking; with no data source the map
     * is empty.
     */
    @Override
    protected final Map<String, String> getPageProperties() {
        Map<String, String> hashMap = new HashMap();
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            hashMap.put("sd-dt", String.valueOf(dataSource.getDeviceType()));
            hashMap.put("sd-ds", String.valueOf(dataSource.getDevServId()));
            hashMap.put("sd-at", dataSource.getAccessType());
        }
        return hashMap;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removing the listener stops late connect results from touching views of a destroyed
     * fragment, and dismissing the dialogs keeps them from outliving their window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeConnectResultListener(this.connectCallback);
        if (this.wifiListDialog != null) {
            this.wifiListDialog.dismissDialog();
        }
        if (this.customDialog != null) {
            this.customDialog.dismissDialog();
        }
    }

    /**
     * Checks and trims the input, moves to state 1 and counts the attempt before passing it to the
     * base class; an empty SSID shows a toast and changes no state.
     */
    @Override
    public final void connectWifi(String ssid, String psw) {
        if (TextUtils.isEmpty(ssid)) {
            AppUtils.showToast(R.string.dt_device_config_wifi_ssid_empty);
            return;
        }
        // Only the first 32 characters of the SSID are sent; a 40-character name is sent as its
        // first 32.
        if (ssid.length() > 32) {
            ssid = ssid.substring(0, 32);
        }
        // Likewise the password is cut to 64 characters; a 70-character one loses its last 6.
        if (psw.length() > 64) {
            psw = psw.substring(0, 64);
        }
        setConnectState(1);
        // Counted before the base call, so the result callback reports the number of this attempt.
        this.retryCount++;
        super.connectWifi(ssid, psw);
    }

    /**
     * Adds the MD5 of the data source's SSID under "w_s" so the network name is reported only in
     * hashed form; an empty hash is stored as an empty string.
     */
    @Override
    protected final void addExtraProperties(Map<String, String> map) {
        super.addExtraProperties(map);
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null && map != null) {
            String md5 = Md5Utils.md5(dataSource.getSsid());
            if (TextUtils.isEmpty(md5)) {
                md5 = "";
            }
            map.put("w_s", md5);
        }
    }

    /**
     * Any state other than 1, 2 or 3 is shown as idle, with the loading view hidden and the
     * confirm label in the status text.
     */
    private void setConnectState(int state) {
        this.connectState = state;
        if (state == 1) {
            this.loadingView.setVisibility(0);
            this.stateText.setText(R.string.dt_device_config_wifi_connecting);
        } else if (state == 2) {
            this.loadingView.setVisibility(8);
            this.stateText.setText(R.string.dt_door_guard_connected_wifi);
        } else if (state == 3) {
            this.loadingView.setVisibility(0);
            this.stateText.setText(R.string.dt_door_guard_get_activeinfo);
        } else {
            this.loadingView.setVisibility(8);
            this.stateText.setText(R.string.sure);
        }
    }

    CustomWifiDialog customDialog;
    /**
     * Set when the custom dialog submits and cleared at the end of the result callback; a failed
     * result reopens the custom dialog while it is set.
     */
    boolean customSubmitted;

    /**
     * Builds the custom SSID dialog once and then reuses it, so its fields keep the last typed
     * values when it is reopened after a failure.
     */
    private void showCustomDialog() {
        if (this.customDialog == null) {
            this.customDialog = new CustomWifiDialog();
        }
        if (this.customDialog.dialog == null) {
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.device_config_wifi_custom, null);
            final EditText editText = (EditText) inflate.findViewById(R.id.ssid_edittext);
            final EditText editText2 = (EditText) inflate.findViewById(R.id.wifi_password_edittext);
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dt_device_config_wifi_custom);
            builder.setView(inflate);
            builder.setPositiveButton(R.string.dt_common_sure, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    String ssid = editText.getText().toString();
                    String password = editText2.getText().toString();
                    // Copies the typed values into the main form before connecting, so a later
                    // submit from the main screen sends the same network.
                    WifiFragment.this.setSsidText(ssid);
                    WifiFragment.this.passwordEdit.setText(password);
                    WifiFragment.this.customSubmitted = true;
                    WifiFragment.this.passwordLayout.setVisibility(0);
                    WifiFragment.this.connectWifi(ssid, password);
                    AppUtils.hideSoftInput(WifiFragment.this.getActivity(), editText);
                    AppUtils.hideSoftInput(WifiFragment.this.getActivity(), editText2);
                    WifiFragment.this.customDialog.dismissDialog();
                    WifiFragment.this.trackClick("button-submit-custom", true);
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    AppUtils.hideSoftInput(WifiFragment.this.getActivity(), editText);
                    AppUtils.hideSoftInput(WifiFragment.this.getActivity(), editText2);
                    CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_list_cancel_click", null);
                    WifiFragment.this.trackClick("button-cancel-custom", false);
                }
            });
            this.customDialog.dialog = builder.create();
            // Keyboard focus is asked for on show, because the edit field is not attached to a
            // window until the dialog is shown.
            this.customDialog.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialog) {
                    editText.requestFocus();
                    AppUtils.showSoftInput(WifiFragment.this.getActivity(), editText);
                }
            });
        }
        this.customDialog.dialog.show();
    }

    /**
     * Acts only while idle; if both SSID and password are empty it reopens the chooser, while an
     * empty SSID with a password goes on to connectWifi, which shows the empty-SSID toast.
     */
    private void submitWifiConfig() {
        if (this.connectState == 0) {
            AppUtils.hideSoftInput(getActivity(), this.passwordEdit);
            String charSequence = this.ssidText.getText().toString();
            String toString = this.passwordEdit.getText().toString();
            if (TextUtils.isEmpty(charSequence) && TextUtils.isEmpty(toString)) {
                showWifiList();
                return;
            }
            Map hashMap = new HashMap();
            hashMap.put("manager_uid", String.valueOf(UserAccountManager.getInstance().getCurrentUid()));
            // Reports "1" whenever the SSID differs from the one filled in on start, including
            // when nothing was filled in and originalSsid is null.
            hashMap.put("is_change_network", TextUtils.equals(charSequence, this.originalSsid) ? "0" : "1");
            hashMap.put("_field_event_id", "2101");
            hashMap.put("log_ding_version", "1.0");
            hashMap.put("spm", "a2q0r.11900330.1.click");
            BindContract.DataSource dataSource = getDataSource();
            if (dataSource != null) {
                hashMap.put("device_type", String.valueOf(dataSource.getDeviceType()));
                hashMap.put("device_server", String.valueOf(dataSource.getDevServId()));
            }
            CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Network", "Page_Smart_Device_Set_Network_Button-click", hashMap);
            trackClick("button-submit", false);
            connectWifi(charSequence, toString);
        }
    }

    /**
     * Action 6 is IME_ACTION_DONE, so the keyboard's Done key submits like the confirm button;
     * returning true consumes every editor action, whatever its id.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == 6) {
                WifiFragment.this.submitWifiConfig();
            }
            return true;
        }
    };

    /**
     * Reports each result with the current retry number, then takes one of three paths: success,
     * error code "-22", or any other failure.
     */
    private DeviceSetupNavigator.ConnectResultListener connectCallback = new DeviceSetupNavigator.ConnectResultListener() {
        @Override
        public final void onResult(boolean success, String code, String message) {
            Map hashMap = new HashMap();
            WifiFragment.this.addExtraProperties(hashMap);
            hashMap.put("retry-count", String.valueOf(WifiFragment.this.retryCount));
            hashMap.put("result", success ? "success" : "fail");
            CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set", "network_connect", hashMap);
            if (success) {
                Map hashMap2 = new HashMap();
                hashMap2.put("_field_event_id", "2101");
                hashMap2.put("log_ding_version", "1.0");
                hashMap2.put("spm", "a2q0r.11900330.1.succ");
                WifiFragment.this.addExtraProperties(hashMap2);
                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Network", "Page_Smart_Device_Set_Network_Button-succ", hashMap2);
                CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_success_click", null);
                WifiFragment.this.trackRetry("bind-wifi-suc", WifiFragment.this.retryCount);
                AppUtils.showToast(R.string.dt_device_config_reset_wifi_success);
                // Every branch checks that the activity is still usable before touching views; if
                // it is not, the callback returns early and customSubmitted keeps its value.
                if (AppUtils.isActivityAvailable(WifiFragment.this.getActivity())) {
                    WifiFragment.this.setConnectState(2);
                    // In reconfig mode the fragment stays on the connected state; otherwise it
                    // moves to the next step after 1000 ms, checking the activity again because it
                    // may have closed during the delay.
                    if (!WifiFragment.this.isReconfigMode()) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                if (AppUtils.isActivityAvailable(WifiFragment.this.getActivity())) {
                                    WifiFragment.this.goNextStep();
                                }
                            }
                        }, 1000);
                    }
                } else {
                    return;
                }
            } else if ("-22".equals(code)) {
                Map hashMap3 = new HashMap();
                hashMap3.put("_field_event_id", "2101");
                hashMap3.put("log_ding_version", "1.0");
                hashMap3.put("error", code);
                hashMap3.put("spm", "a2q0r.11900330.1.failed");
                WifiFragment.this.addExtraProperties(hashMap3);
                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Network", "Page_Smart_Device_Set_Network_Button-failed", hashMap3);
                CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_net_unavailable_click", null);
                WifiFragment.this.trackRetryWithFailReason("bind-wifi-block", WifiFragment.this.retryCount, code);
                Map hashMap4 = new HashMap();
                // Tags the next page view with this page's spm plus the block reason, so the
                // following screen can be traced back to this failure.
                hashMap4.put("spm-url", AppStringUtils.concat(new String[]{WifiFragment.this.getPageSpm(), ".1.", "bind-wifi-block"}));
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(hashMap4);
                if (AppUtils.isActivityAvailable(WifiFragment.this.getActivity())) {
                    WifiFragment.this.setConnectState(0);
                    BindContract.View2 bindView = WifiFragment.this.getBindView();
                    if (bindView != null) {
                        bindView.showWifiUnavailable();
                    }
                } else {
                    return;
                }
            } else {
                Map hashMap5 = new HashMap();
                hashMap5.put("_field_event_id", "2101");
                hashMap5.put("log_ding_version", "1.0");
                hashMap5.put("error", code);
                hashMap5.put("spm", "a2q0r.11900330.1.failed");
                WifiFragment.this.addExtraProperties(hashMap5);
                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Network", "Page_Smart_Device_Set_Network_Button-failed", hashMap5);
                CallbackProxyFactory.getInstance().ctrlClicked("WifiFragment", "oa_bravo_attendance_wifi_fail_click", null);
                WifiFragment.this.trackRetryWithFailReason("bind-wifi-fail", WifiFragment.this.retryCount, code);
                if (AppUtils.isActivityAvailable(WifiFragment.this.getActivity())) {
                    // Shows the device's failure message when there is one, then returns to idle
                    // so the user can try again, reopening the custom dialog if that is where the
                    // attempt came from.
                    if (!TextUtils.isEmpty(message)) {
                        AppUtils.showToastMessage(message);
                    }
                    WifiFragment.this.setConnectState(0);
                    if (WifiFragment.this.customSubmitted) {
                        WifiFragment.this.showCustomDialog();
                    }
                } else {
                    return;
                }
            }
            // Reached after every branch that did not return early, so the custom-dialog retry
            // happens at most once per submission.
            WifiFragment.this.customSubmitted = false;
        }
    };
}
