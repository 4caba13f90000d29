package unnamed;

import java.io.Serializable;

/**
 * The back end's answer when a face check starts: its status and the id of the check.
 */
public class FaceIdInitResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer status;
    public String zimId;
}
