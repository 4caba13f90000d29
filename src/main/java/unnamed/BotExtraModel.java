package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class BotExtraModel {
    public String extraId;
    public String extraName;
    public String extraContent;
}
