/*
 * Connects the external-contact editing screen to the back end through the shared contactFields
 * state. save loads the organisation's field rules into contactFields and hands the view the
 * non-null built-in fields and the custom list. updateCustomField and insertCustomField edit that
 * same custom list, and saveEmployeeInfo checks a contact against it. Back-end answers touch the
 * view only while it reports itself active.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.external.ExternalEditContract;
import com.alibaba.android.user.idl.services.ExternalContactIService;
import com.alibaba.android.user.model.ExtContactFieldsObject;
import com.alibaba.android.user.model.OrgExtFieldObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The external contact editors' presenter: the organisation's contact fields (which must be
 * filled), the check of a contact against them, the organisations the user can add contacts to,
 * and the removal of a contact. Gives itself to the screen when made.
 */
public class ExternalEditPresenterImpl implements ExternalEditContract.ExternalEditPresenter {
    private final ExternalEditContract.ExternalEditView view;
    private final Context context;
    private final long orgId;
    /** The organisation's contact fields, as the screen was handed them or as last loaded. */
    public ExtContactFieldsObject contactFields;

    public ExternalEditPresenterImpl(ExternalEditContract.ExternalEditView view, long orgId, Context context) {
        this.view = view;
        this.orgId = orgId;
        this.context = context;
        // The fields are set first, so a view that calls back at once already has them.
        view.setPresenter(this);
    }

