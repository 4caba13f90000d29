package unnamed;

import java.io.Serializable;

/**
 * Extra facts of a sign-in: the client's information (as ClientInfoProvider gives it) and the
 * scene the sign-in comes from.
 */
public class LoginExtension implements Serializable {
    private static final long serialVersionUID = 1L;

    public Object clientInfo;
    public String scene;
}
