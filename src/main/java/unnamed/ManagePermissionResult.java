package unnamed;

import java.io.Serializable;

/** Whether the user may manage a group's announcements. */
public final class ManagePermissionResult implements Serializable {
    public boolean canManage;
}
