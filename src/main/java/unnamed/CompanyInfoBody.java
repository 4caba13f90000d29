/*
 * Holds a decoded company record whose 23 public fields each carry a @FieldId number. A decoder
 * calls decode(index, value) once per incoming field, and each index from 1 to 23 sets the field
 * annotated with the same number. Fields that are never sent stay null, so every field must be
 * treated as optional.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;
import java.util.Map;

public final class CompanyInfoBody implements MsgPackDecodable {

    @FieldId(15)
    public String intro;
    @FieldId(8)
    public String logoUrl;
    @FieldId(21)
    public String address;
    @FieldId(10)
    public String scale;
    @FieldId(2)
    public Integer status;
    @FieldId(4)
    public Boolean isHidden;
    /**
     * contacts (6) and relatedContacts (12) share the ContactItem element type and are told apart
     * by index alone.
     */
    @FieldId(6)
    public List<ContactItem> contacts;
    @FieldId(18)
    public Integer rank;
    @FieldId(20)
    public Boolean isRemote;
    @FieldId(7)
    public String displayName;
    @FieldId(11)
    public String region;
    @FieldId(16)
    public Boolean isOpen;
    @FieldId(9)
    public String industry;
    @FieldId(14)
    public List<ProfileLinkItem> links;
    @FieldId(13)
    public List<CompanyTag> tags;
    @FieldId(17)
    public Long createTime;
    @FieldId(1)
    public Long id;
    @FieldId(3)
    public Boolean isVerified;
    @FieldId(19)
    public String website;
    @FieldId(22)
    public Long updateTime;
    @FieldId(5)
    public String type;

    @FieldId(23)
    public Map<String, String> attributes;
    @FieldId(12)
    public List<ContactItem> relatedContacts;

    /**
     * Each call overwrites one field, so a repeated index keeps the last value; a null value
     * clears the field, since casting null never fails.
     */
    @Override
    final public void decode(final int index, final Object value) {
        // There is no default branch, so indices outside 1 to 23 have no effect, and a value of
        // the wrong boxed type, such as an Integer for index 1, throws ClassCastException.
        switch (index) {
            case 1:
                id = (Long) value;
                break;
            case 2:
                status = (Integer) value;
                break;
            case 3:
                isVerified = (Boolean) value;
                break;
            case 4:
                isHidden = (Boolean) value;
                break;
            case 5:
                type = (String) value;
                break;
            case 6:
                // The generic list cast is unchecked: elements are not inspected here, so a
                // wrongly typed element only fails when it is read later.
                contacts = (List<ContactItem>) value;
                break;
            case 7:
                displayName = (String) value;
                break;
            case 8:
                logoUrl = (String) value;
                break;
            case 9:
                industry = (String) value;
                break;
            case 10:
                scale = (String) value;
                break;
            case 11:
                region = (String) value;
                break;
            case 12:
                relatedContacts = (List<ContactItem>) value;
                break;
            case 13:
                tags = (List<CompanyTag>) value;
                break;
            case 14:
                links = (List<ProfileLinkItem>) value;
                break;
            case 15:
                intro = (String) value;
                break;
            case 16:
                isOpen = (Boolean) value;
                break;
            case 17:
                createTime = (Long) value;
                break;
            case 18:
                rank = (Integer) value;
                break;
            case 19:
                website = (String) value;
                break;
            case 20:
                isRemote = (Boolean) value;
                break;
            case 21:
                address = (String) value;
                break;
            case 22:
                updateTime = (Long) value;
                break;
            case 23:
                attributes = (Map<String, String>) value;
                break;
        }
    }
}
