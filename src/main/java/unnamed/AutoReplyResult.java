package unnamed;

/** The back end's answer to saving a working status's auto reply: the id the reply is kept under. */
public class AutoReplyResult {
    public String autoReplyId;
}
