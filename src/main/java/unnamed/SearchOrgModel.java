package unnamed;

import java.util.List;

/** An organisation that an organisation search found: its id, name and the titles known in it. */
public class SearchOrgModel {
    public long orgId;
    public String orgName;
    public List<String> orgTitles;
}
