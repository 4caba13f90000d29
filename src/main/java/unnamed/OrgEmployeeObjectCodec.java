/*
 * Maps OrgEmployeeObject's 36 fields onto numbered positions for the generic ObjectSchema
 * machinery. fieldInfos names each position and gives its declared Java type. getValue and
 * setValue switch on the same position to read or assign the field, and newInstance creates a
 * blank object. encode and decode each build a 36-slot array whose slot i is the codec for
 * position i, and hand it with this schema to the message encoder or decoder. Every method shares
 * that numbering, so a field's index must agree across all of them.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.WorkStatusObject;
import com.pnf.dex2jar3;

import java.lang.reflect.Type;
import java.util.List;

public final class OrgEmployeeObjectCodec extends ObjectSchema
{
  @Override
  protected final FieldInfo[] fieldInfos()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    // There is one FieldInfo per field, each at the array slot equal to its index. The slots run
    // in ascending byte order of the names, from companyName at 0 to ver at 35.
    FieldInfo[] fields = new FieldInfo[36];
    FieldInfo companyNameInfo = new FieldInfo();
    // This index is the key used by getValue, setValue and the encoder and decoder slots. Changing
    // it here alone would pair the name with another field's value.
    companyNameInfo.index = 0;
    companyNameInfo.name = "companyName";
    // getBytes uses the platform default charset. Every name here is plain ASCII, so the bytes are
    // the same under ASCII-compatible charsets such as UTF-8.
    companyNameInfo.nameBytes = companyNameInfo.name.getBytes();
    companyNameInfo.type = String.class;
    fields[0] = companyNameInfo;
    FieldInfo deptListInfo = new FieldInfo();
    deptListInfo.index = 1;
    deptListInfo.name = "deptList";
    deptListInfo.nameBytes = deptListInfo.name.getBytes();
    // Describes List<OrgDeptObject>, with the element type as the single entry of the Type array.
    deptListInfo.type = new ParameterizedTypeImpl(List.class, new Type[] { OrgDeptObject.class }, null);
    fields[1] = deptListInfo;
    FieldInfo deptNameInfo = new FieldInfo();
    deptNameInfo.index = 2;
    deptNameInfo.name = "deptName";
    deptNameInfo.nameBytes = deptNameInfo.name.getBytes();
    deptNameInfo.type = String.class;
    fields[2] = deptNameInfo;
    FieldInfo empLabelScopesInfo = new FieldInfo();
    empLabelScopesInfo.index = 3;
    empLabelScopesInfo.name = "empLabelScopes";
    empLabelScopesInfo.nameBytes = empLabelScopesInfo.name.getBytes();
    // This has the same element type as deptList at index 1, which is why encode and decode give
    // both slots an OrgDeptSchema.
    empLabelScopesInfo.type = new ParameterizedTypeImpl(List.class, new Type[] { OrgDeptObject.class }, null);
    fields[3] = empLabelScopesInfo;
    FieldInfo extensionInfo = new FieldInfo();
    extensionInfo.index = 4;
    extensionInfo.name = "extension";
    extensionInfo.nameBytes = extensionInfo.name.getBytes();
    extensionInfo.type = String.class;
    fields[4] = extensionInfo;
    FieldInfo externalTitleInfo = new FieldInfo();
    externalTitleInfo.index = 5;
    externalTitleInfo.name = "externalTitle";
    externalTitleInfo.nameBytes = externalTitleInfo.name.getBytes();
    externalTitleInfo.type = String.class;
    fields[5] = externalTitleInfo;
    FieldInfo followerEmpNameInfo = new FieldInfo();
    followerEmpNameInfo.index = 6;
    followerEmpNameInfo.name = "followerEmpName";
    followerEmpNameInfo.nameBytes = followerEmpNameInfo.name.getBytes();
    followerEmpNameInfo.type = String.class;
    fields[6] = followerEmpNameInfo;
    FieldInfo hasSubordinateInfo = new FieldInfo();
    hasSubordinateInfo.index = 7;
    hasSubordinateInfo.name = "hasSubordinate";
    hasSubordinateInfo.nameBytes = hasSubordinateInfo.name.getBytes();
    // Boolean.TYPE is primitive boolean, not the Boolean class. getValue boxes this field and
    // setValue unboxes the incoming value.
    hasSubordinateInfo.type = Boolean.TYPE;
    fields[7] = hasSubordinateInfo;
    FieldInfo isDeptManagerInfo = new FieldInfo();
    isDeptManagerInfo.index = 8;
    isDeptManagerInfo.name = "isDeptManager";
    isDeptManagerInfo.nameBytes = isDeptManagerInfo.name.getBytes();
    isDeptManagerInfo.type = Boolean.TYPE;
    fields[8] = isDeptManagerInfo;
    FieldInfo isMainOrgInfo = new FieldInfo();
    isMainOrgInfo.index = 9;
    isMainOrgInfo.name = "isMainOrg";
    isMainOrgInfo.nameBytes = isMainOrgInfo.name.getBytes();
    isMainOrgInfo.type = Boolean.TYPE;
    fields[9] = isMainOrgInfo;
    FieldInfo jobNumberInfo = new FieldInfo();
    jobNumberInfo.index = 10;
    jobNumberInfo.name = "jobNumber";
    jobNumberInfo.nameBytes = jobNumberInfo.name.getBytes();
    jobNumberInfo.type = String.class;
    fields[10] = jobNumberInfo;
    FieldInfo labelsInfo = new FieldInfo();
    labelsInfo.index = 11;
    labelsInfo.name = "labels";
    labelsInfo.nameBytes = labelsInfo.name.getBytes();
    // A list of LabelObject, served by LabelSchema in both encode and decode.
    labelsInfo.type = new ParameterizedTypeImpl(List.class, new Type[] { LabelObject.class }, null);
    fields[11] = labelsInfo;
    FieldInfo workStatusInfo = new FieldInfo();
    workStatusInfo.index = 12;
    // The stored name keeps the m prefix of the Java field. In byte order a capital letter sorts
    // before a lowercase one, so "mW" comes before "ma", which puts this at 12, ahead of masterUid
    // at 13.
    workStatusInfo.name = "mWorkStatusObject";
    workStatusInfo.nameBytes = workStatusInfo.name.getBytes();
    // A single nested object rather than a list, so its codec slot is the object schema itself,
    // with no list wrapper.
    workStatusInfo.type = WorkStatusObject.class;
    fields[12] = workStatusInfo;
    FieldInfo masterUidInfo = new FieldInfo();
    masterUidInfo.index = 13;
    masterUidInfo.name = "masterUid";
    masterUidInfo.nameBytes = masterUidInfo.name.getBytes();
    // Long.TYPE marks a primitive long. Like orgId, uid and ver, this field cannot hold null.
    masterUidInfo.type = Long.TYPE;
    fields[13] = masterUidInfo;
    FieldInfo orgAuthEmailInfo = new FieldInfo();
    orgAuthEmailInfo.index = 14;
    orgAuthEmailInfo.name = "orgAuthEmail";
    orgAuthEmailInfo.nameBytes = orgAuthEmailInfo.name.getBytes();
    orgAuthEmailInfo.type = String.class;
    fields[14] = orgAuthEmailInfo;
    FieldInfo orgAvatarMediaIdInfo = new FieldInfo();
    orgAvatarMediaIdInfo.index = 15;
    orgAvatarMediaIdInfo.name = "orgAvatarMediaId";
    orgAvatarMediaIdInfo.nameBytes = orgAvatarMediaIdInfo.name.getBytes();
    orgAvatarMediaIdInfo.type = String.class;
    fields[15] = orgAvatarMediaIdInfo;
    FieldInfo orgEmailInfo = new FieldInfo();
    orgEmailInfo.index = 16;
    orgEmailInfo.name = "orgEmail";
    orgEmailInfo.nameBytes = orgEmailInfo.name.getBytes();
    orgEmailInfo.type = String.class;
    fields[16] = orgEmailInfo;
    FieldInfo orgIdInfo = new FieldInfo();
    orgIdInfo.index = 17;
    orgIdInfo.name = "orgId";
    orgIdInfo.nameBytes = orgIdInfo.name.getBytes();
    orgIdInfo.type = Long.TYPE;
    fields[17] = orgIdInfo;
    FieldInfo orgMasterDisplayNameInfo = new FieldInfo();
    orgMasterDisplayNameInfo.index = 18;
    orgMasterDisplayNameInfo.name = "orgMasterDisplayName";
    orgMasterDisplayNameInfo.nameBytes = orgMasterDisplayNameInfo.name.getBytes();
    orgMasterDisplayNameInfo.type = String.class;
    fields[18] = orgMasterDisplayNameInfo;
    FieldInfo orgMasterStaffIdInfo = new FieldInfo();
    orgMasterStaffIdInfo.index = 19;
    orgMasterStaffIdInfo.name = "orgMasterStaffId";
    orgMasterStaffIdInfo.nameBytes = orgMasterStaffIdInfo.name.getBytes();
    orgMasterStaffIdInfo.type = String.class;
    fields[19] = orgMasterStaffIdInfo;
    FieldInfo orgNameInfo = new FieldInfo();
    orgNameInfo.index = 20;
    orgNameInfo.name = "orgName";
    orgNameInfo.nameBytes = orgNameInfo.name.getBytes();
    orgNameInfo.type = String.class;
    fields[20] = orgNameInfo;
    FieldInfo orgNickNameInfo = new FieldInfo();
    orgNickNameInfo.index = 21;
    orgNickNameInfo.name = "orgNickName";
    orgNickNameInfo.nameBytes = orgNickNameInfo.name.getBytes();
    orgNickNameInfo.type = String.class;
    fields[21] = orgNickNameInfo;
    FieldInfo orgNickNamePinyinInfo = new FieldInfo();
    orgNickNamePinyinInfo.index = 22;
    orgNickNamePinyinInfo.name = "orgNickNamePinyin";
    orgNickNamePinyinInfo.nameBytes = orgNickNamePinyinInfo.name.getBytes();
    orgNickNamePinyinInfo.type = String.class;
    fields[22] = orgNickNamePinyinInfo;
    FieldInfo orgStaffIdInfo = new FieldInfo();
    orgStaffIdInfo.index = 23;
    orgStaffIdInfo.name = "orgStaffId";
    orgStaffIdInfo.nameBytes = orgStaffIdInfo.name.getBytes();
    orgStaffIdInfo.type = String.class;
    fields[23] = orgStaffIdInfo;
    FieldInfo orgTitleInfo = new FieldInfo();
    orgTitleInfo.index = 24;
    orgTitleInfo.name = "orgTitle";
    orgTitleInfo.nameBytes = orgTitleInfo.name.getBytes();
    orgTitleInfo.type = String.class;
    fields[24] = orgTitleInfo;
    FieldInfo orgUserGenderInfo = new FieldInfo();
    orgUserGenderInfo.index = 25;
    orgUserGenderInfo.name = "orgUserGender";
    orgUserGenderInfo.nameBytes = orgUserGenderInfo.name.getBytes();
    orgUserGenderInfo.type = String.class;
    fields[25] = orgUserGenderInfo;
    FieldInfo orgUserMobileInfo = new FieldInfo();
    orgUserMobileInfo.index = 26;
    orgUserMobileInfo.name = "orgUserMobile";
    orgUserMobileInfo.nameBytes = orgUserMobileInfo.name.getBytes();
    orgUserMobileInfo.type = String.class;
    fields[26] = orgUserMobileInfo;
    FieldInfo orgUserMobileDesensitizeInfo = new FieldInfo();
    orgUserMobileDesensitizeInfo.index = 27;
    orgUserMobileDesensitizeInfo.name = "orgUserMobileDesensitize";
    orgUserMobileDesensitizeInfo.nameBytes = orgUserMobileDesensitizeInfo.name.getBytes();
    orgUserMobileDesensitizeInfo.type = String.class;
    fields[27] = orgUserMobileDesensitizeInfo;
    FieldInfo orgUserNameInfo = new FieldInfo();
    orgUserNameInfo.index = 28;
    orgUserNameInfo.name = "orgUserName";
    orgUserNameInfo.nameBytes = orgUserNameInfo.name.getBytes();
    orgUserNameInfo.type = String.class;
    fields[28] = orgUserNameInfo;
    FieldInfo orgUserNamePinyinInfo = new FieldInfo();
    orgUserNamePinyinInfo.index = 29;
    orgUserNamePinyinInfo.name = "orgUserNamePinyin";
    orgUserNamePinyinInfo.nameBytes = orgUserNamePinyinInfo.name.getBytes();
    orgUserNamePinyinInfo.type = String.class;
    fields[29] = orgUserNamePinyinInfo;
    FieldInfo roleInfo = new FieldInfo();
    roleInfo.index = 30;
    roleInfo.name = "role";
    roleInfo.nameBytes = roleInfo.name.getBytes();
    // Primitive int, whereas roles at 31 is a List of the boxed Integer class, since a type
    // argument cannot be primitive.
    roleInfo.type = Integer.TYPE;
    fields[30] = roleInfo;
    FieldInfo rolesInfo = new FieldInfo();
    rolesInfo.index = 31;
    rolesInfo.name = "roles";
    rolesInfo.nameBytes = rolesInfo.name.getBytes();
    rolesInfo.type = new ParameterizedTypeImpl(List.class, new Type[] { Integer.class }, null);
    fields[31] = rolesInfo;
    FieldInfo stateCodeInfo = new FieldInfo();
    stateCodeInfo.index = 32;
    stateCodeInfo.name = "stateCode";
    stateCodeInfo.nameBytes = stateCodeInfo.name.getBytes();
    stateCodeInfo.type = String.class;
    fields[32] = stateCodeInfo;
    FieldInfo subChannelStatusInfo = new FieldInfo();
    subChannelStatusInfo.index = 33;
    subChannelStatusInfo.name = "subChannelStatus";
    subChannelStatusInfo.nameBytes = subChannelStatusInfo.name.getBytes();
    // Integer.class, not Integer.TYPE: the field is boxed, so unlike role it can be null, and
    // setValue stores the value without unboxing.
    subChannelStatusInfo.type = Integer.class;
    fields[33] = subChannelStatusInfo;
    FieldInfo uidInfo = new FieldInfo();
    uidInfo.index = 34;
    uidInfo.name = "uid";
    uidInfo.nameBytes = uidInfo.name.getBytes();
    uidInfo.type = Long.TYPE;
    fields[34] = uidInfo;
    FieldInfo verInfo = new FieldInfo();
    verInfo.index = 35;
    verInfo.name = "ver";
    verInfo.nameBytes = verInfo.name.getBytes();
    // ver is the last slot, 35, one less than the array length. Adding a field means raising 36
    // here and in encode and decode, and adding matching cases to getValue and setValue.
    verInfo.type = Long.TYPE;
    fields[35] = verInfo;
    return fields;
  }

  @Override
  public final Object getValue(Object object, int index)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    Object result;
    // Every case casts the object, so a non-OrgEmployeeObject throws ClassCastException. Reference
    // fields come back as stored, possibly null, and primitive fields come back boxed.
    switch (index)
    {
    case 0:
      result = ((OrgEmployeeObject)object).companyName;
      break;
    case 1:
      // The stored List reference itself is returned, so changing the returned list changes the
      // object's list.
      result = ((OrgEmployeeObject)object).deptList;
      break;
    case 2:
      result = ((OrgEmployeeObject)object).deptName;
      break;
    case 3:
      result = ((OrgEmployeeObject)object).empLabelScopes;
      break;
    case 4:
      result = ((OrgEmployeeObject)object).extension;
      break;
    case 5:
      result = ((OrgEmployeeObject)object).externalTitle;
      break;
    case 6:
      result = ((OrgEmployeeObject)object).followerEmpName;
      break;
    case 7:
      // Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE constant rather than a
      // new object.
      result = Boolean.valueOf(((OrgEmployeeObject)object).hasSubordinate);
      break;
    case 8:
      result = Boolean.valueOf(((OrgEmployeeObject)object).isDeptManager);
      break;
    case 9:
      result = Boolean.valueOf(((OrgEmployeeObject)object).isMainOrg);
      break;
    case 10:
      result = ((OrgEmployeeObject)object).jobNumber;
      break;
    case 11:
      result = ((OrgEmployeeObject)object).labels;
      break;
    case 12:
      result = ((OrgEmployeeObject)object).mWorkStatusObject;
      break;
    case 13:
      // For example, a masterUid of 0 is returned as the Long 0L, never null, because the field is
      // primitive.
      result = Long.valueOf(((OrgEmployeeObject)object).masterUid);
      break;
    case 14:
      result = ((OrgEmployeeObject)object).orgAuthEmail;
      break;
    case 15:
      result = ((OrgEmployeeObject)object).orgAvatarMediaId;
      break;
    case 16:
      result = ((OrgEmployeeObject)object).orgEmail;
      break;
    case 17:
      result = Long.valueOf(((OrgEmployeeObject)object).orgId);
      break;
    case 18:
      result = ((OrgEmployeeObject)object).orgMasterDisplayName;
      break;
    case 19:
      result = ((OrgEmployeeObject)object).orgMasterStaffId;
      break;
    case 20:
      result = ((OrgEmployeeObject)object).orgName;
      break;
    case 21:
      result = ((OrgEmployeeObject)object).orgNickName;
      break;
    case 22:
      result = ((OrgEmployeeObject)object).orgNickNamePinyin;
      break;
    case 23:
      result = ((OrgEmployeeObject)object).orgStaffId;
      break;
    case 24:
      result = ((OrgEmployeeObject)object).orgTitle;
      break;
    case 25:
      result = ((OrgEmployeeObject)object).orgUserGender;
      break;
    case 26:
      result = ((OrgEmployeeObject)object).orgUserMobile;
      break;
    case 27:
      result = ((OrgEmployeeObject)object).orgUserMobileDesensitize;
      break;
    case 28:
      result = ((OrgEmployeeObject)object).orgUserName;
      break;
    case 29:
      result = ((OrgEmployeeObject)object).orgUserNamePinyin;
      break;
    case 30:
      result = Integer.valueOf(((OrgEmployeeObject)object).role);
      break;
    case 31:
      result = ((OrgEmployeeObject)object).roles;
      break;
    case 32:
      result = ((OrgEmployeeObject)object).stateCode;
      break;
    case 33:
      // Returned without boxing because the field is already an Integer. Among the number fields,
      // only this case can yield null.
      result = ((OrgEmployeeObject)object).subChannelStatus;
      break;
    case 34:
      result = Long.valueOf(((OrgEmployeeObject)object).uid);
      break;
    case 35:
      result = Long.valueOf(((OrgEmployeeObject)object).ver);
      break;
    // Any index outside 0 to 35, such as 36 or -1, returns null, and the object is not cast on
    // this path.
    default:
      result = null;
      break;
    }
    return result;
  }

  @Override
  public final Object newInstance()
  {
    // Creates a blank OrgEmployeeObject through its no-argument constructor and sets no field
    // here.
    return new OrgEmployeeObject();
  }

  @Override
  public final void setValue(Object object, int index, Object value)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    // Dispatches on the same positions as getValue, casting the object in each case. String, List
    // and WorkStatusObject values are assigned by cast and may be null; boolean, long and int
    // fields are unboxed from their wrapper.
    switch (index)
    {
    case 0:
      ((OrgEmployeeObject)object).companyName = ((String)value);
      break;
    case 1:
      ((OrgEmployeeObject)object).deptList = ((List)value);
      break;
    case 2:
      ((OrgEmployeeObject)object).deptName = ((String)value);
      break;
    case 3:
      ((OrgEmployeeObject)object).empLabelScopes = ((List)value);
      break;
    case 4:
      ((OrgEmployeeObject)object).extension = ((String)value);
      break;
    case 5:
      ((OrgEmployeeObject)object).externalTitle = ((String)value);
      break;
    case 6:
      ((OrgEmployeeObject)object).followerEmpName = ((String)value);
      break;
    case 7:
      ((OrgEmployeeObject)object).hasSubordinate = ((Boolean)value).booleanValue();
      break;
    case 8:
      ((OrgEmployeeObject)object).isDeptManager = ((Boolean)value).booleanValue();
      break;
    case 9:
      ((OrgEmployeeObject)object).isMainOrg = ((Boolean)value).booleanValue();
      break;
    case 10:
      ((OrgEmployeeObject)object).jobNumber = ((String)value);
      break;
    case 11:
      ((OrgEmployeeObject)object).labels = ((List)value);
      break;
    case 12:
      ((OrgEmployeeObject)object).mWorkStatusObject = ((WorkStatusObject)value);
      break;
    case 13:
      ((OrgEmployeeObject)object).masterUid = ((Long)value).longValue();
      break;
    case 14:
      ((OrgEmployeeObject)object).orgAuthEmail = ((String)value);
      break;
    case 15:
      ((OrgEmployeeObject)object).orgAvatarMediaId = ((String)value);
      break;
    case 16:
      ((OrgEmployeeObject)object).orgEmail = ((String)value);
      break;
    case 17:
      ((OrgEmployeeObject)object).orgId = ((Long)value).longValue();
      break;
    case 18:
      ((OrgEmployeeObject)object).orgMasterDisplayName = ((String)value);
      break;
    case 19:
      ((OrgEmployeeObject)object).orgMasterStaffId = ((String)value);
      break;
    case 20:
      ((OrgEmployeeObject)object).orgName = ((String)value);
      break;
    case 21:
      ((OrgEmployeeObject)object).orgNickName = ((String)value);
      break;
    case 22:
      ((OrgEmployeeObject)object).orgNickNamePinyin = ((String)value);
      break;
    case 23:
      ((OrgEmployeeObject)object).orgStaffId = ((String)value);
      break;
    case 24:
      ((OrgEmployeeObject)object).orgTitle = ((String)value);
      break;
    case 25:
      ((OrgEmployeeObject)object).orgUserGender = ((String)value);
      break;
    case 26:
      ((OrgEmployeeObject)object).orgUserMobile = ((String)value);
      break;
    case 27:
      ((OrgEmployeeObject)object).orgUserMobileDesensitize = ((String)value);
      break;
    case 28:
      ((OrgEmployeeObject)object).orgUserName = ((String)value);
      break;
    case 29:
      ((OrgEmployeeObject)object).orgUserNamePinyin = ((String)value);
      break;
    case 30:
      ((OrgEmployeeObject)object).role = ((Integer)value).intValue();
      break;
    case 31:
      ((OrgEmployeeObject)object).roles = ((List)value);
      break;
    case 32:
      ((OrgEmployeeObject)object).stateCode = ((String)value);
      break;
    case 33:
      ((OrgEmployeeObject)object).subChannelStatus = ((Integer)value);
      break;
    case 34:
      ((OrgEmployeeObject)object).uid = ((Long)value).longValue();
      break;
    case 35:
      ((OrgEmployeeObject)object).ver = ((Long)value).longValue();
      break;
    // An unknown index is ignored, and the object is left unchanged and is not cast.
    default:
      break;
    }
  }

  @Override
  protected final byte[] descriptor()
  {
    // Delegates to SchemaDescriptor with this schema. Nothing is cached in this method, so each
    // call asks again.
    return SchemaDescriptor.describe(this);
  }

  @Override
  protected final void encode(FieldEncoder encoder)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    // Built fresh on every call. Slot i must hold the encoder for field i of fieldInfos, because
    // the whole array goes to the MessageEncoder. The passed encoder is cast to that type, so any
    // other FieldEncoder fails with ClassCastException.
    FieldEncoder[] encoders = new FieldEncoder[36];
    encoders[0] = ScalarEncoders.string();
    // Nested types get a SchemaFactory instead of a schema instance; the anonymous factory returns
    // a new OrgDeptSchema from create. The object schema built from it is wrapped by
    // ListEncoders.list to cover the whole List.
    encoders[1] = ListEncoders.list(ObjectSchema.of(OrgDeptObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new OrgDeptSchema();
      }
    })
      .build());
    encoders[2] = ScalarEncoders.string();
    // Repeats the index 1 setup because empLabelScopes has the same element type. Each call of
    // encode creates fresh factories for both slots.
    encoders[3] = ListEncoders.list(ObjectSchema.of(OrgDeptObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new OrgDeptSchema();
      }
    })
      .build());
    encoders[4] = ScalarEncoders.string();
    encoders[5] = ScalarEncoders.string();
    encoders[6] = ScalarEncoders.string();
    // Slots 7 to 9 are the three primitive boolean fields, hasSubordinate, isDeptManager and
    // isMainOrg.
    encoders[7] = ScalarEncoders.bool();
    encoders[8] = ScalarEncoders.bool();
    encoders[9] = ScalarEncoders.bool();
    encoders[10] = ScalarEncoders.string();
    encoders[11] = ListEncoders.list(ObjectSchema.of(LabelObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new LabelSchema();
      }
    })
      .build());
    // No list wrapper here, since mWorkStatusObject is a single WorkStatusObject; the built object
    // schema is itself this slot's encoder.
    encoders[12] = ObjectSchema.of(WorkStatusObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new WorkStatusSchema();
      }
    })
      .build();
    // The four long fields, 13, 17, 34 and 35, all use ScalarEncoders.nullable(), and decode uses
    // ScalarDecoders.nullable() at the same four slots.
    encoders[13] = ScalarEncoders.nullable();
    encoders[14] = ScalarEncoders.string();
    encoders[15] = ScalarEncoders.string();
    encoders[16] = ScalarEncoders.string();
    encoders[17] = ScalarEncoders.nullable();
    encoders[18] = ScalarEncoders.string();
    encoders[19] = ScalarEncoders.string();
    encoders[20] = ScalarEncoders.string();
    encoders[21] = ScalarEncoders.string();
    encoders[22] = ScalarEncoders.string();
    encoders[23] = ScalarEncoders.string();
    encoders[24] = ScalarEncoders.string();
    encoders[25] = ScalarEncoders.string();
    encoders[26] = ScalarEncoders.string();
    encoders[27] = ScalarEncoders.string();
    encoders[28] = ScalarEncoders.string();
    encoders[29] = ScalarEncoders.string();
    // role is a primitive int and takes the integer encoder.
    encoders[30] = IntegerEncoders.integer();
    encoders[31] = ListEncoders.list(ScalarEncoders.number());
    encoders[32] = ScalarEncoders.string();
    encoders[33] = ScalarEncoders.number();
    encoders[34] = ScalarEncoders.nullable();
    encoders[35] = ScalarEncoders.nullable();
    ((MessageEncoder)encoder).encode(encoders, this);
  }

  @Override
  protected final void decode(FieldDecoder decoder, boolean lazy)
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    // Mirrors the encoder array slot for slot and is rebuilt on each call, then handed with this
    // schema to the MessageDecoder. Passing a decoder of another type fails the cast with
    // ClassCastException.
    FieldDecoder[] decoders = new FieldDecoder[36];
    decoders[0] = ScalarDecoders.string();
    // The lazy flag reaches the nested schema's decoder for each object-typed slot: 1, 3, 11 and
    // 12. The scalar and integer decoders take no such flag. ListDecoder wraps the per-element
    // decoder to read the whole list.
    decoders[1] = new ListDecoder(ObjectSchema.of(OrgDeptObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new OrgDeptSchema();
      }
    })
      .decoder(lazy));
    decoders[2] = ScalarDecoders.string();
    decoders[3] = new ListDecoder(ObjectSchema.of(OrgDeptObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new OrgDeptSchema();
      }
    })
      .decoder(lazy));
    decoders[4] = ScalarDecoders.string();
    decoders[5] = ScalarDecoders.string();
    decoders[6] = ScalarDecoders.string();
    decoders[7] = ScalarDecoders.bool();
    decoders[8] = ScalarDecoders.bool();
    decoders[9] = ScalarDecoders.bool();
    decoders[10] = ScalarDecoders.string();
    decoders[11] = new ListDecoder(ObjectSchema.of(LabelObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new LabelSchema();
      }
    })
      .decoder(lazy));
    // Not wrapped in a ListDecoder, matching the single WorkStatusObject field.
    decoders[12] = ObjectSchema.of(WorkStatusObject.class, new Schema.SchemaFactory()
    {
      @Override
      public final Schema create()
      {
        return new WorkStatusSchema();
      }
    })
      .decoder(lazy);
    // Primitive long slots get the nullable decoder here and again at 17, 34 and 35, as in encode.
    decoders[13] = ScalarDecoders.nullable();
    decoders[14] = ScalarDecoders.string();
    decoders[15] = ScalarDecoders.string();
    decoders[16] = ScalarDecoders.string();
    decoders[17] = ScalarDecoders.nullable();
    decoders[18] = ScalarDecoders.string();
    decoders[19] = ScalarDecoders.string();
    decoders[20] = ScalarDecoders.string();
    decoders[21] = ScalarDecoders.string();
    decoders[22] = ScalarDecoders.string();
    decoders[23] = ScalarDecoders.string();
    decoders[24] = ScalarDecoders.string();
    decoders[25] = ScalarDecoders.string();
    decoders[26] = ScalarDecoders.string();
    decoders[27] = ScalarDecoders.string();
    decoders[28] = ScalarDecoders.string();
    decoders[29] = ScalarDecoders.string();
    decoders[30] = IntegerDecoders.integer();
    // The roles list decodes each element with the integer decoder.
    decoders[31] = new ListDecoder(IntegerDecoders.integer());
    decoders[32] = ScalarDecoders.string();
    decoders[33] = IntegerDecoders.integer();
    decoders[34] = ScalarDecoders.nullable();
    decoders[35] = ScalarDecoders.nullable();
    ((MessageDecoder)decoder).decode(decoders, this);
  }
}
