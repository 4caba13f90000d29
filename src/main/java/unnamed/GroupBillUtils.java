package unnamed;

import com.alibaba.wukong.im.Message;

/** A group bill message's amount and name, from its extensions "amount" and "billName". */
public final class GroupBillUtils {
    private GroupBillUtils() {
    }

    public static String getAmount(Message message) {
        return message == null ? null : message.extension("amount");
    }

    public static String getBillName(Message message) {
        return message == null ? null : message.extension("billName");
    }
}
