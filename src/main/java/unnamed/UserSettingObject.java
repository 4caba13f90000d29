package unnamed;

import java.io.Serializable;

/** The signed-in user's settings as the back end answers them to UserSettingService.fetch. */
public final class UserSettingObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
