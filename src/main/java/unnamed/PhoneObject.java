package unnamed;

import java.io.Serializable;

/** A phone number with its country calling code, as the sign-in screens hand it on. */
public class PhoneObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String countryCode;
    public String phoneNumber;
}
