package unnamed;

import java.io.Serializable;

/**
 * A guide as the back end sends it: its message, link, and whether to show the guide and the
 * push-permission prompt ("true"/"false").
 */
public class GuideIdlModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String msg;
    public String url;
    public String showXpn;
    public String showGuide;
}
