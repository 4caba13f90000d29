package unnamed;

import android.view.View;

/** The user declines the dark theme (button or close): the guide closes. */
public final class DarkThemeGuideManager$3 implements View.OnClickListener {
    final DarkThemeGuideManager manager;

    public DarkThemeGuideManager$3(DarkThemeGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        this.manager.dismiss();
    }
}
