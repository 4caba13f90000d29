package unnamed;

import java.io.Serializable;

/**
 * A sign-in by face: the phone's identity check, the face check's id and the face SDK's version.
 */
public class FaceLoginModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public IdentifyModel identifyModel;
    public String zimId;
    public int version;
}
