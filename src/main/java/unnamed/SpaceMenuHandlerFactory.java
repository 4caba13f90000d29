package unnamed;

import android.util.SparseArray;

/** The cloud-space file menu's actions, by their menu ids: 35 copy address, 130 invite editors, 160 send to a contact, 250 like the file, 1010 delete a share link, 1020 copy a share link with its extraction code, 1030 share it. */
public final class SpaceMenuHandlerFactory {
    private static final SparseArray<SpaceMenuHandler> HANDLERS = new SparseArray<SpaceMenuHandler>();

    static {
        HANDLERS.put(35, new SpaceMenuAddressHandler());
        HANDLERS.put(130, new SpaceMenuEditInviteHandler());
        HANDLERS.put(160, new SpaceMenuSendHandler());
        HANDLERS.put(250, new SpaceMenuLikeHandler());
        HANDLERS.put(1010, new SpaceMenuDeleteLinkHandler());
        HANDLERS.put(1020, new SpaceMenuCopyLinkHandler());
        HANDLERS.put(1030, new SpaceMenuShareDetailHandler());
    }

    private SpaceMenuHandlerFactory() {
    }

    /** The action of a menu id, or null for an id that has none. */
    public static SpaceMenuHandler get(int id) {
        return HANDLERS.get(id);
    }
}
