package unnamed;

import java.io.Serializable;
import java.util.List;

/** The business forms of an organisation's channel, with the page that lists them all. */
public class ChannelFormInfo implements Serializable {
    public String url;
    public String icon;
    public String title;
    public String description;
    public List<FormEntry> forms;
}
