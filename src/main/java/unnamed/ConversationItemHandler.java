package unnamed;

/** Handles one kind of item of a chat (by its type key), such as a reply draft. */
public abstract class ConversationItemHandler {
}
