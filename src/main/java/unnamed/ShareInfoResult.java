package unnamed;

import java.util.List;

/**
 * Answer of a share-info query by cast code: a result code (200 is success) and the device's
 * addresses.
 */
public class ShareInfoResult {
    public Integer code;
    public List<Record> records;

    public static class Record {
        public String lanIp;
        public String wanIp;
    }
}
