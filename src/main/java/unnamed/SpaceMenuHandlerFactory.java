package unnamed;

import android.util.SparseArray;

/** The cloud-space file menu's actions, by their menu ids: 35 copy address, 130 invite editors, 160 send to a contact, 1010 delete a share link. */
public final class SpaceMenuHandlerFactory {
    private static final SparseArray<SpaceMenuHandler> HANDLERS = new SparseArray<SpaceMenuHandler>();

    static {
        HANDLERS.put(35, new SpaceMenuAddressHandler());
        HANDLERS.put(130, new SpaceMenuEditInviteHandler());
        HANDLERS.put(160, new SpaceMenuSendHandler());
        HANDLERS.put(1010, new SpaceMenuDeleteLinkHandler());
    }

    private SpaceMenuHandlerFactory() {
    }

    /** The action of a menu id, or null for an id that has none. */
    public static SpaceMenuHandler get(int id) {
        return HANDLERS.get(id);
    }
}
