package unnamed;

import java.util.List;

/** The back end's answer to which actions a file or folder allows: a code (0 success), its message and the actions. */
public class ActionsResult {
    public Long code;
    public String message;
    public List<String> actions;
}
