package unnamed;

import java.util.List;

/** The ids whose promotion red dots are cleared. */
public class PromoteRedIdList {
    public List<Long> ids;
}
