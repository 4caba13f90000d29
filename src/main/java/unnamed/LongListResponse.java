package unnamed;

import java.util.List;

/** The back end's answer that carries a list of ids (it may hold nulls and repeats). */
public class LongListResponse {
    public List<Long> ids;
}
