package unnamed;

/** The back end's answer to changing an online document's editors: success, or an error code and message. */
public class OnlineEditorResultModel {
    public Boolean success;
    public Long errorCode;
    public String errorMsg;
}
