package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * An event of the mail and cloud-space SDK: the action it tells of, the account, the action's
 * result code (0 pending, 1 success, 2 failure), its status, data and exception.
 */
public class SyncEventMessage extends EventCenter.EventMessage {
    public final String accountName;
    public int resultCode;
    public int status;
    public Object data;
    public AlimeiSdkException exception;

    public SyncEventMessage(String action, String accountName, int resultCode) {
        super(action);
        this.accountName = accountName;
        this.resultCode = resultCode;
    }
}
