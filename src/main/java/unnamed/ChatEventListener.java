/*
 * Lists the calls a chat's plus panel makes on its host screen. These give it the conversation and
 * its cid, the app container and menu helper, and click tracking. They also open file pickers,
 * show, hide or refresh the app panel, start a live session and show app red dots.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

/** What the chat's plus panel asks of the chat screen it shows in. */
public interface ChatEventListener {
    Conversation getConversation();

    String getConversationCid();

    AddAppContainer getAddAppContainer();

    AppMenuHelper getAppMenuHelper();

    void trackControlClick(String name, Map<String, String> properties);

    void openFilePicker();

    void openFileSelector();

    void showAppPanel();

    void hideAppPanel();

    void refreshAppPanel();

    void updateAddAppButton();

    void onFeatureClicked();

    void startLive(boolean fromPlus, boolean showGuide);

    void onChatSunglassClicked(String from);

    /**
     * markShown lets the same call that asks whether the guide is due also mark it as shown.
     */
    boolean shouldShowLiveGuide(boolean markShown);

    boolean isChatAllowed();

    Conversation getUserProfile();

    void showAppRedDot(boolean shown, MicroAPPObject app);

    void startVoiceInput();
}
