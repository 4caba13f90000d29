/*
 * Describes UserProfileExtensionObject to the ObjectSchema framework as 60 numbered fields, so
 * generic code can create the object, write or read any field by its number, and look up each
 * field's name and declared type. Nested objects, lists and maps get their codecs from
 * ObjectSchema.forType, which is given the element class and a factory for the matching schema.
 * The field number is the one key every method shares: case i in both switches, slot i of the info
 * array and entry i of the encoder and decoder arrays all denote the same field. A field that is
 * added or moved must therefore change in all five places.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.CardUserObject;
import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgRelationObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.SpecialOrgUserObject;
import com.alibaba.android.dingtalk.userbase.model.UserOverageObject;
import com.alibaba.android.dingtalk.userbase.model.UserPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileSettingsObject;
import com.pnf.dex2jar3;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class and every override in it are final, so no subclass can alter the field numbering these
 * methods share.
 */
public final class UserProfileExtensionSchema extends ObjectSchema {
    /**
     * Gives the framework a blank object to fill; its fields start at whatever the
     * UserProfileExtensionObject constructor leaves, and setFieldValue then overwrites them one
     * index at a time.
     */
    @Override
    public final Object createInstance(){
        return new UserProfileExtensionObject();
    }

    /**
     * Writes value into the field numbered index. The object is cast to UserProfileExtensionObject
     * and the value to that field's type, so a wrong object or value type throws
     * ClassCastException. An index outside 0..59 reaches default and returns without casting or
     * changing anything. The casts must fit the field types, which are not always the types
     * recorded in buildFieldInfos: slot 13 casts to HashMap, so any Map that is not a HashMap is
     * rejected here.
     */
    @Override
    public final void setFieldValue(Object object, int index, Object value) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Case numbers must equal the index values set in buildFieldInfos; a swapped pair such as
        // alias and nick would silently store each string in the other field, because both cases
        // cast to String and nothing else is checked.
        switch(index) {
            // Index 0 takes a boxed Long, although slot 0 in buildFieldInfos is described as
            // primitive long (Long.TYPE); a value passed as Object always arrives boxed.
            case 0:
                ((UserProfileExtensionObject)object).activeTime = (Long)value;
                return;
            case 1:
                ((UserProfileExtensionObject)object).alias = (String)value;
                return;
            case 2:
                ((UserProfileExtensionObject)object).aliasPinyin = (String)value;
                return;
            // The cast is to a raw List, so the elements are not checked here; the element type
            // AuthOrgObject is recorded only in FieldInfo slot 3.
            case 3:
                ((UserProfileExtensionObject)object).authOrgs = (List)value;
                return;
            case 4:
                ((UserProfileExtensionObject)object).avatarMediaId = (String)value;
                return;
            case 5:
                ((UserProfileExtensionObject)object).bizOrgInfo = (AuthOrgObject)value;
                return;
            case 6:
                ((UserProfileExtensionObject)object).card = (CardUserObject)value;
                return;
            case 7:
                ((UserProfileExtensionObject)object).city = (String)value;
                return;
            case 8:
                ((UserProfileExtensionObject)object).crmContacts = (List)value;
                return;
            case 9:
                ((UserProfileExtensionObject)object).dingTalkId = (String)value;
                return;
            // Index 10 is the only Date field; it pairs with DateEncoders and DateDecoders at
            // entry 10 of the codec arrays.
            case 10:
                ((UserProfileExtensionObject)object).dob = (Date)value;
                return;
            case 11:
                ((UserProfileExtensionObject)object).email = (String)value;
                return;
            case 12:
                ((UserProfileExtensionObject)object).extension = (String)value;
                return;
            // Casting to HashMap instead of Map fits the HashMap<String, String> type given at
            // slot 13; a TreeMap or any other Map implementation fails this cast.
            case 13:
                ((UserProfileExtensionObject)object).extensionMap = (HashMap)value;
                return;
            case 14:
                ((UserProfileExtensionObject)object).friendRequestObject = (FriendRequestObject)value;
                return;
            case 15:
                ((UserProfileExtensionObject)object).gender = (String)value;
                return;
            case 16:
                ((UserProfileExtensionObject)object).industry = (String)value;
                return;
            case 17:
                ((UserProfileExtensionObject)object).industryCode = (Integer)value;
                return;
            // isActive is recorded as boxed Boolean at slot 18, while the flags at 19 to 23 are
            // recorded as primitive boolean; the setter casts all of them to Boolean in the same
            // way.
            case 18:
                ((UserProfileExtensionObject)object).isActive = (Boolean)value;
                return;
            case 19:
                ((UserProfileExtensionObject)object).isActive2 = (Boolean)value;
                return;
            case 20:
                ((UserProfileExtensionObject)object).isDataComplete = (Boolean)value;
                return;
            case 21:
                ((UserProfileExtensionObject)object).isFriend = (Boolean)value;
                return;
            case 22:
                ((UserProfileExtensionObject)object).isMyLocalContact = (Boolean)value;
                return;
            case 23:
                ((UserProfileExtensionObject)object).isOrgUser = (Boolean)value;
                return;
            case 24:
                ((UserProfileExtensionObject)object).jobPosition = (String)value;
                return;
            case 25:
                ((UserProfileExtensionObject)object).labels = (List)value;
                return;
            case 26:
                ((UserProfileExtensionObject)object).latestVer = (Long)value;
                return;
            case 27:
                ((UserProfileExtensionObject)object).mAllowChangeDingTalkId = (Boolean)value;
                return;
            case 28:
                ((UserProfileExtensionObject)object).mIsEmailBind = (Boolean)value;
                return;
            // mUserTitleConfig takes any Map through a raw cast; slot 29 records its keys as
            // String and its values as UserProfileObject.UserTitleConfig, but nothing here
            // enforces that.
            case 29:
                ((UserProfileExtensionObject)object).mUserTitleConfig = (Map)value;
                return;
            case 30:
                ((UserProfileExtensionObject)object).mobile = (String)value;
                return;
            case 31:
                ((UserProfileExtensionObject)object).nick = (String)value;
                return;
            case 32:
                ((UserProfileExtensionObject)object).nickAlpha = (String)value;
                return;
            case 33:
                ((UserProfileExtensionObject)object).nickPinyin = (String)value;
                return;
            case 34:
                ((UserProfileExtensionObject)object).numberType = (Integer)value;
                return;
            case 35:
                ((UserProfileExtensionObject)object).orgEmail = (String)value;
                return;
            case 36:
                ((UserProfileExtensionObject)object).orgEmployees = (List)value;
                return;
            // orgIdList holds boxed Long elements (List<Long> at slot 37) and is encoded through
            // LongElementCodec and decoded through LongElementDecoder.
            case 37:
                ((UserProfileExtensionObject)object).orgIdList = (List)value;
                return;
            // orgInfo shares the AuthOrgObject type with bizOrgInfo at index 5 and with the
            // elements of authOrgs at index 3; all three get their codecs through forType keyed by
            // AuthOrgObject.class.
            case 38:
                ((UserProfileExtensionObject)object).orgInfo = (AuthOrgObject)value;
                return;
            case 39:
                ((UserProfileExtensionObject)object).orgInfoStr = (String)value;
                return;
            case 40:
                ((UserProfileExtensionObject)object).partial = (Boolean)value;
                return;
            case 41:
                ((UserProfileExtensionObject)object).personStatus = (List)value;
                return;
            case 42:
                ((UserProfileExtensionObject)object).realName = (String)value;
                return;
            case 43:
                ((UserProfileExtensionObject)object).registerIdentity = (Integer)value;
                return;
            case 44:
                ((UserProfileExtensionObject)object).registerOrgId = (Long)value;
                return;
            case 45:
                ((UserProfileExtensionObject)object).registerOrgName = (String)value;
                return;
            case 46:
                ((UserProfileExtensionObject)object).registerReasonCode = (String)value;
                return;
            // A nested object is stored as one reference; its inner fields belong to its own
            // schema, OrgRelationObjectSchema, supplied to the codec arrays.
            case 47:
                ((UserProfileExtensionObject)object).relationObject = (OrgRelationObject)value;
                return;
            case 48:
                ((UserProfileExtensionObject)object).settings = (UserProfileSettingsObject)value;
                return;
            case 49:
                ((UserProfileExtensionObject)object).specialOrgUserObject = (SpecialOrgUserObject)value;
                return;
            case 50:
                ((UserProfileExtensionObject)object).stateCode = (String)value;
                return;
            case 51:
                ((UserProfileExtensionObject)object).status = (Integer)value;
                return;
            case 52:
                ((UserProfileExtensionObject)object).tag = (Long)value;
                return;
            case 53:
                ((UserProfileExtensionObject)object).uid = (Long)value;
                return;
            case 54:
                ((UserProfileExtensionObject)object).userOverageObject = (UserOverageObject)value;
                return;
            case 55:
                ((UserProfileExtensionObject)object).userPermissionObject = (UserPermissionObject)value;
                return;
            case 56:
                ((UserProfileExtensionObject)object).userType = (Integer)value;
                return;
            case 57:
                ((UserProfileExtensionObject)object).ver = (Integer)value;
                return;
            case 58:
                ((UserProfileExtensionObject)object).workMobile = (String)value;
                return;
            // 59 is the highest index; setFieldValue, getFieldValue, the info array and both codec
            // arrays all end at this field.
            case 59:
                ((UserProfileExtensionObject)object).workMobileStateCode = (String)value;
                return;
            // Any index outside 0..59, negative ones included, returns here without effect and
            // without an exception.
            default:
                return;
        }
    }

    /**
     * Reads the field numbered index back as an Object, with any primitive field boxed by the
     * language. The object is cast only inside a matching case, so an unknown index returns null
     * even for an object of another class. Callers cannot tell that null from a known field that
     * holds null.
     */
    @Override
    public final Object getFieldValue(Object object, int index) {
        Object fieldValue;
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Each case must read the same field that setFieldValue writes for that number, so a set
        // followed by a get round-trips: setFieldValue(o, 31, "x") then getFieldValue(o, 31)
        // returns "x" from nick.
        switch(index) {
            case 0:
                fieldValue = ((UserProfileExtensionObject)object).activeTime;
                break;
            case 1:
                fieldValue = ((UserProfileExtensionObject)object).alias;
                break;
            case 2:
                fieldValue = ((UserProfileExtensionObject)object).aliasPinyin;
                break;
            // The List itself is returned, not a copy, so any change the caller makes to it is
            // seen by the object.
            case 3:
                fieldValue = ((UserProfileExtensionObject)object).authOrgs;
                break;
            case 4:
                fieldValue = ((UserProfileExtensionObject)object).avatarMediaId;
                break;
            case 5:
                fieldValue = ((UserProfileExtensionObject)object).bizOrgInfo;
                break;
            case 6:
                fieldValue = ((UserProfileExtensionObject)object).card;
                break;
            case 7:
                fieldValue = ((UserProfileExtensionObject)object).city;
                break;
            case 8:
                fieldValue = ((UserProfileExtensionObject)object).crmContacts;
                break;
            case 9:
                fieldValue = ((UserProfileExtensionObject)object).dingTalkId;
                break;
            // The Date is returned by reference, so calling setTime on it changes the object's dob
            // as well.
            case 10:
                fieldValue = ((UserProfileExtensionObject)object).dob;
                break;
            case 11:
                fieldValue = ((UserProfileExtensionObject)object).email;
                break;
            case 12:
                fieldValue = ((UserProfileExtensionObject)object).extension;
                break;
            // The HashMap instance is returned directly; entries the caller puts into it land in
            // the object's extensionMap.
            case 13:
                fieldValue = ((UserProfileExtensionObject)object).extensionMap;
                break;
            case 14:
                fieldValue = ((UserProfileExtensionObject)object).friendRequestObject;
                break;
            case 15:
                fieldValue = ((UserProfileExtensionObject)object).gender;
                break;
            case 16:
                fieldValue = ((UserProfileExtensionObject)object).industry;
                break;
            case 17:
                fieldValue = ((UserProfileExtensionObject)object).industryCode;
                break;
            case 18:
                fieldValue = ((UserProfileExtensionObject)object).isActive;
                break;
            case 19:
                fieldValue = ((UserProfileExtensionObject)object).isActive2;
                break;
            case 20:
                fieldValue = ((UserProfileExtensionObject)object).isDataComplete;
                break;
            case 21:
                fieldValue = ((UserProfileExtensionObject)object).isFriend;
                break;
            case 22:
                fieldValue = ((UserProfileExtensionObject)object).isMyLocalContact;
                break;
            case 23:
                fieldValue = ((UserProfileExtensionObject)object).isOrgUser;
                break;
            case 24:
                fieldValue = ((UserProfileExtensionObject)object).jobPosition;
                break;
            case 25:
                fieldValue = ((UserProfileExtensionObject)object).labels;
                break;
            case 26:
                fieldValue = ((UserProfileExtensionObject)object).latestVer;
                break;
            case 27:
                fieldValue = ((UserProfileExtensionObject)object).mAllowChangeDingTalkId;
                break;
            case 28:
                fieldValue = ((UserProfileExtensionObject)object).mIsEmailBind;
                break;
            case 29:
                fieldValue = ((UserProfileExtensionObject)object).mUserTitleConfig;
                break;
            case 30:
                fieldValue = ((UserProfileExtensionObject)object).mobile;
                break;
            case 31:
                fieldValue = ((UserProfileExtensionObject)object).nick;
                break;
            case 32:
                fieldValue = ((UserProfileExtensionObject)object).nickAlpha;
                break;
            case 33:
                fieldValue = ((UserProfileExtensionObject)object).nickPinyin;
                break;
            case 34:
                fieldValue = ((UserProfileExtensionObject)object).numberType;
                break;
            case 35:
                fieldValue = ((UserProfileExtensionObject)object).orgEmail;
                break;
            case 36:
                fieldValue = ((UserProfileExtensionObject)object).orgEmployees;
                break;
            case 37:
                fieldValue = ((UserProfileExtensionObject)object).orgIdList;
                break;
            case 38:
                fieldValue = ((UserProfileExtensionObject)object).orgInfo;
                break;
            case 39:
                fieldValue = ((UserProfileExtensionObject)object).orgInfoStr;
                break;
            case 40:
                fieldValue = ((UserProfileExtensionObject)object).partial;
                break;
            case 41:
                fieldValue = ((UserProfileExtensionObject)object).personStatus;
                break;
            case 42:
                fieldValue = ((UserProfileExtensionObject)object).realName;
                break;
            case 43:
                fieldValue = ((UserProfileExtensionObject)object).registerIdentity;
                break;
            case 44:
                fieldValue = ((UserProfileExtensionObject)object).registerOrgId;
                break;
            case 45:
                fieldValue = ((UserProfileExtensionObject)object).registerOrgName;
                break;
            case 46:
                fieldValue = ((UserProfileExtensionObject)object).registerReasonCode;
                break;
            case 47:
                fieldValue = ((UserProfileExtensionObject)object).relationObject;
                break;
            case 48:
                fieldValue = ((UserProfileExtensionObject)object).settings;
                break;
            case 49:
                fieldValue = ((UserProfileExtensionObject)object).specialOrgUserObject;
                break;
            case 50:
                fieldValue = ((UserProfileExtensionObject)object).stateCode;
                break;
            case 51:
                fieldValue = ((UserProfileExtensionObject)object).status;
                break;
            case 52:
                fieldValue = ((UserProfileExtensionObject)object).tag;
                break;
            case 53:
                fieldValue = ((UserProfileExtensionObject)object).uid;
                break;
            case 54:
                fieldValue = ((UserProfileExtensionObject)object).userOverageObject;
                break;
            case 55:
                fieldValue = ((UserProfileExtensionObject)object).userPermissionObject;
                break;
            case 56:
                fieldValue = ((UserProfileExtensionObject)object).userType;
                break;
            case 57:
                fieldValue = ((UserProfileExtensionObject)object).ver;
                break;
            case 58:
                fieldValue = ((UserProfileExtensionObject)object).workMobile;
                break;
            // Last readable index, matching infos[59] and the final entry of each codec array.
            case 59:
                fieldValue = ((UserProfileExtensionObject)object).workMobileStateCode;
                break;
            // Every index outside 0..59 yields null here.
            default:
                fieldValue = null;
                break;
        }
        return fieldValue;
    }

    /**
     * Builds the table that gives each numbered field its name, the name's bytes and its declared
     * type. Each FieldInfo is new, and info is reassigned only after the previous one has been
     * stored, so no two slots share an instance and each index equals its array slot. The types
     * are java.lang.reflect.Type values: Class objects for plain fields, primitive classes such as
     * Long.TYPE for some numeric and boolean fields, and ParameterizedTypeImpl for generic
     * collections.
     */
    @Override
    protected final FieldInfo[] buildFieldInfos(){
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Size 60 is the highest index, 59, plus one; a new field at index 60 needs this bound
        // raised, or infos[60] throws ArrayIndexOutOfBoundsException.
        FieldInfo[] infos = new FieldInfo[60];
        FieldInfo info = new FieldInfo();
        info.index = 0;
        info.name = "activeTime";
        // String.getBytes() with no argument uses the platform default charset; with an
        // ASCII-compatible default these ASCII names give one byte per character, so "activeTime"
        // becomes 10 bytes.
        info.nameBytes = info.name.getBytes();
        // Long.TYPE is the Class of primitive long, not Long.class, so slot 0 is described as a
        // primitive even though setFieldValue handles it as a boxed Long.
        info.type = Long.TYPE;
        infos[0] = info;
        info = new FieldInfo();
        info.index = 1;
        info.name = "alias";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[1] = info;
        info = new FieldInfo();
        info.index = 2;
        info.name = "aliasPinyin";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[2] = info;
        info = new FieldInfo();
        info.index = 3;
        info.name = "authOrgs";
        info.nameBytes = info.name.getBytes();
        // ParameterizedTypeImpl records List as the raw type and AuthOrgObject as its single type
        // argument, keeping the element type that the raw List cast in setFieldValue drops.
        info.type = new ParameterizedTypeImpl(List.class, new Type[]{AuthOrgObject.class}, null);
        infos[3] = info;
        info = new FieldInfo();
        info.index = 4;
        info.name = "avatarMediaId";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[4] = info;
        info = new FieldInfo();
        info.index = 5;
        info.name = "bizOrgInfo";
        info.nameBytes = info.name.getBytes();
        info.type = AuthOrgObject.class;
        infos[5] = info;
        info = new FieldInfo();
        info.index = 6;
        info.name = "card";
        info.nameBytes = info.name.getBytes();
        info.type = CardUserObject.class;
        infos[6] = info;
        info = new FieldInfo();
        info.index = 7;
        info.name = "city";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[7] = info;
        info = new FieldInfo();
        info.index = 8;
        info.name = "crmContacts";
        info.nameBytes = info.name.getBytes();
        info.type = new ParameterizedTypeImpl(List.class, new Type[]{CrmContactObject.class}, null);
        infos[8] = info;
        info = new FieldInfo();
        info.index = 9;
        info.name = "dingTalkId";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[9] = info;
        info = new FieldInfo();
        info.index = 10;
        info.name = "dob";
        info.nameBytes = info.name.getBytes();
        info.type = Date.class;
        infos[10] = info;
        info = new FieldInfo();
        info.index = 11;
        info.name = "email";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[11] = info;
        info = new FieldInfo();
        info.index = 12;
        info.name = "extension";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[12] = info;
        info = new FieldInfo();
        info.index = 13;
        info.name = "extensionMap";
        info.nameBytes = info.name.getBytes();
        // Two type arguments give String for both key and value, matching the two ScalarEncoders
        // passed to MapCodec.of at entry 13.
        info.type = new ParameterizedTypeImpl(HashMap.class, new Type[]{String.class, String.class}, null);
        infos[13] = info;
        info = new FieldInfo();
        info.index = 14;
        info.name = "friendRequestObject";
        info.nameBytes = info.name.getBytes();
        info.type = FriendRequestObject.class;
        infos[14] = info;
        info = new FieldInfo();
        info.index = 15;
        info.name = "gender";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[15] = info;
        info = new FieldInfo();
        info.index = 16;
        info.name = "industry";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[16] = info;
        info = new FieldInfo();
        info.index = 17;
        info.name = "industryCode";
        info.nameBytes = info.name.getBytes();
        info.type = Integer.TYPE;
        infos[17] = info;
        info = new FieldInfo();
        info.index = 18;
        info.name = "isActive";
        info.nameBytes = info.name.getBytes();
        // Boolean.class, the boxed type, unlike the Boolean.TYPE used for the flags at 19 to 23,
        // 27, 28 and 40.
        info.type = Boolean.class;
        infos[18] = info;
        info = new FieldInfo();
        info.index = 19;
        info.name = "isActive2";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[19] = info;
        info = new FieldInfo();
        info.index = 20;
        info.name = "isDataComplete";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[20] = info;
        info = new FieldInfo();
        info.index = 21;
        info.name = "isFriend";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[21] = info;
        info = new FieldInfo();
        info.index = 22;
        info.name = "isMyLocalContact";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[22] = info;
        info = new FieldInfo();
        info.index = 23;
        info.name = "isOrgUser";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[23] = info;
        info = new FieldInfo();
        info.index = 24;
        info.name = "jobPosition";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[24] = info;
        info = new FieldInfo();
        info.index = 25;
        info.name = "labels";
        info.nameBytes = info.name.getBytes();
        // labels is List<String>, paired with ListEncoder.of(ScalarEncoders) and a ListDecoder
        // over ScalarDecoders at entry 25.
        info.type = new ParameterizedTypeImpl(List.class, new Type[]{String.class}, null);
        infos[25] = info;
        info = new FieldInfo();
        info.index = 26;
        info.name = "latestVer";
        info.nameBytes = info.name.getBytes();
        info.type = Long.TYPE;
        infos[26] = info;
        info = new FieldInfo();
        info.index = 27;
        info.name = "mAllowChangeDingTalkId";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[27] = info;
        info = new FieldInfo();
        info.index = 28;
        info.name = "mIsEmailBind";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[28] = info;
        info = new FieldInfo();
        info.index = 29;
        info.name = "mUserTitleConfig";
        info.nameBytes = info.name.getBytes();
        // UserTitleConfig is a nested class of UserProfileObject, not of
        // UserProfileExtensionObject; it is the value type of this String-keyed map.
        info.type = new ParameterizedTypeImpl(Map.class, new Type[]{String.class, UserProfileObject.UserTitleConfig.class}, null);
        infos[29] = info;
        info = new FieldInfo();
        info.index = 30;
        info.name = "mobile";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[30] = info;
        info = new FieldInfo();
        info.index = 31;
        info.name = "nick";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[31] = info;
        info = new FieldInfo();
        info.index = 32;
        info.name = "nickAlpha";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[32] = info;
        info = new FieldInfo();
        info.index = 33;
        info.name = "nickPinyin";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[33] = info;
        info = new FieldInfo();
        info.index = 34;
        info.name = "numberType";
        info.nameBytes = info.name.getBytes();
        info.type = Integer.TYPE;
        infos[34] = info;
        info = new FieldInfo();
        info.index = 35;
        info.name = "orgEmail";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[35] = info;
        info = new FieldInfo();
        info.index = 36;
        info.name = "orgEmployees";
        info.nameBytes = info.name.getBytes();
        info.type = new ParameterizedTypeImpl(List.class, new Type[]{OrgEmployeeExtensionObject.class}, null);
        infos[36] = info;
        info = new FieldInfo();
        info.index = 37;
        info.name = "orgIdList";
        info.nameBytes = info.name.getBytes();
        // The type argument is the boxed Long class, because a type argument cannot be a
        // primitive.
        info.type = new ParameterizedTypeImpl(List.class, new Type[]{Long.class}, null);
        infos[37] = info;
        info = new FieldInfo();
        info.index = 38;
        info.name = "orgInfo";
        info.nameBytes = info.name.getBytes();
        // The third slot typed by AuthOrgObject, after slot 5 and the list elements of slot 3.
        info.type = AuthOrgObject.class;
        infos[38] = info;
        info = new FieldInfo();
        info.index = 39;
        info.name = "orgInfoStr";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[39] = info;
        info = new FieldInfo();
        info.index = 40;
        info.name = "partial";
        info.nameBytes = info.name.getBytes();
        info.type = Boolean.TYPE;
        infos[40] = info;
        info = new FieldInfo();
        info.index = 41;
        info.name = "personStatus";
        info.nameBytes = info.name.getBytes();
        info.type = new ParameterizedTypeImpl(List.class, new Type[]{PersonStatusObject.class}, null);
        infos[41] = info;
        info = new FieldInfo();
        info.index = 42;
        info.name = "realName";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[42] = info;
        info = new FieldInfo();
        info.index = 43;
        info.name = "registerIdentity";
        info.nameBytes = info.name.getBytes();
        info.type = Integer.TYPE;
        infos[43] = info;
        info = new FieldInfo();
        info.index = 44;
        info.name = "registerOrgId";
        info.nameBytes = info.name.getBytes();
        info.type = Long.TYPE;
        infos[44] = info;
        info = new FieldInfo();
        info.index = 45;
        info.name = "registerOrgName";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[45] = info;
        info = new FieldInfo();
        info.index = 46;
        info.name = "registerReasonCode";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[46] = info;
        info = new FieldInfo();
        info.index = 47;
        info.name = "relationObject";
        info.nameBytes = info.name.getBytes();
        info.type = OrgRelationObject.class;
        infos[47] = info;
        info = new FieldInfo();
        info.index = 48;
        info.name = "settings";
        info.nameBytes = info.name.getBytes();
        info.type = UserProfileSettingsObject.class;
        infos[48] = info;
        info = new FieldInfo();
        info.index = 49;
        info.name = "specialOrgUserObject";
        info.nameBytes = info.name.getBytes();
        info.type = SpecialOrgUserObject.class;
        infos[49] = info;
        info = new FieldInfo();
        info.index = 50;
        info.name = "stateCode";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[50] = info;
        info = new FieldInfo();
        info.index = 51;
        info.name = "status";
        info.nameBytes = info.name.getBytes();
        info.type = Integer.TYPE;
        infos[51] = info;
        info = new FieldInfo();
        info.index = 52;
        info.name = "tag";
        info.nameBytes = info.name.getBytes();
        info.type = Long.TYPE;
        infos[52] = info;
        info = new FieldInfo();
        info.index = 53;
        // uid is described as primitive long, as are activeTime, latestVer, registerOrgId and tag.
        info.name = "uid";
        info.nameBytes = info.name.getBytes();
        info.type = Long.TYPE;
        infos[53] = info;
        info = new FieldInfo();
        info.index = 54;
        info.name = "userOverageObject";
        info.nameBytes = info.name.getBytes();
        info.type = UserOverageObject.class;
        infos[54] = info;
        info = new FieldInfo();
        info.index = 55;
        info.name = "userPermissionObject";
        info.nameBytes = info.name.getBytes();
        info.type = UserPermissionObject.class;
        infos[55] = info;
        info = new FieldInfo();
        info.index = 56;
        info.name = "userType";
        info.nameBytes = info.name.getBytes();
        info.type = Integer.TYPE;
        infos[56] = info;
        info = new FieldInfo();
        info.index = 57;
        info.name = "ver";
        info.nameBytes = info.name.getBytes();
        info.type = Integer.TYPE;
        infos[57] = info;
        info = new FieldInfo();
        info.index = 58;
        info.name = "workMobile";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[58] = info;
        info = new FieldInfo();
        info.index = 59;
        info.name = "workMobileStateCode";
        info.nameBytes = info.name.getBytes();
        info.type = String.class;
        infos[59] = info;
        // Every slot from 0 to 59 is filled before this return, so no entry in the array is null.
        return infos;
    }

    /**
     * Builds one FieldEncoder per field and registers the array, together with this schema, on the
     * given encoder. That encoder is cast to MessageEncoder, so any other FieldEncoder
     * implementation throws ClassCastException. Scalar, date, integer and boolean codecs are
     * shared getInstance objects. Nested objects use the encoder of the schema that
     * ObjectSchema.forType returns for their class, and ListEncoder and MapCodec wrap such
     * encoders for collections.
     */
    @Override
    protected final void registerEncoders(FieldEncoder encoder) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // one encoder per field, in field index order
        FieldEncoder[] encoders = new FieldEncoder[]{
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ListEncoder.of(ObjectSchema.forType(AuthOrgObject.class, new Schema.SchemaFactory() {
                    // The factory passed to forType for AuthOrgObject; each call to create returns
                    // a new AuthOrgObjectSchema, and forType decides when to call it.
                    @Override
                    public final Schema create() {
                        return new AuthOrgObjectSchema();
                    }
                }).getEncoder()),
                ScalarEncoders.getInstance(),
                ObjectSchema.forType(AuthOrgObject.class, new Schema.SchemaFactory() {
                    // A second factory for the same AuthOrgObject.class, this time for the single
                    // bizOrgInfo object at entry 5 rather than the list at entry 3.
                    @Override
                    public final Schema create() {
                        return new AuthOrgObjectSchema();
                    }
                }).getEncoder(),
                ObjectSchema.forType(CardUserObject.class, new Schema.SchemaFactory() {
                    // CardUserObjectSchema provides the encoder for card at entry 6.
                    @Override
                    public final Schema create() {
                        return new CardUserObjectSchema();
                    }
                }).getEncoder(),
                ScalarEncoders.getInstance(),
                ListEncoder.of(ObjectSchema.forType(CrmContactObject.class, new Schema.SchemaFactory() {
                    // Element schema for crmContacts; ListEncoder.of wraps its encoder for the
                    // list at entry 8.
                    @Override
                    public final Schema create() {
                        return new CrmContactObjectSchema();
                    }
                }).getEncoder()),
                ScalarEncoders.getInstance(),
                DateEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                MapCodec.of(ScalarEncoders.getInstance(), ScalarEncoders.getInstance()),
                ObjectSchema.forType(FriendRequestObject.class, new Schema.SchemaFactory() {
                    // FriendRequestObjectSchema provides the encoder for friendRequestObject at
                    // entry 14.
                    @Override
                    public final Schema create() {
                        return new FriendRequestObjectSchema();
                    }
                }).getEncoder(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                IntegerEncoders.getInstance(),
                BooleanCodec.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ListEncoder.of(ScalarEncoders.getInstance()),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                MapCodec.of(ScalarEncoders.getInstance(), ObjectSchema.forType(UserProfileObject.UserTitleConfig.class, new Schema.SchemaFactory() {
                    // The values of the map at entry 29 go through the UserTitleConfigSchema
                    // encoder, while its keys use ScalarEncoders.
                    @Override
                    public final Schema create() {
                        return new UserTitleConfigSchema();
                    }
                }).getEncoder()),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                IntegerEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ListEncoder.of(ObjectSchema.forType(OrgEmployeeExtensionObject.class, new Schema.SchemaFactory() {
                    // The orgEmployees elements at entry 36 are OrgEmployeeExtensionObject, and
                    // this factory builds OrgEmployeeExtensionSchema for them.
                    @Override
                    public final Schema create() {
                        return new OrgEmployeeExtensionSchema();
                    }
                }).getEncoder()),
                ListEncoder.of(LongElementCodec.getInstance()), ObjectSchema.forType(AuthOrgObject.class, new Schema.SchemaFactory() {
            // This AuthOrgObject encoder is entry 38, orgInfo; it shares a source line with the
            // ListEncoder for orgIdList at entry 37, so counting entries by line here is off by
            // one.
            @Override
            public final Schema create() {
                return new AuthOrgObjectSchema();
            }
        }).getEncoder(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ListEncoder.of(ObjectSchema.forType(PersonStatusObject.class, new Schema.SchemaFactory() {
                    // PersonStatusObjectSchema provides the element encoder for personStatus at
                    // entry 41.
                    @Override
                    public final Schema create() {
                        return new PersonStatusObjectSchema();
                    }
                }).getEncoder()),
                ScalarEncoders.getInstance(),
                IntegerEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ObjectSchema.forType(OrgRelationObject.class, new Schema.SchemaFactory() {
                    // OrgRelationObjectSchema serves relationObject at entry 47, the first of
                    // three nested objects in a row, 47 to 49.
                    @Override
                    public final Schema create() {
                        return new OrgRelationObjectSchema();
                    }
                }).getEncoder(),
                ObjectSchema.forType(UserProfileSettingsObject.class, new Schema.SchemaFactory() {
                    // The settings object at entry 48 is encoded by
                    // UserProfileSettingsObjectSchema.
                    @Override
                    public final Schema create() {
                        return new UserProfileSettingsObjectSchema();
                    }
                }).getEncoder(),
                ObjectSchema.forType(SpecialOrgUserObject.class, new Schema.SchemaFactory() {
                    // SpecialOrgUserObject at entry 49; the scalar and integer codecs for 50 to 53
                    // follow it.
                    @Override
                    public final Schema create() {
                        return new SpecialOrgUserObjectSchema();
                    }
                }).getEncoder(),
                ScalarEncoders.getInstance(),
                IntegerEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ObjectSchema.forType(UserOverageObject.class, new Schema.SchemaFactory() {
                    // UserOverageObject at entry 54, after the integer codec at 51 and the scalar
                    // codecs at 50, 52 and 53.
                    @Override
                    public final Schema create() {
                        return new UserOverageObjectSchema();
                    }
                }).getEncoder(),
                ObjectSchema.forType(UserPermissionObject.class, new Schema.SchemaFactory() {
                    // UserPermissionObject at entry 55; entries 56 and 57 that follow use
                    // IntegerEncoders for userType and ver.
                    @Override
                    public final Schema create() {
                        return new UserPermissionObjectSchema();
                    }
                }).getEncoder(),
                IntegerEncoders.getInstance(),
                IntegerEncoders.getInstance(),
                ScalarEncoders.getInstance(),
                ScalarEncoders.getInstance()
        };
        ((MessageEncoder) encoder).register(encoders, this);
    }

    /**
     * Hands this schema to SchemaDescriptor.toBytes and returns that result unchanged; no bytes
     * are built or stored in this method.
     */
    @Override
    protected final byte[] getDescriptorBytes() {
        return SchemaDescriptor.toBytes(this);
    }

    /**
     * The reading counterpart of registerEncoders: one FieldDecoder per field, registered with
     * this schema on the decoder after a cast to MessageDecoder, which throws ClassCastException
     * for other implementations. The lazy flag goes only to the decoders of nested object schemas,
     * including those wrapped by ListDecoder and MapDecoder. The scalar, date, boolean and
     * long-element decoders are shared getInstance objects and never receive it.
     */
    @Override
    protected final void registerDecoders(FieldDecoder decoder, boolean lazy) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // one decoder per field, in field index order
        FieldDecoder[] decoders = new FieldDecoder[]{
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                new ListDecoder(ObjectSchema.forType(AuthOrgObject.class, new Schema.SchemaFactory() {
                    // lazy is forwarded to the AuthOrgObject element decoder that this ListDecoder
                    // wraps for entry 3.
                    @Override
                    public final Schema create() {
                        return new AuthOrgObjectSchema();
                    }
                }).getDecoder(lazy)),
                ScalarDecoders.getInstance(),
                ObjectSchema.forType(AuthOrgObject.class, new Schema.SchemaFactory() {
                    // bizOrgInfo at entry 5 decodes through its own forType lookup with the same
                    // lazy flag.
                    @Override
                    public final Schema create() {
                        return new AuthOrgObjectSchema();
                    }
                }).getDecoder(lazy),
                ObjectSchema.forType(CardUserObject.class, new Schema.SchemaFactory() {
                    // CardUserObjectSchema decodes card at entry 6.
                    @Override
                    public final Schema create() {
                        return new CardUserObjectSchema();
                    }
                }).getDecoder(lazy),
                ScalarDecoders.getInstance(),
                new ListDecoder(ObjectSchema.forType(CrmContactObject.class, new Schema.SchemaFactory() {
                    // The CrmContactObject element decoder for the crmContacts list at entry 8.
                    @Override
                    public final Schema create() {
                        return new CrmContactObjectSchema();
                    }
                }).getDecoder(lazy)),
                ScalarDecoders.getInstance(),
                DateDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                new MapDecoder(ScalarDecoders.getInstance(), ScalarDecoders.getInstance()),
                ObjectSchema.forType(FriendRequestObject.class, new Schema.SchemaFactory() {
                    // FriendRequestObject decoder at entry 14; the next source line holds two
                    // entries, 15 and 16.
                    @Override
                    public final Schema create() {
                        return new FriendRequestObjectSchema();
                    }
                }).getDecoder(lazy),
                ScalarDecoders.getInstance(), ScalarDecoders.getInstance(),
                BooleanDecoders.getInstance(),
                BooleanDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                new ListDecoder(ScalarDecoders.getInstance()),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                new MapDecoder(ScalarDecoders.getInstance(), ObjectSchema.forType(UserProfileObject.UserTitleConfig.class, new Schema.SchemaFactory() {
                    // MapDecoder reads String keys with ScalarDecoders and UserTitleConfig values
                    // with the nested schema's decoder, for entry 29.
                    @Override
                    public final Schema create() {
                        return new UserTitleConfigSchema();
                    }
                }).getDecoder(lazy)),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                BooleanDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                new ListDecoder(ObjectSchema.forType(OrgEmployeeExtensionObject.class, new Schema.SchemaFactory() {
                    // OrgEmployeeExtensionSchema decodes the orgEmployees elements at entry 36.
                    @Override
                    public final Schema create() {
                        return new OrgEmployeeExtensionSchema();
                    }
                }).getDecoder(lazy)),
                new ListDecoder(LongElementDecoder.getInstance()),
                ObjectSchema.forType(AuthOrgObject.class, new Schema.SchemaFactory() {
                    // orgInfo at entry 38; the ListDecoder over LongElementDecoder just above it
                    // is entry 37.
                    @Override
                    public final Schema create() {
                        return new AuthOrgObjectSchema();
                    }
                }).getDecoder(lazy),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                new ListDecoder(ObjectSchema.forType(PersonStatusObject.class, new Schema.SchemaFactory() {
                    // PersonStatusObjectSchema decodes the personStatus elements at entry 41.
                    @Override
                    public final Schema create() {
                        return new PersonStatusObjectSchema();
                    }
                }).getDecoder(lazy)),
                ScalarDecoders.getInstance(),
                BooleanDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ObjectSchema.forType(OrgRelationObject.class, new Schema.SchemaFactory() {
                    // relationObject at entry 47 decodes through OrgRelationObjectSchema with the
                    // lazy flag passed on.
                    @Override
                    public final Schema create() {
                        return new OrgRelationObjectSchema();
                    }
                }).getDecoder(lazy),
                ObjectSchema.forType(UserProfileSettingsObject.class, new Schema.SchemaFactory() {
                    // The settings object at entry 48.
                    @Override
                    public final Schema create() {
                        return new UserProfileSettingsObjectSchema();
                    }
                }).getDecoder(lazy),
                ObjectSchema.forType(SpecialOrgUserObject.class, new Schema.SchemaFactory() {
                    // SpecialOrgUserObject at entry 49.
                    @Override
                    public final Schema create() {
                        return new SpecialOrgUserObjectSchema();
                    }
                }).getDecoder(lazy),
                ScalarDecoders.getInstance(),
                BooleanDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ObjectSchema.forType(UserOverageObject.class, new Schema.SchemaFactory() {
                    // UserOverageObject at entry 54.
                    @Override
                    public final Schema create() {
                        return new UserOverageObjectSchema();
                    }
                }).getDecoder(lazy),
                ObjectSchema.forType(UserPermissionObject.class, new Schema.SchemaFactory() {
                    // UserPermissionObject at entry 55; the four entries after it close the array
                    // at 59, matching infos[59].
                    @Override
                    public final Schema create() {
                        return new UserPermissionObjectSchema();
                    }
                }).getDecoder(lazy),
                BooleanDecoders.getInstance(),
                BooleanDecoders.getInstance(),
                ScalarDecoders.getInstance(),
                ScalarDecoders.getInstance()
        };
        ((MessageDecoder) decoder).register(decoders, this);
    }
}
