package unnamed;

import java.util.List;

/** The back end's model of a person's work profile page: its title, description, link and organisations. */
public class SWPersonIdl {
    public Long uid;
    public String title;
    public String desc;
    public String url;
    public List<SWOrgSummaryIdl> orgList;
}
