/*
 * Describes UserProfileObject to a schema-driven serializer as 49 numbered fields, giving
 * index-based access, per-field metadata and a codec for each field. The index numbers tie the
 * methods together: getFields records the index, name and reflected type for slot n; setValue and
 * getValue switch on n to reach the matching field; and encodeFields and decodeFields pass arrays
 * whose nth element handles that field. Nested types (AuthOrgObject, UserTitleConfig,
 * PersonStatusObject and UserProfileSettingsObject) are handled by their own schemas, supplied
 * through factory callbacks. Adding, removing or reordering a field means changing all five places
 * in step, or values land in the wrong slot.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject.UserTitleConfig;
import com.alibaba.android.dingtalk.userbase.model.UserProfileSettingsObject;
import com.pnf.dex2jar3;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final subclass of ObjectSchema that declares no instance fields, so every method works only on
 * its arguments or on objects it builds during the call.
 */
public final class UserProfileObjectSchema extends ObjectSchema {
   /**
    * Returns a new, unfilled UserProfileObject that a caller can then populate slot by slot
    * through setValue, using the indices listed in getFields.
    */
   @Override
   public final Object newObject() {
      return new UserProfileObject();
   }

   /**
    * Assigns value to the field numbered index on object, casting both arguments to the types that
    * field holds. If object is not a UserProfileObject, or value is non-null and of the wrong
    * class, the cast throws ClassCastException. Casts to List or Map do not check element types,
    * so a wrong element type surfaces only when the element is read. Example: setValue(profile,
    * 44, Long.valueOf(7)) stores 7 in uid.
    */
   @Override
   public final void setValue(Object object, int index, Object value) {
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      // Case numbers follow the ASCII order of the field names, the same order as the slots in
      // getFields. Keeping that order when adding a field shifts every later index in all five
      // methods.
      switch (index) {
         case 0:
            ((UserProfileObject)object).activeTime = (Long)value;
            break;
         case 1:
            ((UserProfileObject)object).alias = (String)value;
            break;
         case 2:
            ((UserProfileObject)object).aliasPinyin = (String)value;
            break;
         case 3:
            ((UserProfileObject)object).authOrgs = (List)value;
            break;
         case 4:
            ((UserProfileObject)object).avatarMediaId = (String)value;
            break;
         case 5:
            ((UserProfileObject)object).bizOrgInfo = (AuthOrgObject)value;
            break;
         case 6:
            ((UserProfileObject)object).city = (String)value;
            break;
         case 7:
            ((UserProfileObject)object).dingTalkId = (String)value;
            break;
         case 8:
            ((UserProfileObject)object).dob = (Date)value;
            break;
         case 9:
            ((UserProfileObject)object).email = (String)value;
            break;
         case 10:
            ((UserProfileObject)object).extension = (String)value;
            break;
         case 11:
            ((UserProfileObject)object).extensionMap = (HashMap)value;
            break;
         case 12:
            ((UserProfileObject)object).gender = (String)value;
            break;
         case 13:
            ((UserProfileObject)object).industry = (String)value;
            break;
         case 14:
            ((UserProfileObject)object).industryCode = (Integer)value;
            break;
         case 15:
            ((UserProfileObject)object).isActive = (Boolean)value;
            break;
         case 16:
            ((UserProfileObject)object).isActive2 = (Boolean)value;
            break;
         case 17:
            ((UserProfileObject)object).isDataComplete = (Boolean)value;
            break;
         case 18:
            ((UserProfileObject)object).isFriend = (Boolean)value;
            break;
         case 19:
            ((UserProfileObject)object).isMyLocalContact = (Boolean)value;
            break;
         case 20:
            ((UserProfileObject)object).isOrgUser = (Boolean)value;
            break;
         case 21:
            ((UserProfileObject)object).jobPosition = (String)value;
            break;
         case 22:
            ((UserProfileObject)object).labels = (List)value;
            break;
         case 23:
            ((UserProfileObject)object).latestVer = (Long)value;
            break;
         // This unchecked cast verifies only that value is a Map; its String keys and
         // UserTitleConfig values are not inspected.
         case 24:
            ((UserProfileObject)object).mUserTitleConfig = (Map<String, UserTitleConfig>)value;
            break;
         case 25:
            ((UserProfileObject)object).mobile = (String)value;
            break;
         case 26:
            ((UserProfileObject)object).nick = (String)value;
            break;
         case 27:
            ((UserProfileObject)object).nickAlpha = (String)value;
            break;
         case 28:
            ((UserProfileObject)object).nickPinyin = (String)value;
            break;
         case 29:
            ((UserProfileObject)object).numberType = (Integer)value;
            break;
         case 30:
            ((UserProfileObject)object).orgEmail = (String)value;
            break;
         case 31:
            ((UserProfileObject)object).orgIdList = (List)value;
            break;
         case 32:
            ((UserProfileObject)object).orgInfo = (AuthOrgObject)value;
            break;
         case 33:
            ((UserProfileObject)object).orgInfoStr = (String)value;
            break;
         case 34:
            ((UserProfileObject)object).personStatus = (List<PersonStatusObject>)value;
            break;
         case 35:
            ((UserProfileObject)object).realName = (String)value;
            break;
         case 36:
            ((UserProfileObject)object).registerIdentity = (Integer)value;
            break;
         case 37:
            ((UserProfileObject)object).registerOrgId = (Long)value;
            break;
         case 38:
            ((UserProfileObject)object).registerOrgName = (String)value;
            break;
         case 39:
            ((UserProfileObject)object).registerReasonCode = (String)value;
            break;
         case 40:
            ((UserProfileObject)object).settings = (UserProfileSettingsObject)value;
            break;
         case 41:
            ((UserProfileObject)object).stateCode = (String)value;
            break;
         case 42:
            ((UserProfileObject)object).status = (Integer)value;
            break;
         case 43:
            ((UserProfileObject)object).tag = (Long)value;
            break;
         case 44:
            ((UserProfileObject)object).uid = (Long)value;
            break;
         case 45:
            ((UserProfileObject)object).userType = (Integer)value;
            break;
         case 46:
            ((UserProfileObject)object).ver = (Integer)value;
            break;
         case 47:
            ((UserProfileObject)object).workMobile = (String)value;
            break;
         // This is the last slot. The switch has no default, so index 49 or a negative index
         // matches nothing and the object is left unchanged without any error.
         case 48:
            ((UserProfileObject)object).workMobileStateCode = (String)value;
      }

   }

