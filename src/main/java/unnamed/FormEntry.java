package unnamed;

import java.io.Serializable;

/** A business form that an organisation offers in its channel: its id, name, icon and page. */
public class FormEntry implements Serializable {
    public String formId;
    public String name;
    public String icon;
    public String url;
}
