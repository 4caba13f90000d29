package unnamed;

import java.io.Serializable;

/**
 * Client copy of a bot template's extra (its id, name and content).
 */
public class BotExtraObject implements Serializable {
    public String extraId;
    public String extraName;
    public String extraContent;
}