   /**
    * Reads the field numbered index from object and returns it as an Object, using the same
    * numbering as setValue. As a result, getValue(p, 44) returns whatever setValue(p, 44, v)
    * stored in uid. Object must be a UserProfileObject, or the cast throws ClassCastException.
    */
   @Override
   public final Object getValue(Object object, int index) {
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      // Starts as null so that an index outside 0..48 returns null instead of throwing; a null
      // result can therefore mean either an unset field or an unknown index.
      Object value = null;
      switch (index) {
         case 0:
            value = ((UserProfileObject)object).activeTime;
            break;
         case 1:
            value = ((UserProfileObject)object).alias;
            break;
         case 2:
            value = ((UserProfileObject)object).aliasPinyin;
            break;
         case 3:
            value = ((UserProfileObject)object).authOrgs;
            break;
         case 4:
            value = ((UserProfileObject)object).avatarMediaId;
            break;
         case 5:
            value = ((UserProfileObject)object).bizOrgInfo;
            break;
         case 6:
            value = ((UserProfileObject)object).city;
            break;
         case 7:
            value = ((UserProfileObject)object).dingTalkId;
            break;
         case 8:
            value = ((UserProfileObject)object).dob;
            break;
         case 9:
            value = ((UserProfileObject)object).email;
            break;
         case 10:
            value = ((UserProfileObject)object).extension;
            break;
         case 11:
            value = ((UserProfileObject)object).extensionMap;
            break;
         case 12:
            value = ((UserProfileObject)object).gender;
            break;
         case 13:
            value = ((UserProfileObject)object).industry;
            break;
         case 14:
            value = ((UserProfileObject)object).industryCode;
            break;
         case 15:
            value = ((UserProfileObject)object).isActive;
            break;
         case 16:
            value = ((UserProfileObject)object).isActive2;
            break;
         case 17:
            value = ((UserProfileObject)object).isDataComplete;
            break;
         case 18:
            value = ((UserProfileObject)object).isFriend;
            break;
         case 19:
            value = ((UserProfileObject)object).isMyLocalContact;
            break;
         case 20:
            value = ((UserProfileObject)object).isOrgUser;
            break;
         case 21:
            value = ((UserProfileObject)object).jobPosition;
            break;
         case 22:
            value = ((UserProfileObject)object).labels;
            break;
         case 23:
            value = ((UserProfileObject)object).latestVer;
            break;
         case 24:
            value = ((UserProfileObject)object).mUserTitleConfig;
            break;
         case 25:
            value = ((UserProfileObject)object).mobile;
            break;
         case 26:
            value = ((UserProfileObject)object).nick;
            break;
         case 27:
            value = ((UserProfileObject)object).nickAlpha;
            break;
         case 28:
            value = ((UserProfileObject)object).nickPinyin;
            break;
         case 29:
            value = ((UserProfileObject)object).numberType;
            break;
         case 30:
            value = ((UserProfileObject)object).orgEmail;
            break;
         case 31:
            value = ((UserProfileObject)object).orgIdList;
            break;
         case 32:
            value = ((UserProfileObject)object).orgInfo;
            break;
         case 33:
            value = ((UserProfileObject)object).orgInfoStr;
            break;
         case 34:
            value = ((UserProfileObject)object).personStatus;
            break;
         case 35:
            value = ((UserProfileObject)object).realName;
            break;
         case 36:
            value = ((UserProfileObject)object).registerIdentity;
            break;
         case 37:
            value = ((UserProfileObject)object).registerOrgId;
            break;
         case 38:
            value = ((UserProfileObject)object).registerOrgName;
            break;
         case 39:
            value = ((UserProfileObject)object).registerReasonCode;
            break;
         case 40:
            value = ((UserProfileObject)object).settings;
            break;
         case 41:
            value = ((UserProfileObject)object).stateCode;
            break;
         case 42:
            value = ((UserProfileObject)object).status;
            break;
         case 43:
            value = ((UserProfileObject)object).tag;
            break;
         case 44:
            value = ((UserProfileObject)object).uid;
            break;
         case 45:
            value = ((UserProfileObject)object).userType;
            break;
         case 46:
            value = ((UserProfileObject)object).ver;
            break;
         case 47:
            value = ((UserProfileObject)object).workMobile;
            break;
         case 48:
            value = ((UserProfileObject)object).workMobileStateCode;
      }

      return value;
   }

