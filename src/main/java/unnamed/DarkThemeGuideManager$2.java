package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/** The user takes the dark theme: it is saved as the theme and the screens are told. */
public final class DarkThemeGuideManager$2 implements View.OnClickListener {
    final DarkThemeGuideManager manager;

    public DarkThemeGuideManager$2(DarkThemeGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        PreferenceStore.putString(AppContextHolder.getInstance().getApplication(), "theme_pref", "dark");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication()).sendBroadcast(new Intent("com.workapp.action.darkthemechange"));
        this.manager.dismiss();
    }
}
