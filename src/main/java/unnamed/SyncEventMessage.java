package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * An event of the mail and cloud-space SDK: the action it tells of, the account, the action's
 * result code (0 pending, 1 success, 2 failure), its status, data and exception, and what the
 * data answers.
 */
public class SyncEventMessage extends EventCenter.EventMessage {
    public final String accountName;
    public int resultCode;
    public int status;
    public Object data;
    public AlimeiSdkException exception;
    /** What the result was asked for (such as the folder's entries it replaces) and the ids a listener matches it by. */
    public Object source;
    public String triggerId;
    public String categoryId;

    public SyncEventMessage(String action, String accountName, int resultCode) {
        super(action);
        this.accountName = accountName;
        this.resultCode = resultCode;
    }
}
