package unnamed;

import java.io.Serializable;

/**
 * The back end's answer about the user's face sign-in: whether it is turned on, and its kind.
 */
public class FaceIdResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public Boolean enabled;
    public Integer type;
}
