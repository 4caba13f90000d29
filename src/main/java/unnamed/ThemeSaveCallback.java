/*
 * Wraps a theme callback so each received theme item is first saved through the owning
 * ChatThemeManager and then passed on; progress and errors go straight to the wrapped callback.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeItemObject;

public final class ThemeSaveCallback implements AsyncCallback<ChatThemeItemObject> {
    final ChatThemeManager owner;
    final AsyncCallback<ChatThemeItemObject> callback;

    public ThemeSaveCallback(final ChatThemeManager o, final AsyncCallback<ChatThemeItemObject> callback) {
        this.owner = o;
        this.callback = callback;
    }

    @Override
    public final void onDataReceived(final ChatThemeItemObject themeItem) {
        // Saving first means the theme is cached and written before the caller is notified;
        // saveTheme skips a null item, which is still forwarded.
        this.owner.saveTheme(themeItem);
        this.callback.onDataReceived(themeItem);
    }

    @Override
    public final void onProgress(final ChatThemeItemObject chatThemeItemObject, final int n) {
        this.callback.onProgress(chatThemeItemObject, n);
    }

    @Override
    public final void onException(final String code, final String reason) {
        this.callback.onException(code, reason);
    }
}
