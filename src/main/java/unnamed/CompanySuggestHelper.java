/*
 * Each edit of the field is trimmed and sent to the external contact service, together with the
 * organisation set by setOrgId. The answer for still-current text becomes the field's drop-down
 * adapter. No request goes out until setOrgId gives an id above 0.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.alibaba.android.dingtalkbase.widgets.views.ClearableAutoCompleteTextView;
import com.alibaba.android.user.idl.services.ExternalContactIService;

import java.util.List;

/**
 * Offers, as one types a company name, the companies that the organisation's external contacts
 * already have, so the same company is written the same way.
 */
public class CompanySuggestHelper {
    private final ClearableAutoCompleteTextView input;
    private final Context context;
    private long orgId;

    public CompanySuggestHelper(ClearableAutoCompleteTextView input, Context context) {
        this.input = input;
        this.context = context;
        // A threshold of 1 lets the drop-down open from the first typed character.
        input.setThreshold(1);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This runs after every change of the text, whether typed or set in code.
            @Override
            public void afterTextChanged(Editable s) {
                suggest(s.toString().trim());
            }
        });
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    private void suggest(final String prefix) {
        // Nothing is asked without an organisation, for empty or blank text (it is already
        // trimmed), or while the field lacks focus, so text filled in without focus sends no
        // request.
        if (orgId <= 0 || TextUtils.isEmpty(prefix) || !input.hasFocus()) {
            return;
        }
        ServiceLocator.get(ExternalContactIService.class).listCompanyNames(orgId, prefix, new AsyncCallback<List<String>>() {
            @Override
            public void onDataReceived(List<String> names) {
                // An answer for text that has changed since is dropped.
                if (names == null || !prefix.equals(input.getText().toString().trim())) {
                    return;
                }
                // Each answer replaces the adapter, even an empty list, so suggestions for older
                // text do not linger.
                input.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, names));
                // The drop-down opens only when there are names, the field still has focus and it
                // is still attached to a window, which a window token shows.
                if (!names.isEmpty() && input.hasFocus() && input.getWindowToken() != null) {
                    input.showDropDown();
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<String> data, int progress) {
            }
        });
    }
}
