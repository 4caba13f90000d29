package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.alimei.mail.activity.CMailShortcutEntryActivity;

/** The home-screen shortcut of the mail entry. */
public final class MailShortcutHelper {
    private MailShortcutHelper() {
    }

    /** The intent the shortcut starts. */
    public static Intent getShortcutIntent() {
        Context context = AppContextHolder.getInstance().getContext();
        return new Intent(context, CMailShortcutEntryActivity.class).setAction(Intent.ACTION_MAIN);
    }

    /** Asks the launcher to add the shortcut, named as the mail entry. */
    public static void addShortcut() {
        Context context = AppContextHolder.getInstance().getContext();
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.dingtalk_mail));
        install.putExtra("duplicate", false);
        install.putExtra("android.intent.extra.shortcut.INTENT", getShortcutIntent());
        context.sendBroadcast(install);
    }
}
