package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class BotOrgModel {
    public Long orgId;
    public String orgName;
    public String logoMediaId;
}
