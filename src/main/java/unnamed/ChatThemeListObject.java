package unnamed;

import com.alibaba.android.dingtalkim.chat.theme.idl.object.ChatThemeItemObject;

import java.util.List;

/** The chat background themes a conversation may choose from, as the back end answers them. */
public class ChatThemeListObject {
    public List<ChatThemeItemObject> themes;
}
