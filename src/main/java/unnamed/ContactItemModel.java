package unnamed;

import java.io.Serializable;

/** One contact that the back end lists for the user to pick when verifying a login. */
public class ContactItemModel implements Serializable {
    public String title;
    public String subtitle;
    public String description;
}
