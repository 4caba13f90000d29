package unnamed;

import java.io.Serializable;

/**
 * A client log line as it is sent to the back end: the code and level, the user, the app and
 * device it comes from, and the message.
 */
public class LogIdlModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String uid;
    public String app;
    public String appVer;
    public String os;
    public String osVer;
    public String manufacturer;
    public String model;
    public int level;
    public String message;
}
