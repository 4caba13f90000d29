package unnamed;

import java.io.Serializable;

/** One contact of the device's phone book, as it is uploaded for matching. */
public class PhonebookContact implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String mobile;
}
