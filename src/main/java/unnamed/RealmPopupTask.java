/*
 * Runnable that shows the realm introduction dialog once. It runs only when there is a host
 * activity, the contact service is in realm mode and the "realm_pop_tips" preference is still
 * true, its default. It reads a name and two tip strings from the realm info JSON and fills the
 * title and content views. It wires the close view to PopupDismissListener, shows the dialog and
 * then stores false so the dialog is not shown again.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.pnf.dex2jar5;
import com.taobao.taopai.sdk.R;

import org.json.JSONObject;

public final class RealmPopupTask implements Runnable
{
    final RealmOrgConfigManager owner;
    final Activity host;
    
    public RealmPopupTask(final RealmOrgConfigManager owner, final Activity host) {
        this.owner = owner;
        this.host = host;
    }
    
    @Override
    public final void run() {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        final RealmOrgConfigManager owner = this.owner;
        final Activity host = this.host;
        final ContactInterface contactInterface = ContactInterface.getInstance();
        if (host != null && contactInterface != null && contactInterface.isRealm() && DomainPrefs.getBoolean("realm_pop_tips", true)) {
            try {
                final String realmInfo = contactInterface.getRealmInfo();
                if (!TextUtils.isEmpty(realmInfo)) {
                    final JSONObject jsonObject = new JSONObject(realmInfo);
                    // getString throws when a key is missing. The catch below then skips the
                    // dialog and leaves the flag true, so a later run tries again.
                    final String name = jsonObject.getString("name");
                    final String part2Tips = jsonObject.getString("popupPart2Tips");
                    final String part1Tips = jsonObject.getString("popupPart1Tips");
                    final View contentView = LayoutInflater.from(host).inflate(R.layout.layout_realm_popup, null);
                    final TextView titleView = (TextView)contentView.findViewById(R.id.text_title);
                    final TextView contentTextView = (TextView)contentView.findViewById(R.id.text_content);
                    // The title is the second tip text followed directly by the name, with nothing
                    // inserted between them.
                    titleView.setText(part2Tips + name);
                    contentTextView.setText(part1Tips);
                    final View closeView = contentView.findViewById(R.id.realm_popup_close);
                    final AlertDialog dialog = new AlertDialog.Builder(host).setView(contentView).setCancelable(true).create();
                    closeView.setOnClickListener(new PopupDismissListener(owner, dialog));
                    dialog.show();
                    // Written only after show returns, so a failure anywhere above keeps the popup
                    // pending.
                    DomainPrefs.putBoolean("realm_pop_tips", false);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