   /**
    * Builds fresh metadata for all 49 fields, one FieldInfo per slot, whose index equals both its
    * array position and the case number used in setValue and getValue. Each entry carries the
    * field name, that name's bytes and the reflected Type. A new array and new FieldInfo objects
    * are created on every call.
    */
   @Override
   protected final FieldInfo[] getFields() {
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      // The size 49 must match the number of switch cases and the lengths of the encoder and
      // decoder arrays; any slot never assigned would stay null.
      FieldInfo[] fields = new FieldInfo[49];
      // A single local variable is reassigned to a new FieldInfo before each entry, so no two
      // slots share an instance.
      FieldInfo field = new FieldInfo();
      field.index = 0;
      field.name = "activeTime";
      // getBytes() with no charset argument uses the platform default charset. The names are plain
      // ASCII, so under an ASCII-compatible charset such as UTF-8 each character becomes one byte.
      field.nameBytes = field.name.getBytes();
      // Primitive scalars are described by the wrapper's TYPE constant, which is long.class here
      // and not Long.class.
      field.type = Long.TYPE;
      fields[0] = field;
      field = new FieldInfo();
      field.index = 1;
      field.name = "alias";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[1] = field;
      field = new FieldInfo();
      field.index = 2;
      field.name = "aliasPinyin";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[2] = field;
      field = new FieldInfo();
      field.index = 3;
      field.name = "authOrgs";
      field.nameBytes = field.name.getBytes();
      // Generic fields get a ParameterizedTypeImpl built from the raw class and its type
      // arguments. This keeps the element type, here AuthOrgObject, available at runtime even
      // though generics are erased.
      field.type = new ParameterizedTypeImpl(List.class, new Type[]{AuthOrgObject.class}, (Type)null);
      fields[3] = field;
      field = new FieldInfo();
      field.index = 4;
      field.name = "avatarMediaId";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[4] = field;
      field = new FieldInfo();
      field.index = 5;
      field.name = "bizOrgInfo";
      field.nameBytes = field.name.getBytes();
      field.type = AuthOrgObject.class;
      fields[5] = field;
      field = new FieldInfo();
      field.index = 6;
      field.name = "city";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[6] = field;
      field = new FieldInfo();
      field.index = 7;
      field.name = "dingTalkId";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[7] = field;
      field = new FieldInfo();
      field.index = 8;
      field.name = "dob";
      field.nameBytes = field.name.getBytes();
      field.type = Date.class;
      fields[8] = field;
      field = new FieldInfo();
      field.index = 9;
      field.name = "email";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[9] = field;
      field = new FieldInfo();
      field.index = 10;
      field.name = "extension";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[10] = field;
      field = new FieldInfo();
      field.index = 11;
      field.name = "extensionMap";
      field.nameBytes = field.name.getBytes();
      // Takes two type arguments, key then value, so this describes a HashMap from String to
      // String.
      field.type = new ParameterizedTypeImpl(HashMap.class, new Type[]{String.class, String.class}, (Type)null);
      fields[11] = field;
      field = new FieldInfo();
      field.index = 12;
      field.name = "gender";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[12] = field;
      field = new FieldInfo();
      field.index = 13;
      field.name = "industry";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[13] = field;
      field = new FieldInfo();
      field.index = 14;
      field.name = "industryCode";
      field.nameBytes = field.name.getBytes();
      field.type = Integer.TYPE;
      fields[14] = field;
      field = new FieldInfo();
      field.index = 15;
      field.name = "isActive";
      field.nameBytes = field.name.getBytes();
      // isActive is described by the boxed Boolean.class, while the flags in slots 16 to 20 use
      // the primitive Boolean.TYPE.
      field.type = Boolean.class;
      fields[15] = field;
      field = new FieldInfo();
      field.index = 16;
      field.name = "isActive2";
      field.nameBytes = field.name.getBytes();
      field.type = Boolean.TYPE;
      fields[16] = field;
      field = new FieldInfo();
      field.index = 17;
      field.name = "isDataComplete";
      field.nameBytes = field.name.getBytes();
      field.type = Boolean.TYPE;
      fields[17] = field;
      field = new FieldInfo();
      field.index = 18;
      field.name = "isFriend";
      field.nameBytes = field.name.getBytes();
      field.type = Boolean.TYPE;
      fields[18] = field;
      field = new FieldInfo();
      field.index = 19;
      field.name = "isMyLocalContact";
      field.nameBytes = field.name.getBytes();
      field.type = Boolean.TYPE;
      fields[19] = field;
      field = new FieldInfo();
      field.index = 20;
      field.name = "isOrgUser";
      field.nameBytes = field.name.getBytes();
      field.type = Boolean.TYPE;
      fields[20] = field;
      field = new FieldInfo();
      field.index = 21;
      field.name = "jobPosition";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[21] = field;
      field = new FieldInfo();
      field.index = 22;
      field.name = "labels";
      field.nameBytes = field.name.getBytes();
      field.type = new ParameterizedTypeImpl(List.class, new Type[]{String.class}, (Type)null);
      fields[22] = field;
      field = new FieldInfo();
      field.index = 23;
      field.name = "latestVer";
      field.nameBytes = field.name.getBytes();
      field.type = Long.TYPE;
      fields[23] = field;
      field = new FieldInfo();
      field.index = 24;
      field.name = "mUserTitleConfig";
      field.nameBytes = field.name.getBytes();
      // Declared against the Map interface, not HashMap as in slot 11. Its values are
      // UserTitleConfig objects, which the encoder and decoder hand to UserTitleConfigSchema.
      field.type = new ParameterizedTypeImpl(Map.class, new Type[]{String.class, UserTitleConfig.class}, (Type)null);
      fields[24] = field;
      field = new FieldInfo();
      field.index = 25;
      field.name = "mobile";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[25] = field;
      field = new FieldInfo();
      field.index = 26;
      field.name = "nick";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[26] = field;
      field = new FieldInfo();
      field.index = 27;
      field.name = "nickAlpha";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[27] = field;
      field = new FieldInfo();
      field.index = 28;
      field.name = "nickPinyin";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[28] = field;
      field = new FieldInfo();
      field.index = 29;
      field.name = "numberType";
      field.nameBytes = field.name.getBytes();
      field.type = Integer.TYPE;
      fields[29] = field;
      field = new FieldInfo();
      field.index = 30;
      field.name = "orgEmail";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[30] = field;
      field = new FieldInfo();
      field.index = 31;
      field.name = "orgIdList";
      field.nameBytes = field.name.getBytes();
      // orgIdList holds boxed Long elements, handled by the LongElementCodec and
      // LongElementDecoder used for slot 31.
      field.type = new ParameterizedTypeImpl(List.class, new Type[]{Long.class}, (Type)null);
      fields[31] = field;
      field = new FieldInfo();
      field.index = 32;
      field.name = "orgInfo";
      field.nameBytes = field.name.getBytes();
      field.type = AuthOrgObject.class;
      fields[32] = field;
      field = new FieldInfo();
      field.index = 33;
      field.name = "orgInfoStr";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[33] = field;
      field = new FieldInfo();
      field.index = 34;
      field.name = "personStatus";
      field.nameBytes = field.name.getBytes();
      field.type = new ParameterizedTypeImpl(List.class, new Type[]{PersonStatusObject.class}, (Type)null);
      fields[34] = field;
      field = new FieldInfo();
      field.index = 35;
      field.name = "realName";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[35] = field;
      field = new FieldInfo();
      field.index = 36;
      field.name = "registerIdentity";
      field.nameBytes = field.name.getBytes();
      field.type = Integer.TYPE;
      fields[36] = field;
      field = new FieldInfo();
      field.index = 37;
      field.name = "registerOrgId";
      field.nameBytes = field.name.getBytes();
      field.type = Long.TYPE;
      fields[37] = field;
      field = new FieldInfo();
      field.index = 38;
      field.name = "registerOrgName";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[38] = field;
      field = new FieldInfo();
      field.index = 39;
      field.name = "registerReasonCode";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[39] = field;
      field = new FieldInfo();
      field.index = 40;
      field.name = "settings";
      field.nameBytes = field.name.getBytes();
      field.type = UserProfileSettingsObject.class;
      fields[40] = field;
      field = new FieldInfo();
      field.index = 41;
      field.name = "stateCode";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[41] = field;
      field = new FieldInfo();
      field.index = 42;
      field.name = "status";
      field.nameBytes = field.name.getBytes();
      field.type = Integer.TYPE;
      fields[42] = field;
      field = new FieldInfo();
      field.index = 43;
      field.name = "tag";
      field.nameBytes = field.name.getBytes();
      field.type = Long.TYPE;
      fields[43] = field;
      field = new FieldInfo();
      field.index = 44;
      field.name = "uid";
      field.nameBytes = field.name.getBytes();
      field.type = Long.TYPE;
      fields[44] = field;
      field = new FieldInfo();
      field.index = 45;
      field.name = "userType";
      field.nameBytes = field.name.getBytes();
      field.type = Integer.TYPE;
      fields[45] = field;
      field = new FieldInfo();
      field.index = 46;
      field.name = "ver";
      field.nameBytes = field.name.getBytes();
      field.type = Integer.TYPE;
      fields[46] = field;
      field = new FieldInfo();
      field.index = 47;
      field.name = "workMobile";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[47] = field;
      field = new FieldInfo();
      field.index = 48;
      field.name = "workMobileStateCode";
      field.nameBytes = field.name.getBytes();
      field.type = String.class;
      fields[48] = field;
      // Slots 0 through 48 are each assigned exactly once above, so the returned array has no null
      // entries.
      return fields;
   }

