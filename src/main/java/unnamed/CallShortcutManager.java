package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.rimet.R;

/** The launcher shortcut to the call home (the business call page), pinned at the user's request. */
public final class CallShortcutManager {
    private static final CallShortcutManager INSTANCE = new CallShortcutManager();
    static final String SHORTCUT_ID = "tele_conf_call_home";

    private CallShortcutManager() {
    }

    public static CallShortcutManager getInstance() {
        return INSTANCE;
    }

    /** Whether the launcher lets the app pin shortcuts. */
    public static boolean isShortcutSupported() {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        ShortcutManager manager = AppContextHolder.getContext().getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported();
    }

    /** The intent the shortcut opens: the call home page. */
    public static Intent getShortcutIntent() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.teleconf.example/page/confenencelist"));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /** Asks the launcher to pin the shortcut; whether the request went out. */
    public boolean addShortcut() {
        if (!isShortcutSupported()) {
            return false;
        }
        Context context = AppContextHolder.getContext();
        ShortcutInfo info = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.dt_conference_business_call))
                .setIcon(Icon.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(getShortcutIntent())
                .build();
        return context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
    }
}
