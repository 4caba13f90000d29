package unnamed;

import java.util.List;

/** The back end's signature mottos. */
public class MottoListResult {
    public List<MottoItem> items;
}
