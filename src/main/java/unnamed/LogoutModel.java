package unnamed;

import java.io.Serializable;

/**
 * A sign-out: the push token of the device that leaves.
 */
public class LogoutModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String deviceToken;
}
