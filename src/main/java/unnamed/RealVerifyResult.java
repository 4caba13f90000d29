package unnamed;

import java.io.Serializable;

/** What the back end answers to a submitted real-name verification. */
public final class RealVerifyResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
