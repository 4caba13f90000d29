/*
 * Declares the asynchronous chat theme operations: fetching one theme by id or the list for a
 * conversation, setting a conversation's theme, and updating its theme status or state, each
 * result arriving through the supplied AsyncCallback.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeItemObject;

public interface ChatThemeService {
    void getChatTheme(long themeId, AsyncCallback<ChatThemeItemObject> callback3);

    void updateThemeStatus(String conversationId, int themeStatus, long themeId, AsyncCallback<Boolean> callback3);

    void updateThemeState(String conversationId, int themeState, AsyncCallback<Boolean> callback3);

    void getThemes(String conversationId, AsyncCallback<ChatThemeListObject> callback3);

    void setTheme(String conversationId, String themeId, ChatThemeSettingObject themeContent, AsyncCallback<ChatThemeItemObject> callback3);

}