    /** Loads the organisation's contact fields and shows them. */
    @Override
    public void save() {
        // With no valid organisation id nothing loads, and no loading indicator is shown.
        if (orgId <= 0) {
            return;
        }
        view.showLoading();
        ServiceLocator.get(ExternalContactIService.class).getContactFields(orgId, new AsyncCallback<ExtContactFieldsObject>() {
            @Override
            public void onDataReceived(ExtContactFieldsObject fields) {
                // Stored before the activity check, so a later saveEmployeeInfo sees the rules
                // even if the screen stopped meanwhile. This also replaces any custom fields
                // edited locally before the answer arrived.
                contactFields = fields;
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                ExternalEditContract.ContactFieldsObjectData data = new ExternalEditContract.ContactFieldsObjectData();
                // With a null answer the view still gets a data object, with none of these set.
                if (fields != null) {
                    data.defaultFields = new ArrayList<OrgExtFieldObject>();
                    // The built-in fields go to the view in this fixed order, skipping those the
                    // organisation left out.
                    for (OrgExtFieldObject field : new OrgExtFieldObject[]{fields.nameField, fields.mobileField, fields.companyField,
                            fields.titleField, fields.workstationField, fields.mailField, fields.remarkField}) {
                        if (field != null) {
                            data.defaultFields.add(field);
                        }
                    }
                    data.customFields = fields.extFields;
                    data.showInviteChannel = fields.showInviteChannel;
                }
                view.showContactFields(data);
            }

            @Override
            public void onException(String code, String reason) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showError(code, reason);
                }
            }

            @Override
            public void onProgress(ExtContactFieldsObject data, int progress) {
            }
        });
    }

    /**
     * Creates the field set and custom list on demand, so edits work before save's answer arrives.
     * They edit the same list that saveEmployeeInfo later reads.
     */
    private List<OrgExtFieldObject> customFields() {
        if (contactFields == null) {
            contactFields = new ExtContactFieldsObject();
        }
        if (contactFields.extFields == null) {
            contactFields.extFields = new ArrayList<OrgExtFieldObject>();
        }
        return contactFields.extFields;
    }

    @Override
    public void updateCustomField(int index, OrgExtFieldObject object) {
        List<OrgExtFieldObject> fields = customFields();
        // An index outside the list is ignored and nothing is shown.
        if (index >= 0 && index < fields.size()) {
            fields.set(index, object);
            view.showCustomField(object);
        }
    }

    @Override
    public void insertCustomField(int index, OrgExtFieldObject object) {
        List<OrgExtFieldObject> fields = customFields();
        // The index is clamped into 0..size: with three fields, 7 appends at position 3 and -2
        // inserts at 0.
        fields.add(Math.max(0, Math.min(index, fields.size())), object);
        view.showCustomField(object);
    }

    /** The contact leaves the screen's list (nothing is sent). */
    @Override
    public void removeEmployee(long staffId) {
        view.deleteEmployee(staffId);
    }

    /** The contact is deleted in the organisation, then leaves the screen's list. */
    @Override
    public void deleteEmployee(final long staffId) {
        view.showLoading();
        // The staff id is sent as its decimal text; the row leaves the list only after the back
        // end succeeds.
        ServiceLocator.get(ExternalContactIService.class).deleteExternalContact(orgId, String.valueOf(staffId), new AsyncCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.deleteEmployee(staffId);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showError(code, reason);
                }
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }

    /**
     * Whether the contact has a name, a mobile number and each field the organisation requires;
     * the first one missing is told in a toast when asked.
     */
    @Override
    public boolean saveEmployeeInfo(OrgEmployeeExtensionObject employee, boolean withToastTip) {
        if (employee == null) {
            return false;
        }
        // Checks run in a fixed order and stop at the first missing field. Name and mobile are
        // always required, even before the rules are loaded, and their labels fall back to string
        // resources. Other fields count only when the rules mark them required. Values are
        // trimmed, so whitespace-only counts as empty.
        ExtContactFieldsObject fields = contactFields;
        String missing = null;
        // For example, a name of "  " trims to empty, so the name label is the one reported,
        // whatever else is missing.
        if (TextUtils.isEmpty(trim(employee.orgUserName))) {
            missing = fieldName(fields != null ? fields.nameField : null, R.string.dt_external_name);
        } else if (TextUtils.isEmpty(trim(employee.orgUserMobile))) {
            missing = fieldName(fields != null ? fields.mobileField : null, R.string.dt_external_mobile);
        } else if (fields != null) {
            missing = missingRequired(fields.companyField, employee.companyName);
            if (missing == null) {
                missing = missingRequired(fields.titleField, employee.orgTitle);
            }
            if (missing == null) {
                missing = missingRequired(fields.workstationField, employee.orgWorkAddress);
            }
            if (missing == null) {
                missing = missingRequired(fields.mailField, employee.orgEmail);
            }
            if (missing == null) {
                missing = missingRequired(fields.remarkField, employee.remark);
            }
            // Custom values are looked up by the field's name among the contact's properties; a
            // field with no matching property counts as empty.
            if (missing == null && fields.extFields != null) {
                for (OrgExtFieldObject field : fields.extFields) {
                    missing = missingRequired(field, propertyValue(employee, field != null ? field.name : null));
                    if (missing != null) {
                        break;
                    }
                }
            }
        }
        if (missing == null) {
            return true;
        }
        if (withToastTip) {
            // The toast reads prefix, field label, suffix, with all but the label taken from
            // string resources.
            AppUtils.showToast(context.getString(R.string.and_external_required_field_missing_tip_prefix) + missing
                    + context.getString(R.string.and_external_required_field_missing_tip_suffix));
        }
        return false;
    }

    private static String trim(String text) {
        return text == null ? null : text.trim();
    }

    private String fieldName(OrgExtFieldObject field, int fallback) {
        // An absent field, or one without a name, takes the resource text instead.
        return field != null && !TextUtils.isEmpty(field.name) ? field.name : context.getString(fallback);
    }

    private static String missingRequired(OrgExtFieldObject field, String value) {
        return field != null && field.required && TextUtils.isEmpty(trim(value)) ? field.name : null;
    }

    private static String propertyValue(OrgEmployeeExtensionObject employee, String name) {
        // The first property whose item name equals the field name wins. The result is null when
        // none matches or either side is missing.
        if (employee.extPropertyObjectList != null && name != null) {
            for (OrgExtPropertyObject property : employee.extPropertyObjectList) {
                if (property != null && name.equals(property.itemName)) {
                    return property.itemValue;
                }
            }
        }
        return null;
    }

    /** At least one of the contacts is chosen. */
    @Override
    public boolean validateEmployees(List<ExternalEditContract.EmployeeItem> employeeItems) {
        // A null or empty list, or one with no selected item, gives false.
        if (employeeItems != null) {
            for (ExternalEditContract.EmployeeItem item : employeeItems) {
                if (item != null && item.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The organisations the user belongs to, to add the contact to. */
    @Override
    public List<OrgEmployeeExtensionObject> loadEmployees() {
        // Reads the account profile's organisations into a new list on each call, dropping null
        // entries; an absent profile gives an empty list.
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        List<OrgEmployeeExtensionObject> orgs = new ArrayList<OrgEmployeeExtensionObject>();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject org : profile.orgEmployees) {
                if (org != null) {
                    orgs.add(org);
                }
            }
        }
        return orgs;
    }
}
