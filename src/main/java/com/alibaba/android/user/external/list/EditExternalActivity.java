/*
 * Edits an external contact. onCreate fills the form from the employee_info intent extra, marks
 * required fields from an ExtContactFieldsObject and builds one input row per custom field. A
 * location is picked on a separate map page, and its result comes back as a local broadcast
 * handled by poiReceiver, which stores the coordinates and shows the address read-only. The save
 * menu item copies the inputs, the coordinates and each custom-field row back into employeeInfo
 * and hands it to the presenter. Only when the presenter accepts it is the object returned as the
 * activity result.
 */
package com.alibaba.android.user.external.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableAutoCompleteTextView;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.android.user.external.ExternalEditContract;
import com.alibaba.android.user.external.ExternalEditContract.ExternalEditPresenter;
import com.alibaba.android.user.model.ExtContactFieldsObject;
import com.alibaba.android.user.model.OrgExtFieldObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.models.LocationMarker;
import com.amap.api.services.core.PoiItem;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.CompanySuggestHelper;
import unnamed.EmployeeLocationUtils;
import unnamed.ExternalEditPresenterImpl;
import unnamed.FriendUtils;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;
import unnamed.AppStringUtils;

/**
 * 编辑外部联系人
 */

public class EditExternalActivity extends UserBaseActivity implements ExternalEditContract.ExternalEditView {
    private static final int MENU_ID_SAVE = 1;


    private EditText nameEdit;
    private ViewGroup customFieldContainer;
    private ClearableEditText mobileEdit;
    private EditText companyEdit;
    private EditText positionEdit;
    TextView addressText;
    /**
     * Editable twin of addressText; the two hold the same text, and only one of them is visible at
     * a time, chosen by setAddressEditable.
     */
    EditText addressEdit;
    private EditText emailEdit;
    private EditText remarkEdit;
    /**
     * Comes from the intent and may be null; the save action creates it if so and then returns
     * this same object as the result.
     */
    private OrgEmployeeExtensionObject employeeInfo;
    /**
     * Custom field definitions taken from extContactFields.extFields; left null when no field
     * configuration was passed in.
     */
    private List<OrgExtFieldObject> customFields;

