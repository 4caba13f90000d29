package unnamed;

/** The back end's answer to opening a document for online editing: success, or an error code and message, and the edit data. */
public class OnlineEditResultModel {
    public Boolean success;
    public Long errorCode;
    public String errorMsg;
    public String data;
}
