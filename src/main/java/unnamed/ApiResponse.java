package unnamed;

import java.util.List;

/**
 * The back end's answer on which conference engine a call to the chosen users takes: the engine
 * index (1 the default conference, 3 let the user pick) and the users whose clients don't support it.
 */
public class ApiResponse {
    public int index;
    public List<String> notSupportedUidList;
}
