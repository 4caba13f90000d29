package unnamed;

/** The back end's answer about a conversation's shared folder: success, or a code and message, and the folder's data. */
public class CoFolderInfoResult {
    public Boolean success;
    public Integer code;
    public String message;
    public Object data;
}