    private CompanySuggestHelper companySuggestHelper;
    private final int mode = 1;
    /**
     * Chosen location; 0 means none. The receiver sets these, and the delete-location option
     * resets them to 0.
     */
    double longitude;
    double latitude;
    private ExternalEditPresenter presenter;
    private long orgId;
    private ExtContactFieldsObject extContactFields;
    /**
     * Registered in onCreate and unregistered and nulled in onDestroy; the null check before
     * registering keeps a second registration from happening.
     */
    private BroadcastReceiver poiReceiver;

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (ExternalEditPresenter) presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace hook the same as the one at the top of the other methods; it does not affect the
        // screen.
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_external);


        // Without this extra, the form starts empty and the save action builds a new employee
        // object.
        employeeInfo = (OrgEmployeeExtensionObject) getIntent().getSerializableExtra("employee_info");
        orgId = getIntent().getLongExtra("org_id", 0);
        extContactFields = (ExtContactFieldsObject) getIntent()
                .getSerializableExtra("intent_key_ext_contact_fields_object");
        // The custom field list exists only when a field configuration was passed; otherwise
        // save() hides the custom-field container.
        if (extContactFields != null) {
            customFields = extContactFields.extFields;
        }
        new ExternalEditPresenterImpl(this, orgId, this);
        ((ExternalEditPresenterImpl) presenter).contactFields = extContactFields;

        TextView nameTitleTv = (TextView) findViewById(R.id.name_title);
        // Appends a red asterisk through an HTML font tag; name and mobile are marked this way
        // unconditionally, while the optional fields below depend on extContactFields.
        nameTitleTv.setText(Html.fromHtml(nameTitleTv.getText() + "<font color=\"#ff4141\">*</font>"));
        TextView mobileTv = (TextView) findViewById(R.id.mobile_title);
        mobileTv.setText(Html.fromHtml(mobileTv.getText() + "<font color=\"#ff4141\">*</font>"));

        nameEdit = (EditText) findViewById(R.id.name);
        mobileEdit = (ClearableEditText) findViewById(R.id.mobile);
        companyEdit = (EditText) findViewById(R.id.comp_name);
        positionEdit = (EditText) findViewById(R.id.post_name);
        addressText = (TextView) findViewById(R.id.address_text);
        addressEdit = (EditText) findViewById(R.id.address);
        emailEdit = (EditText) findViewById(R.id.mail);
        remarkEdit = (EditText) findViewById(R.id.notes);

        // 对必填项处理
        if (extContactFields != null) {
            // Only fields flagged as required get a marked label and the required hint; a null or
            // optional field keeps the label and hint from the layout.
            if (extContactFields.companyField != null
                    && extContactFields.companyField.required) {
                // 公司名称是必填项
                TextView v = (TextView) findViewById(R.id.name_company);
                v.setText(FriendUtils.markRequired(extContactFields.companyField.name));
                companyEdit.setHint(extContactFields.companyField.required ? R.string.input_required : R.string.input_optional);
            }
            if (extContactFields.titleField != null
                    && extContactFields.titleField.required) {
                // 职位是必填项
                TextView v = (TextView) findViewById(R.id.name_position);
                v.setText(FriendUtils.markRequired(extContactFields.titleField.name));
                positionEdit.setHint(extContactFields.titleField.required ? R.string.input_required : R.string.input_optional);
            }
            if (extContactFields.workstationField != null
                    && extContactFields.workstationField.required) {
                // 工作地点是必填项
                TextView v = (TextView) findViewById(R.id.name_address);
                v.setText(FriendUtils.markRequired(extContactFields.workstationField.name));
                addressEdit.setHint(extContactFields.workstationField.required ? R.string.input_required : R.string.input_optional);
            }
            if (extContactFields.mailField != null
                    && extContactFields.mailField.required) {
                // 邮箱是必填项
                TextView v = (TextView) findViewById(R.id.name_email);
                v.setText(FriendUtils.markRequired(extContactFields.mailField.name));
                emailEdit.setHint(extContactFields.mailField.required ? R.string.input_required : R.string.input_optional);
            }
            if (extContactFields.remarkField != null
                    && extContactFields.remarkField.required) {
                // 备注是必填项
                TextView v = (TextView) findViewById(R.id.name_remarks);
                v.setText(FriendUtils.markRequired(extContactFields.remarkField.name));
                remarkEdit.setHint(extContactFields.remarkField.required ? R.string.input_required : R.string.input_optional);
            }
        }
        View locationSelectIcon = findViewById(R.id.address_select_icon);
        locationSelectIcon.setVisibility(View.VISIBLE);
        locationSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extraData = new Bundle();
                extraData.putBoolean("return_location_image", false);
                LocationMarker locationMarker = new LocationMarker();
                locationMarker.redId = R.drawable.msg_select_location_mark;
                locationMarker.anchorX = 0.0f;
                locationMarker.anchorY = -0.35f;
                extraData.putSerializable("location_center_marker", locationMarker);
                // Coordinates are passed on only when both are strictly positive, so a zero or
                // negative value opens the map page without a starting point.
                if (longitude > 0 && latitude > 0) {
                    extraData.putDouble("EXTRA_LONGITUDE", longitude);
                    extraData.putDouble("EXTRA_LATITUDE", latitude);
                }
                LightAppRuntimeReverseInterface rpcService = LightAppRuntimeReverseInterface.getInterfaceImpl();
                rpcService.navToLocationPage(EditExternalActivity.this, extraData);

            }
        });

        if (employeeInfo != null) {
            if (!TextUtils.isEmpty(employeeInfo.orgUserName)) {
                nameEdit.setText(employeeInfo.orgUserName);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgUserMobile)) {
                mobileEdit.setText(employeeInfo.orgUserMobile);
                // A non-empty existing mobile number is locked. With no key listener it takes no
                // typing, and a touch shows a toast instead of placing the cursor.
                mobileEdit.setKeyListener(null);
                mobileEdit.setClearAble(false);
                mobileEdit.setSelected(true);
                mobileEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            AppUtils.showToast(R.string.dt_external_modify_mobile_notice);
                            // Returning true consumes the ACTION_DOWN, so the field never receives
                            // focus from a tap; other actions fall through as unhandled.
                            return true;
                        }
                        return false;
                    }
                });
            }
            if (!TextUtils.isEmpty(employeeInfo.companyName)) {
                companyEdit.setText(employeeInfo.companyName);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgTitle)) {
                positionEdit.setText(employeeInfo.orgTitle);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgWorkAddress)) {
                addressText.setText(employeeInfo.orgWorkAddress);
                addressEdit.setText(employeeInfo.orgWorkAddress);
            }
            // A result counts only if it has exactly two values, read as longitude then latitude;
            // with a stored location, the address shows as read-only text.
            double[] locations = EmployeeLocationUtils.getLocation(employeeInfo);
            if (locations != null && locations.length == 2) {
                longitude = locations[0];
                latitude = locations[1];
                setAddressEditable(false);
            }
            if (!TextUtils.isEmpty(employeeInfo.orgEmail)) {
                emailEdit.setText(employeeInfo.orgEmail);
            }
            if (!TextUtils.isEmpty(employeeInfo.remark)) {
                remarkEdit.setText(employeeInfo.remark);
            }
        }
        customFieldContainer = (ViewGroup) findViewById(R.id.custom_field_container);
        // Must run after customFieldContainer is looked up, because save() does nothing while the
        // container is null.
        save();
        if (orgId > 0) {
            // Company suggestions apply only for a positive org id, and the cast needs the company
            // field in the layout to be a ClearableAutoCompleteTextView.
            companySuggestHelper = new CompanySuggestHelper((ClearableAutoCompleteTextView) companyEdit, this);
            companySuggestHelper.setOrgId(orgId);
        }
        // 注册Receiver
        if (poiReceiver == null) {
            IntentFilter replyFilter = new IntentFilter();
            replyFilter.addAction("com.workapp.action.poi_info");
            poiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // Ignores null intents, other actions and intents without a PoiItem, so a
                    // stray broadcast leaves the current location untouched.
                    if (intent == null) return;
                    if (!"com.workapp.action.poi_info".equals(intent.getAction())) {
                        return;
                    }
                    PoiItem poiItem = intent.getParcelableExtra("poi_info_key");
                    if (poiItem == null) return;
                    double lng = intent.getDoubleExtra("map_longitude", 0);
                    // An absent map extra reads as the default 0, so the PoiItem's own point is
                    // used instead. For example, with no map_longitude, lng becomes the PoiItem's
                    // longitude, or 0 if it has no point.
                    if (lng == 0) {
                        lng = poiItem.getLatLonPoint() != null ? poiItem.getLatLonPoint().getLongitude() : 0;
                    }
                    double lat = intent.getDoubleExtra("map_latitude", 0);
                    if (lat == 0) {
                        lat = poiItem.getLatLonPoint() != null ? poiItem.getLatLonPoint().getLatitude() : 0;
                    }
                    longitude = lng;
                    latitude = lat;
                    // Null address parts become empty strings before being joined, so a missing
                    // province or city simply drops out of the joined address.
                    String provinceName = poiItem.getProvinceName() != null ? poiItem.getProvinceName() : "";
                    String cityName = poiItem.getCityName() != null ? poiItem.getCityName() : "";
                    String adName = poiItem.getAdName() != null ? poiItem.getAdName() : "";
                    String snippet = poiItem.getSnippet() != null ? poiItem.getSnippet() : "";
                    final String addr = AppStringUtils.concat(provinceName, cityName, adName, snippet);
                    // Both address views get the text because the save action reads addressEdit
                    // even while addressText is the one shown.
                    addressText.setText(addr);
                    addressEdit.setText(addr);
                    setAddressEditable(false);
                }
            };
            LocalBroadcastManager.getInstance(EditExternalActivity.this).registerReceiver(poiReceiver, replyFilter);
        }
    }

    /**
     * Switches between the typed address (addressEdit) and a fixed address from the map
     * (addressText); a fixed address can only be changed through the dialog opened by tapping it.
     */
    private void setAddressEditable(boolean editable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (editable) {
            addressText.setVisibility(View.GONE);
            addressEdit.setVisibility(View.VISIBLE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            addressEdit.setVisibility(View.GONE);
            addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    new DDAppCompatAlertDialog.Builder(EditExternalActivity.this)
                            .setItems(new CharSequence[]{getString(R.string.dt_contact_extContact_reLocation),
                                    getString(R.string.dt_contact_extContact_deleteLocation)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    // The item index follows the order of the two strings: 0
                                    // reopens the map page with the current coordinates, and 1
                                    // drops the location.
                                    switch (which) {
                                        case 0:
                                            Bundle extraData = new Bundle();
                                            extraData.putBoolean("return_location_image", false);
                                            LocationMarker locationMarker = new LocationMarker();
                                            locationMarker.redId = R.drawable.msg_select_location_mark;
                                            locationMarker.anchorX = 0.0f;
                                            locationMarker.anchorY = -0.35f;
                                            extraData.putSerializable("location_center_marker", locationMarker);
                                            if (longitude > 0 && latitude > 0) {
                                                extraData.putDouble("EXTRA_LONGITUDE", longitude);
                                                extraData.putDouble("EXTRA_LATITUDE", latitude);
                                            }
                                            LightAppRuntimeReverseInterface rpcService = LightAppRuntimeReverseInterface.getInterfaceImpl();
                                            rpcService.navToLocationPage(EditExternalActivity.this, extraData);
                                            break;
                                        case 1:
                                            // Zeroed coordinates make the save action clear the
                                            // stored location, and the empty texts plus the
                                            // editable state let the user type an address instead.
                                            longitude = 0;
                                            latitude = 0;
                                            addressText.setText("");
                                            addressEdit.setText("");
                                            setAddressEditable(true);
                                            break;
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }
    }

    @Override
    public final void showLoading() {

    }

    /**
     * 根据自定义字段生成输入项，并填入已有的值
     */
    private void save() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Clears old rows first, so calling this again rebuilds the list instead of adding
        // duplicate rows.
        if (customFieldContainer != null) {
            customFieldContainer.removeAllViews();
            if (customFields != null && customFields.size() > 0) {
                customFieldContainer.setVisibility(View.VISIBLE);
                final int count = customFields.size();
                for (int i = 0; i < count; i++) {
                    final OrgExtFieldObject object = customFields.get(i);
                    View itemView = View.inflate(this, R.layout.activity_manage_external_custom_fd, null);
                    // A null or unnamed field still gets a row, but without a label text or tag,
                    // so the save action reads a null key for it.
                    if (object != null && !TextUtils.isEmpty(object.name)) {
                        TextView keyTv = (TextView) itemView.findViewById(R.id.fd_key);
                        // 必填项后面显示红色*
                        if (object.required) {
                            keyTv.setText(Html.fromHtml(object.name + "<font color=\"#ff4141\">*</font>"));
                        } else {
                            keyTv.setText(object.name);
                        }
                        // The field name is stored as the label's tag, and the save action reads
                        // the tag back as the property key for this row.
                        keyTv.setTag(object.name);
                        EditText valueEdit = (EditText) itemView.findViewById(R.id.fd_value);
                        valueEdit.setHint(object.required ? R.string.input_required : R.string.input_optional);
                    }
                    if (employeeInfo != null && employeeInfo.extPropertyObjectList != null
                            && employeeInfo.extPropertyObjectList.size() > 0) {
                        for (OrgExtPropertyObject property : employeeInfo.extPropertyObjectList) {
                            // Fills the value from the first property whose itemName equals the
                            // field name; an empty stored value leaves the hint showing.
                            if (object != null && object.name != null && object.name.equals(property.itemName)) {
                                if (!TextUtils.isEmpty(property.itemValue)) {
                                    EditText valueEdit = (EditText) itemView.findViewById(R.id.fd_value);
                                    valueEdit.setText(property.itemValue);
                                }
                                break;
                            }
                        }
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the container
                    // width and is as tall as its content.
                    customFieldContainer.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
                }
            } else {
                customFieldContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showError(String code, String message) {
    }


    @Override
    public final boolean isActive() {
        // Returns false unconditionally, whatever the state of the activity.
        return false;
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (poiReceiver != null) {
            LocalBroadcastManager.getInstance(EditExternalActivity.this).unregisterReceiver(poiReceiver);
            poiReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The single Save action is always shown in the action bar; its id is matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_ID_SAVE, Menu.NONE, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (item.getItemId()) {
            case MENU_ID_SAVE:
                if (employeeInfo == null) employeeInfo = new OrgEmployeeExtensionObject();
                employeeInfo.orgUserName = nameEdit.getText().toString();
                employeeInfo.orgUserMobile = mobileEdit.getText().toString();
                employeeInfo.companyName = companyEdit.getText().toString();
                employeeInfo.orgTitle = positionEdit.getText().toString();
                employeeInfo.orgWorkAddress = addressEdit.getText().toString();
                // The same positive-only rule as on the map page: a location is stored only when
                // both coordinates are above 0, otherwise any stored one is removed.
                if (longitude > 0 && latitude > 0) {
                    EmployeeLocationUtils.setLocation(employeeInfo, longitude, latitude);
                } else {
                    EmployeeLocationUtils.clearLocation(employeeInfo);
                }
                employeeInfo.orgEmail = emailEdit.getText().toString();
                employeeInfo.remark = remarkEdit.getText().toString();
                // Custom rows are merged by name into the property list. For example, with the
                // list holding Dept=A and rows Dept=B and Level=3, Dept is changed to B and
                // Level=3 is appended.
                if (customFieldContainer != null && customFieldContainer.getChildCount() > 0) {
                    if (employeeInfo.extPropertyObjectList == null) employeeInfo.extPropertyObjectList = new ArrayList<OrgExtPropertyObject>();
                    final int count = customFieldContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View itemView = customFieldContainer.getChildAt(i);
                        String key = (String) itemView.findViewById(R.id.fd_key).getTag();
                        EditText valueEdit = (EditText) itemView.findViewById(R.id.fd_value);
                        String value = valueEdit.getText().toString();
                        boolean changed = false;
                        // Only the first property with a matching name is updated; properties with
                        // no matching row are kept unchanged.
                        for (OrgExtPropertyObject property : employeeInfo.extPropertyObjectList) {
                            if (property != null && property.itemName != null && property.itemName.equals(key)) {
                                property.itemValue = value;
                                changed =  true;
                                break;
                            }
                        }
                        if (!changed) {
                            final OrgExtPropertyObject property = new OrgExtPropertyObject();
                            property.itemName = key;
                            property.itemValue = value;
                            employeeInfo.extPropertyObjectList.add(property);
                        }
                    }
                }
                // The screen closes only when the presenter accepts the data; on rejection
                // employeeInfo keeps the edits and the form stays open.
                if (presenter != null && presenter.saveEmployeeInfo(employeeInfo, true)) {
                    Intent intent = new Intent();
                    intent.putExtra("employee_info", employeeInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showContactFields(ExternalEditContract.ContactFieldsObjectData data) {
    }

    @Override
    public final void deleteEmployee(long staffId) {
        // do nothing
    }

    @Override
    public final void showCustomField(OrgExtFieldObject object) {
        // do nothing
    }

    @Override
    public final void hideCustomField(OrgExtFieldObject object) {
        // do nothing
    }
}
