/*
 * Holds a decoded user profile of 54 optional fields, each tagged with a @FieldId from 1 to 54
 * that matches one case in decode. A decoder calls decode once per incoming field, and the value
 * must already be the exact boxed or collection type the field declares, because each case casts
 * directly. Fields that are never decoded stay null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;
import java.util.Map;

public final class UserProfileBody implements MsgPackDecodable {

    @FieldId(1)
    public Long data;
    @FieldId(2)
    public Long activeTime;
    @FieldId(3)
    public String tagName;
    /**
     * endTime is a String while activeTime, createTime and updateTime are Long, so a numeric value
     * decoded at index 4 throws ClassCastException.
     */
    @FieldId(4)
    public String endTime;
    @FieldId(5)
    public String contactMobile;
    @FieldId(6)
    public String phoneMobile;
    @FieldId(7)
    public String contactId;
    @FieldId(8)
    public Long functionId;
    @FieldId(9)
    public Long photoId;
    @FieldId(10)
    public String contactRemark;
    @FieldId(11)
    public String contactCode;
    /**
     * cursor, videoType, nickSnapshot, selectedIndex, industryCode, gender and age are Integer; a
     * Long value at their indices fails the cast, so numbers must arrive already narrowed to
     * Integer.
     */
    @FieldId(12)
    public Integer cursor;
    @FieldId(13)
    public Integer videoType;
    /**
     * count is declared as a String, not a number.
     */
    @FieldId(14)
    public String count;
    @FieldId(15)
    public String selectedTitle;
    /**
     * Boolean flags stay null when not sent, and auto-unboxing a null into a primitive boolean
     * throws NullPointerException, so callers need a null check.
     */
    @FieldId(16)
    public Boolean emailVerified;
    @FieldId(17)
    public Integer nickSnapshot;
    @FieldId(18)
    public String interests;
    @FieldId(19)
    public String nameVersion;
    @FieldId(20)
    public String signature;
    @FieldId(21)
    public Long createTime;
    @FieldId(22)
    public Long updateTime;
    @FieldId(23)
    public Boolean hasSnapShot;
    @FieldId(24)
    public String nick;
    @FieldId(25)
    public String alias;
    @FieldId(26)
    public String employeeTitle;
    @FieldId(27)
    public Boolean companyVerified;
    /**
     * roles and roleIds are separate lists at indices 28 and 29 with the same Integer element
     * type.
     */
    @FieldId(28)
    public List<Integer> roles;
    @FieldId(29)
    public List<Integer> roleIds;
    @FieldId(30)
    public Integer selectedIndex;
    @FieldId(31)
    public Integer industryCode;
    @FieldId(32)
    public String industry;
    @FieldId(33)
    public Boolean isPublic;
    /**
     * The four string lists, at 34, 35, 36 and 40, are cast without any check of their elements.
     */
    @FieldId(34)
    public List<String> cities;
    @FieldId(35)
    public List<String> labels;
    @FieldId(36)
    public List<String> skills;
    @FieldId(37)
    public Boolean isBot;
    @FieldId(38)
    public Boolean isActive;
    @FieldId(39)
    public Boolean isFriend;
    @FieldId(40)
    public List<String> constellations;
    @FieldId(41)
    public Integer gender;
    @FieldId(42)
    public String jobTitle;
    @FieldId(43)
    public String groupId;
    @FieldId(44)
    public String profileUrl;
    @FieldId(45)
    public String email;
    @FieldId(46)
    public String city;
    @FieldId(47)
    public String companyName;
    @FieldId(48)
    public String department;
    @FieldId(49)
    public Integer age;
    @FieldId(50)
    public String address;
    @FieldId(51)
    public Boolean isHidden;
    @FieldId(52)
    public String extension;
    @FieldId(53)
    public Long lastLoginTime;
    /**
     * Index 54 is the only map; as with the lists, its key and value types are not checked at
     * decode time.
     */
    @FieldId(54)
    public Map<String, String> extras;

    /**
     * Each call sets exactly one field and returns; a second call with the same index replaces the
     * earlier value, and a null value clears the field.
     */
    @Override
    final public void decode(final int index, final Object value) {
        // The indices run unbroken from 1 to 54; anything outside that run, including 0 or a
        // negative, matches no case and is dropped without error.
        switch (index) {
            case 1:
                data = (Long) value;
                break;
            case 2:
                activeTime = (Long) value;
                break;
            case 3:
                tagName = (String) value;
                break;
            case 4:
                endTime = (String) value;
                break;
            case 5:
                contactMobile = (String) value;
                break;
            case 6:
                phoneMobile = (String) value;
                break;
            case 7:
                contactId = (String) value;
                break;
            case 8:
                functionId = (Long) value;
                break;
            case 9:
                photoId = (Long) value;
                break;
            case 10:
                contactRemark = (String) value;
                break;
            case 11:
                contactCode = (String) value;
                break;
            case 12:
                cursor = (Integer) value;
                break;
            case 13:
                videoType = (Integer) value;
                break;
            case 14:
                count = (String) value;
                break;
            case 15:
                selectedTitle = (String) value;
                break;
            case 16:
                emailVerified = (Boolean) value;
                break;
            case 17:
                nickSnapshot = (Integer) value;
                break;
            case 18:
                interests = (String) value;
                break;
            case 19:
                nameVersion = (String) value;
                break;
            case 20:
                signature = (String) value;
                break;
            case 21:
                createTime = (Long) value;
                break;
            case 22:
                updateTime = (Long) value;
                break;
            case 23:
                hasSnapShot = (Boolean) value;
                break;
            case 24:
                nick = (String) value;
                break;
            case 25:
                alias = (String) value;
                break;
            case 26:
                employeeTitle = (String) value;
                break;
            case 27:
                companyVerified = (Boolean) value;
                break;
            case 28:
                // An unchecked generic cast: a list holding Long elements passes here and only
                // throws when an element is read as Integer.
                roles = (List<Integer>) value;
                break;
            case 29:
                roleIds = (List<Integer>) value;
                break;
            case 30:
                selectedIndex = (Integer) value;
                break;
            case 31:
                industryCode = (Integer) value;
                break;
            case 32:
                industry = (String) value;
                break;
            case 33:
                isPublic = (Boolean) value;
                break;
            case 34:
                cities = (List<String>) value;
                break;
            case 35:
                labels = (List<String>) value;
                break;
            case 36:
                skills = (List<String>) value;
                break;
            case 37:
                isBot = (Boolean) value;
                break;
            case 38:
                isActive = (Boolean) value;
                break;
            case 39:
                isFriend = (Boolean) value;
                break;
            case 40:
                constellations = (List<String>) value;
                break;
            case 41:
                // Boxed Integer, so a gender that is never sent stays null rather than defaulting
                // to 0.
                gender = (Integer) value;
                break;
            case 42:
                jobTitle = (String) value;
                break;
            case 43:
                groupId = (String) value;
                break;
            case 44:
                profileUrl = (String) value;
                break;
            case 45:
                email = (String) value;
                break;
            case 46:
                city = (String) value;
                break;
            case 47:
                companyName = (String) value;
                break;
            case 48:
                department = (String) value;
                break;
            case 49:
                age = (Integer) value;
                break;
            case 50:
                address = (String) value;
                break;
            case 51:
                isHidden = (Boolean) value;
                break;
            case 52:
                extension = (String) value;
                break;
            case 53:
                lastLoginTime = (Long) value;
                break;
            case 54:
                // A new field needs both a @FieldId declaration and a case here with the same
                // number and the same cast type, or its value is silently dropped.
                extras = (Map<String, String>) value;
                break;
        }
    }
}
