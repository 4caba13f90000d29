/*
 * Lets the user edit the Wi-Fi network name sent to a device, prefilled from the shared data
 * source, and gates the save menu item on validation. A text watcher checks the trimmed text on
 * each change for emptiness, a match in the data source's configured name list and a 31-byte
 * limit, switching the save item, tip and text color. isSsidValid applies the same rules without
 * touching the UI, for the menu's first state, since the menu and the view may be created in
 * either order. Saving writes the trimmed name back to the data source and calls clearBindView, as
 * back does. The soft keyboard is opened when the view is set up and hidden on destroy.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import unnamed.AppStringUtils;

public class LanWifiNameFragment extends BaseFragment {
    public static LanWifiNameFragment newInstance() {
        LanWifiNameFragment fragment = new LanWifiNameFragment();
        return fragment;
    }

    private ClearableEditText nameEditText;
    private View tipsLayout;
    private TextView tipsText;

    /**
     * Set in onCreate; every keyboard call checks it for null first.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Null until onCreateOptionsMenu runs, so setSaveEnabled calls before then change nothing.
     */
    private MenuItem saveMenuItem;

    @Override
    protected final int getLayoutId() {
        return R.layout.device_lan_wifi_name;
    }

    @Override
    public final void handleBack() {
        clearBindView();
        trackClick("button-back", false);
    }

    @Override
    protected final String getPageSpmCnt() {
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12371100"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_network_name";
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without this the options menu callbacks are never called and the save item never exists.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        nameEditText = (ClearableEditText) findView(R.id.et_wifi_name);
        // View.getForeground exists only from API 23, so older devices keep the edit text's own
        // clear drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IconFontTextView textView = new IconFontTextView(getContext());
            textView.setText(R.string.icon_roundclose_fill);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameEditText.setClearDrawable(textView.getForeground());
        }
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tipsLayout = findView(R.id.layout_tips);
        tipsText = (TextView) findView(R.id.tv_tips);

        // Starts empty so that, with no data source, the field is shown blank.
        String wifiName = "";
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            wifiName = dataSource.getSsid();
        }
        nameEditText.setText(wifiName);

        // Puts the cursor after the prefilled name; isEmpty also covers a null name from the data
        // source.
        if (!TextUtils.isEmpty(wifiName)) {
            nameEditText.setSelection(wifiName.length());
        }

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要填写
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要填写
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before every check, so "  home " is validated as "home", the same value
                // the save handler stores.
                String newSsid = s.toString().trim();
                if (TextUtils.isEmpty(newSsid)) {
                    setSaveEnabled(false);
                    tipsLayout.setVisibility(View.GONE);
                } else {
                    // A conflict needs an exact match in the configured list; a null or empty list
                    // never conflicts.
                    boolean ssidConflict = false;
                    BindContract.DataSource dataSource = getDataSource();
                    if (null != dataSource) {
                        List<String> confiureds = dataSource.getSsidList();
                        if (confiureds != null
                                && !confiureds.isEmpty()
                                && confiureds.contains(newSsid)){
                            ssidConflict = true;
                        }
                    }

                    // Counts bytes, not characters: with Android's default UTF-8, 31 ASCII letters
                    // pass and 32 fail, while 10 CJK characters take 30 bytes and pass but 11 take
                    // 33 and fail.
                    boolean ssidExceedLimit = (!TextUtils.isEmpty(newSsid)
                            && newSsid.getBytes().length > 31);

                    if (ssidConflict || ssidExceedLimit) {
                        setSaveEnabled(false);
                        tipsLayout.setVisibility(View.VISIBLE);
                        // When both checks fail, the limit tip is set second and is the one shown.
                        if (ssidConflict) {
                            tipsText.setText(R.string.dt_alpha_ssid_conflict_tips);
                        }
                        if (ssidExceedLimit) {
                            tipsText.setText(R.string.dt_alpha_ssid_exceed_limit_tips);
                        }
                        // Invalid text is drawn in uidic_global_color_10_1 and goes back to the
                        // form text color once the name is valid again.
                        nameEditText.setTextColor(getContext().getResources().getColor(R.color.uidic_global_color_10_1));
                    } else {
                        setSaveEnabled(true);
                        tipsLayout.setVisibility(View.GONE);
                        nameEditText.setTextColor(getContext().getResources().getColor(R.color._uidic_forms_item_text_color));
                    }
                }
            }
        });

        if (inputMethodManager != null) {
            nameEditText.setFocusable(true);
            nameEditText.setFocusableInTouchMode(true);
            nameEditText.requestFocus();
            // toggleSoftInput flips the keyboard's state, opening it when hidden, after focus has
            // moved into the field.
            inputMethodManager.toggleSoftInput(0, 0);
        }
    }

    /**
     * Returns true only for a non-empty name that is not in the configured list and fits in 31
     * bytes.
     */
    private boolean isSsidValid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            List<String> configureds = dataSource.getSsidList();
            if (configureds != null && configureds.contains(ssid)) {
                return false;
            }
        }
        return ssid.getBytes().length <= 31;
    }

    private void setSaveEnabled(boolean enabled) {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(enabled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(),0);
        }
    }

    /**
     * 创建菜单时执行
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.device_fragment_set_wifi_menu, menu);

        // Takes the first item of the inflated menu as the save item.
        saveMenuItem = menu.getItem(0);
        // The menu may be created before or after the view. The initial state checks the trimmed
        // text for emptiness, conflict and length.
        setSaveEnabled(nameEditText != null && isSsidValid(nameEditText.getText().toString().trim()));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 菜单的点击时间
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            trackClick("button-netname-save", false);
            // Uses the same trimming as validation, so the stored name is the one that was
            // checked.
            String ssid = nameEditText.getText().toString().trim();
            BindContract.DataSource dataSource = getDataSource();
            if (dataSource != null){
                dataSource.setSsid(ssid);
            }

            // Called only after the new name is written, so the data source already holds it.
            clearBindView();

            // A name containing Chinese only logs an event; the save itself still goes ahead.
            if (AppUtils.containsChinese(ssid)) {
                CallbackProxyFactory.getInstance().ctrlClicked(LanWifiNameFragment.class.getSimpleName(),"alpha_ssid_name_contain_chinese",null);
            }
        }
        // The save branch falls through to the parent's handler, so its return value is the
        // parent's result too.
        return super.onOptionsItemSelected(item);
    }
}
