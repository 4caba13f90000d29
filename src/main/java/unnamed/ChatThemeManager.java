/*
 * Holds the process-wide store of chat theme items and persists each saved theme as a JSON file.
 * The single instance is created lazily with double-checked locking on the class. saveTheme caches
 * the item under its themeId in memory first and only then writes it to the per-theme file path
 * from getThemeFile, so the in-memory copy is updated even when the file write fails. Two static
 * checks gate theme features on the conversation kind and on two configuration switches.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeItemObject;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

import java.io.File;
import java.io.FileWriter;

public class ChatThemeManager {

    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully constructed
     * instance published by another thread.
     */
    private static volatile ChatThemeManager instance;
    /**
     * In-memory theme items keyed by themeId, filled by saveTheme.
     */
    public AppRecordStore<ChatThemeItemObject> themeCache;

    private ChatThemeManager() {
        this.themeCache = new AppRecordStore<ChatThemeItemObject>();
    }

    public static ChatThemeManager getInstance() {
        if (instance == null) {
            synchronized (ChatThemeManager.class) {
                if (instance == null) {
                    instance = new ChatThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the conversation is null or not special and both the contact config and the
     * switch config allow theme settings; true is passed as the default to both lookups.
     */
    public static boolean isThemeSettingEnabled(@Nullable Conversation mConv) {
        return (mConv == null || !ConversationUtils.isSpecialConversation(mConv)) && ContactInterface.getInstance().getBooleanConfig("im_chat_theme_setting_enabled", true)
                && SwitchConfigManager.getInstance().isEnabled("f_im_chat_theme_setting_enabled", true);
    }

    /**
     * Same gating as isThemeSettingEnabled but with the theme-supported keys, so support and the
     * setting entry can be switched separately.
     */
    public static boolean isThemeSupported(@Nullable Conversation mConv) {
        return (mConv == null || !ConversationUtils.isSpecialConversation(mConv)) && ContactInterface.getInstance().getBooleanConfig("im_chat_theme_supported", true)
                && SwitchConfigManager.getInstance().isEnabled("f_im_chat_theme_supported", true);
    }

    public final void saveTheme(final ChatThemeItemObject themeItem) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (themeItem != null) {
            // Cached before the file write, so a failed write still leaves the theme available
            // from memory.
            this.themeCache.put(themeItem.themeId, themeItem);
            final File file = getThemeFile(themeItem.themeId);
            JsonStreamWriter jsonWriter = null;
            FileWriter fileWriter = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileWriter = new FileWriter(file);
                jsonWriter = new JsonStreamWriter(fileWriter);
                jsonWriter.serializer.write(themeItem);
            } catch (Throwable e) {
                Logger.error("im", null, AppStringUtils.concat("saveTheme failed, error=", e.getMessage()));
            } finally {
                IOUtils.close(jsonWriter);
                IOUtils.close(fileWriter);
            }
        }
    }

    public static File getThemeFile(final long themeId) {
        final Context context = AppContextHolder.getInstance().getContext();
        // For themeId 42 the name is chat_background_theme_42.json, so each theme maps to one file
        // that later saves overwrite.
        final String fileName = AppStringUtils.concat("chat_background_theme_", String.valueOf(themeId), ".json");
        final File dir = new File(new File(context.getFilesDir(), "im"), "json");
        // Creates the im/json directory under the app's files directory on demand; if that fails,
        // saveTheme later hits an exception when writing and logs it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

}
