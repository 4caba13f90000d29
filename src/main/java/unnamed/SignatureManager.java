/*
 * Builds each account's signature on demand from preferences: the text from SignatureStore, and
 * the template id under its own key, which reads as 0 when none was saved. Template lists from the
 * back end are held only in memory, per account, and are copied on the way in and on the way out,
 * so callers cannot change the held lists.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The signature of each mail account (its text from SignatureStore, its template) and the templates the back end listed. */
public final class SignatureManager {
    private static final SignatureManager INSTANCE = new SignatureManager();
    private static final String KEY_TEMPLATE = "pref_key_mail_signature_template_";

    private final Map<String, List<SignatureDo>> templates = new HashMap<>();

    private SignatureManager() {
    }

    public static SignatureManager getInstance() {
        return INSTANCE;
    }

    /** The account's signature, or null without an account. */
    public SignatureDo getSignature(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        // A new object on each call; changing it stores nothing until the text goes through
        // SignatureStore or the template through setTemplate.
        SignatureDo signature = new SignatureDo();
        signature.name = accountName;
        signature.content = SignatureStore.getSignature(accountName);
        signature.templateId = PreferenceStore.getInt(AppContextHolder.getInstance().getContext(), KEY_TEMPLATE + accountName, 0);
        return signature;
    }

    /** Keeps the account's template choice. */
    public void setTemplate(String accountName, int templateId) {
        PreferenceStore.putInt(AppContextHolder.getInstance().getContext(), KEY_TEMPLATE + accountName, templateId);
    }

    public synchronized void putTemplates(String accountName, List<SignatureDo> list) {
        // A null list is stored as an empty one, and getTemplates also gives an empty list for an
        // account never filled, so callers never get null.
        templates.put(accountName, list == null ? new ArrayList<SignatureDo>() : new ArrayList<>(list));
    }

    public synchronized List<SignatureDo> getTemplates(String accountName) {
        List<SignatureDo> list = templates.get(accountName);
        return list == null ? new ArrayList<SignatureDo>() : new ArrayList<>(list);
    }
}
