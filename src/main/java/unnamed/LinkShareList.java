package unnamed;

import java.util.List;

/** One page of the user's link shares and how many there are in all. */
public class LinkShareList {
    public List<LinkShare> shares;
    public long total;
}
