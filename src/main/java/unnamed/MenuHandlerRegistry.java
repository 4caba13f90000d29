package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** The handler of each message-menu action; a reply quotes the message in the input, as a comment does. */
public final class MenuHandlerRegistry {
    private static final MenuHandlerRegistry INSTANCE = new MenuHandlerRegistry();
    private final Map<MenuActions.Type, MenuHandler> handlers = new EnumMap<>(MenuActions.Type.class);

    private MenuHandlerRegistry() {
        handlers.put(MenuActions.Type.REPLY, new CommentReplyHandler());
    }

    public static MenuHandlerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized MenuHandler getHandler(MenuActions.Type type) {
        return handlers.get(type);
    }
}
