package unnamed;

/** The back end's answer to a download-info request: success, or an error code and message. */
public class DownloadInfoModel {
    public Boolean success;
    public Long errorCode;
    public String errorMsg;
}
