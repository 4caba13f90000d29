package unnamed;

import java.io.Serializable;

/** The sign-in back end's request to check a phone number: its country calling code and number. */
public class CheckPhoneRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String countryCode;
    public String phoneNumber;
}
