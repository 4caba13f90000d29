package unnamed;

import java.util.List;

/**
 * What a red-packet send page is started with: to one person (SendParams) or to a group
 * conversation (GroupSendParams), with the blessing text, the third party that asked for it, a
 * preset amount and who to tell when the page is on its way.
 */
public final class SendParamsHolder {

    private SendParamsHolder() {
    }

    /** Told once the send page has been started, or has failed to start. */
    public interface FinishListener {
        void onFinish();
    }

    public static class SendParams {
        public long uid;
        public String cong;
        public String thirdPartId;
        public String thirdPartSource;
        public String extras;
        public double money;
        public FinishListener finishListener;
    }

    public static class GroupSendParams {
        public String conversationId;
        public List<Long> receivers;
        public String cong;
        public String thirdPartId;
        public String thirdPartSource;
        public String extras;
        public String callbackId;
        public double money;
        public FinishListener finishListener;
    }
}
