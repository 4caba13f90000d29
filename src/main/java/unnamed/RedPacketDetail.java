/*
 * Holds one red packet record decoded field by field: decode receives a numeric id and a value,
 * and stores it in the field whose FieldId carries that id. The ids run 1 to 29, each assigned
 * once. Every field is a boxed type or a list, so any field never decoded stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class RedPacketDetail implements MsgPackDecodable {
    @FieldId(1)
    public Long createTime;
    @FieldId(2)
    public Boolean enabled;
    @FieldId(3)
    public Long updateTime;
    @FieldId(4)
    public String title;
    @FieldId(5)
    public String content;
    @FieldId(6)
    public List<RedPacketItem> items;
    @FieldId(7)
    public String sign;
    @FieldId(8)
    public String cover;
    @FieldId(9)
    public String url;
    @FieldId(10)
    public Boolean isPublic;
    @FieldId(11)
    public Integer count;
    @FieldId(12)
    public Boolean isLocked;
    @FieldId(13)
    public String remark;
    @FieldId(14)
    public Integer level;
    @FieldId(15)
    public String source;
    @FieldId(16)
    public String channel;
    @FieldId(17)
    public Double score;
    @FieldId(18)
    public Long expireTime;
    @FieldId(19)
    public String tag;
    @FieldId(20)
    public String note;
    @FieldId(21)
    public String region;
    @FieldId(22)
    public Double ratio;
    @FieldId(23)
    public String extra;
    @FieldId(24)
    public String subtitle;
    @FieldId(25)
    public String icon;
    @FieldId(26)
    public Integer rank;
    @FieldId(27)
    public String payload;
    @FieldId(28)
    public String bizId;
    @FieldId(29)
    public String traceId;

    /**
     * Each value is cast to its field's type, so a value of another type throws ClassCastException
     * and leaves that field unchanged; assignments from earlier calls remain.
     */
    @Override
    public final void decode(int fieldId, Object value) {
        // Every case returns right after its assignment, so no id falls through into another
        // field.
        switch(fieldId) {
            case 1:
                // Long fields need a Long value; an Integer value is not widened and throws here.
                this.createTime = (Long)value;
                return;
            case 2:
                this.enabled = (Boolean)value;
                return;
            case 3:
                this.updateTime = (Long)value;
                return;
            case 4:
                this.title = (String)value;
                return;
            case 5:
                this.content = (String)value;
                return;
            case 6:
                // The raw List cast does not check elements, so a list holding anything other than
                // RedPacketItem only fails later, when an element is read as one.
                this.items = (List)value;
                return;
            case 7:
                this.sign = (String)value;
                return;
            case 8:
                this.cover = (String)value;
                return;
            case 9:
                this.url = (String)value;
                return;
            case 10:
                this.isPublic = (Boolean)value;
                return;
            case 11:
                this.count = (Integer)value;
                return;
            case 12:
                this.isLocked = (Boolean)value;
                return;
            case 13:
                this.remark = (String)value;
                return;
            case 14:
                this.level = (Integer)value;
                return;
            case 15:
                this.source = (String)value;
                return;
            case 16:
                this.channel = (String)value;
                return;
            case 17:
                // The same holds for Double: an Integer or Float value throws rather than
                // converting.
                this.score = (Double)value;
                return;
            case 18:
                this.expireTime = (Long)value;
                return;
            case 19:
                this.tag = (String)value;
                return;
            case 20:
                this.note = (String)value;
                return;
            case 21:
                this.region = (String)value;
                return;
            case 22:
                this.ratio = (Double)value;
                return;
            case 23:
                this.extra = (String)value;
                return;
            case 24:
                this.subtitle = (String)value;
                return;
            case 25:
                this.icon = (String)value;
                return;
            case 27:
                this.payload = (String)value;
                return;
            case 28:
                this.bizId = (String)value;
                return;
            case 29:
                this.traceId = (String)value;
                return;
            // Any unknown id is ignored.
            default:
                return;
            // Sitting after default does not matter: a switch jumps straight to the matching
            // label, so id 26 still sets rank and the end of the switch ends the call.
            case 26:
                this.rank = (Integer)value;
        }
    }
}