   // One encoder per field, in the index order of getFields().
   @Override
   protected final void encodeFields(FieldEncoder encoder) {
      // Builds a new encoder array on each call and passes it, together with this schema, to the
      // encoder, which must be a MessageEncoder or the cast throws ClassCastException. Some slots
      // for orientation: 3 is a list of AuthOrgObject, 8 uses DateEncoders for dob, 11 is a
      // MapCodec with scalar keys and values, 24 is a MapCodec with UserTitleConfig values, and 31
      // is a list of LongElementCodec.
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      ((MessageEncoder)encoder).encode(new FieldEncoder[]{ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ListEncoder.of(ObjectSchema.forClass(AuthOrgObject.class, new Schema.SchemaFactory() {
         // Each call to create returns a new AuthOrgObjectSchema. forClass receives this factory
         // instead of a schema instance, and build turns it into the element encoder for the
         // authOrgs list in slot 3.
         @Override
         public final Schema create() {
            return new AuthOrgObjectSchema();
         }
      }).build()), ScalarEncoders.of(), ObjectSchema.forClass(AuthOrgObject.class, new Schema.SchemaFactory() {
         // A separate factory and build serve bizOrgInfo in slot 5, which encodes a single
         // AuthOrgObject rather than a list.
         @Override
         public final Schema create() {
            return new AuthOrgObjectSchema();
         }
      }).build(), ScalarEncoders.of(), ScalarEncoders.of(), DateEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), MapCodec.of(ScalarEncoders.of(), ScalarEncoders.of()), ScalarEncoders.of(), ScalarEncoders.of(), IntegerEncoders.of(), BooleanCodec.of(), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ListEncoder.of(ScalarEncoders.of()), ScalarEncoders.of(), MapCodec.of(ScalarEncoders.of(), ObjectSchema.forClass(UserTitleConfig.class, new Schema.SchemaFactory() {
         // Supplies the schema for the values of mUserTitleConfig in slot 24; the keys of that map
         // use a scalar encoder.
         @Override
         public final Schema create() {
            return new UserTitleConfigSchema();
         }
      }).build()), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), IntegerEncoders.of(), ScalarEncoders.of(), ListEncoder.of(LongElementCodec.of()), ObjectSchema.forClass(AuthOrgObject.class, new Schema.SchemaFactory() {
         // Supplies the schema for orgInfo in slot 32, the third AuthOrgObject field. Each of the
         // three uses builds its own encoder from its own factory.
         @Override
         public final Schema create() {
            return new AuthOrgObjectSchema();
         }
      }).build(), ScalarEncoders.of(), ListEncoder.of(ObjectSchema.forClass(PersonStatusObject.class, new Schema.SchemaFactory() {
         // Supplies the element schema for the personStatus list in slot 34.
         @Override
         public final Schema create() {
            return new PersonStatusObjectSchema();
         }
      }).build()), ScalarEncoders.of(), IntegerEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), ObjectSchema.forClass(UserProfileSettingsObject.class, new Schema.SchemaFactory() {
         // Supplies the schema for settings in slot 40; the eight encoders after it cover slots 41
         // to 48.
         @Override
         public final Schema create() {
            return new UserProfileSettingsObjectSchema();
         }
      }).build(), ScalarEncoders.of(), IntegerEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of(), IntegerEncoders.of(), IntegerEncoders.of(), ScalarEncoders.of(), ScalarEncoders.of()}, this);
   }

   /**
    * Returns the byte form of this schema's description, as produced by SchemaDescriptor.of for
    * this instance.
    */
   @Override
   protected final byte[] serialize() {
      return SchemaDescriptor.of(this);
   }

   // One decoder per field, in the index order of getFields().
   @Override
   protected final void decodeFields(FieldDecoder decoder, boolean lazy) {
      // Mirrors encodeFields: builds a new decoder array in the same slot order and passes it,
      // with this schema, to the decoder, which must be a MessageDecoder. The lazy flag goes
      // unchanged to every nested toDecoder call (slots 3, 5, 24, 32, 34 and 40), so one argument
      // governs all nested objects. The scalar, date, boolean and map decoders do not receive it.
      dex2jar3.b(dex2jar3.a() ? 1 : 0);
      ((MessageDecoder)decoder).decode(new FieldDecoder[]{ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), new ListDecoder(ObjectSchema.forClass(AuthOrgObject.class, new Schema.SchemaFactory() {
         // Each call to create returns a new AuthOrgObjectSchema; toDecoder(lazy) turns it into
         // the element decoder for the authOrgs list in slot 3.
         @Override
         public final Schema create() {
            return new AuthOrgObjectSchema();
         }
      }).toDecoder(lazy)), ScalarDecoders.of(), ObjectSchema.forClass(AuthOrgObject.class, new Schema.SchemaFactory() {
         // Decoder for the single bizOrgInfo object in slot 5, built from its own factory.
         @Override
         public final Schema create() {
            return new AuthOrgObjectSchema();
         }
      }).toDecoder(lazy), ScalarDecoders.of(), ScalarDecoders.of(), DateDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), new MapDecoder(ScalarDecoders.of(), ScalarDecoders.of()), ScalarDecoders.of(), ScalarDecoders.of(), BooleanDecoders.of(), BooleanDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), new ListDecoder(ScalarDecoders.of()), ScalarDecoders.of(), new MapDecoder(ScalarDecoders.of(), ObjectSchema.forClass(UserTitleConfig.class, new Schema.SchemaFactory() {
         // Value decoder for the mUserTitleConfig map in slot 24, paired with a scalar key decoder
         // inside the MapDecoder.
         @Override
         public final Schema create() {
            return new UserTitleConfigSchema();
         }
      }).toDecoder(lazy)), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), BooleanDecoders.of(), ScalarDecoders.of(), new ListDecoder(LongElementDecoder.of()), ObjectSchema.forClass(AuthOrgObject.class, new Schema.SchemaFactory() {
         // Decoder for orgInfo in slot 32, the third AuthOrgObject field.
         @Override
         public final Schema create() {
            return new AuthOrgObjectSchema();
         }
      }).toDecoder(lazy), ScalarDecoders.of(), new ListDecoder(ObjectSchema.forClass(PersonStatusObject.class, new Schema.SchemaFactory() {
         // Element decoder for the personStatus list in slot 34, wrapped in a ListDecoder.
         @Override
         public final Schema create() {
            return new PersonStatusObjectSchema();
         }
      }).toDecoder(lazy)), ScalarDecoders.of(), BooleanDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), ObjectSchema.forClass(UserProfileSettingsObject.class, new Schema.SchemaFactory() {
         // Decoder for settings in slot 40; the eight decoders after it cover slots 41 to 48.
         @Override
         public final Schema create() {
            return new UserProfileSettingsObjectSchema();
         }
      }).toDecoder(lazy), ScalarDecoders.of(), BooleanDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of(), BooleanDecoders.of(), BooleanDecoders.of(), ScalarDecoders.of(), ScalarDecoders.of()}, this);
   }
}
