package unnamed;

/** One configuration entry of a chat's info (ChatInfo.config and ChatInfo.items). */
public class ChatConfig {
}
