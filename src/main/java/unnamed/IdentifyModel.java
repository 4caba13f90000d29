package unnamed;

import java.io.Serializable;

/**
 * What a sign-in identity check sends: the phone number and the temporary code of the check.
 */
public class IdentifyModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mobile;
    public String phone;
    public String tempCode;
}
