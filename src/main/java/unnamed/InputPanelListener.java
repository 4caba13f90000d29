package unnamed;

import java.util.Map;

/** What an input panel tells its page: an "@" typed, a plus item tapped, text sent, focus and height changes. */
public interface InputPanelListener {
    void onInputAt();

    void onClickPlusItem(int index);

    /** The text sent, with the users it mentions (uid to nick). */
    void onSendData(String content, Map<Long, String> at);

    void onInputFocusChange(boolean inputFocus);

    void onHeightChange(int inputBarHeight, int keyboardHeight);
}
