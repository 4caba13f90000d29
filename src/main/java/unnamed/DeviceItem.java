package unnamed;

import java.io.Serializable;

/**
 * A smart device of the user's list: its name, its icon's media id and the link that opens it.
 */
public class DeviceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String iconMediaId;
    public String link;
}
