package unnamed;

/** What a conversation's chat background theme is set to, as it is sent to the back end. */
public class ChatThemeSettingObject {
}
