/*
 * Holds three strings set by decode, which maps ids 1, 2 and 3 to firstValue, secondValue and
 * thirdValue.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * 拥有三个字符串的信息类
 * 包括信息
 */
public final class ThreeStringMessage implements MsgPackDecodable {
    /**
     * 第一个字符串信息
     */
    @FieldId(1)
    public String firstValue;
    /**
     * 第二段字符串信息
     */
    @FieldId(2)
    public String secondValue;
    /**
     * 第三个字符串信息
     */
    @FieldId(3)
    public String thirdValue;

    @Override
    public void decode(int id, Object value) {
        // Other ids are ignored, and a value that is not a String throws ClassCastException.
        switch (id) {
            case 1:
                this.firstValue = (String) value;
                return;
            case 2:
                this.secondValue = (String) value;
                return;
            case 3:
                this.thirdValue = (String) value;
        }
    }
}
