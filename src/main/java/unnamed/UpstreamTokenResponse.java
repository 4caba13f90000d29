package unnamed;

import java.io.Serializable;

/**
 * The back end's answer to an upstream-SMS request: the text the user sends from the phone being
 * verified, the number to send it to, and when it stops being accepted (ms since the epoch).
 */
public class UpstreamTokenResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String token;
    public String upstreamNumber;
    public Long expireTime;
}
