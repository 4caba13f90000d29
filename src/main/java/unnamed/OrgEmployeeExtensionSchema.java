/*
 * Describes OrgEmployeeExtensionObject to an index-driven serialization framework. It creates
 * blank instances, reads and writes each of 62 fields by a numeric index, publishes name and type
 * metadata for each index, and supplies matching encoder and decoder tables. Index k means the
 * same field everywhere: in both accessor switches, in the FieldInfo array and in both codec
 * arrays. Indexes run from 0 to 61 in case-sensitive ASCII order of the field names. Nested
 * objects and lists of them get their codecs from ObjectSchema.forClass, which is given the
 * element class and a factory for that element's schema. Each finished codec array is handed,
 * together with this schema, to the framework's MessageEncoder or MessageDecoder.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.FollowRecordsBriefObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmpSettingObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgUnionObject;
import com.alibaba.android.dingtalk.userbase.model.WorkStatusObject;
import com.pnf.dex2jar3;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * The class keeps no state of its own; every method relies on the shared index numbering, and that
 * numbering is the contract to preserve. Adding a field means adding one case to each switch, one
 * FieldInfo, one encoder and one decoder, all under the same index. It also means growing the
 * three arrays that are currently sized 62 and moving every later index up by one if the new name
 * sorts before them.
 */
public final class OrgEmployeeExtensionSchema extends ObjectSchema {
    @Override
    public final Object newInstance() {
        return new OrgEmployeeExtensionObject();
    }

    /**
     * Stores value into the field numbered index. Both obj and value are cast without checks. obj
     * must be an OrgEmployeeExtensionObject, and value must match the cast used for that index,
     * otherwise a ClassCastException is thrown. For example, passing a String for index 7 fails
     * because case 7 casts to Date. An index outside 0..61 falls through to the default branch and
     * leaves obj untouched.
     */
    @Override
    public final void setFieldValue(Object obj, int index, Object value) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // The case order mirrors buildFieldInfos. For example, case 3 writes deptList because
        // fieldInfos[3] is named "deptList", and slot 3 of both codec tables handles a list of
        // OrgDeptObject.
        switch (index) {
            case 0:
                ((OrgEmployeeExtensionObject) obj).alertMsg = (String) value;
                return;
            case 1:
                ((OrgEmployeeExtensionObject) obj).bizCardMediaId = (String) value;
                return;
            case 2:
                ((OrgEmployeeExtensionObject) obj).companyName = (String) value;
                return;
            case 3:
                ((OrgEmployeeExtensionObject) obj).deptList = (List) value;
                return;
            case 4:
                ((OrgEmployeeExtensionObject) obj).deptName = (String) value;
                return;
            case 5:
                ((OrgEmployeeExtensionObject) obj).empLabelScopes = (List) value;
                return;
            case 6:
                ((OrgEmployeeExtensionObject) obj).empSetting = (OrgEmpSettingObject) value;
                return;
            case 7:
                ((OrgEmployeeExtensionObject) obj).employDate = (Date) value;
                return;
            case 8:
                ((OrgEmployeeExtensionObject) obj).extNumber = (String) value;
                return;
            case 9:
                ((OrgEmployeeExtensionObject) obj).extPropertyObjectList = (List) value;
                return;
            case 10:
                ((OrgEmployeeExtensionObject) obj).extension = (String) value;
                return;
            case 11:
                ((OrgEmployeeExtensionObject) obj).externalTitle = (String) value;
                return;
            case 12:
                ((OrgEmployeeExtensionObject) obj).followRecordsBrief = (FollowRecordsBriefObject) value;
                return;
            case 13:
                ((OrgEmployeeExtensionObject) obj).follower = (OrgEmployeeExtensionObject) value;
                return;
            case 14:
                ((OrgEmployeeExtensionObject) obj).followerEmpName = (String) value;
                return;
            case 15:
                ((OrgEmployeeExtensionObject) obj).friendRequestRemark = (String) value;
                return;
            case 16:
                ((OrgEmployeeExtensionObject) obj).hasSubordinate = (Boolean) value;
                return;
            case 17:
                ((OrgEmployeeExtensionObject) obj).inviteChannel = (Boolean) value;
                return;
            case 18:
                ((OrgEmployeeExtensionObject) obj).inviteHrm = (Boolean) value;
                return;
            case 19:
                ((OrgEmployeeExtensionObject) obj).isDeptManager = (Boolean) value;
                return;
            case 20:
                ((OrgEmployeeExtensionObject) obj).isMainOrg = (Boolean) value;
                return;
            case 21:
                ((OrgEmployeeExtensionObject) obj).isOrgAuth = (Boolean) value;
                return;
            case 22:
                ((OrgEmployeeExtensionObject) obj).jobNumber = (String) value;
                return;
            case 23:
                ((OrgEmployeeExtensionObject) obj).labels = (List) value;
                return;
            case 24:
                ((OrgEmployeeExtensionObject) obj).mIsAdmin = (Boolean) value;
                return;
            case 25:
                ((OrgEmployeeExtensionObject) obj).mWorkStatusObject = (WorkStatusObject) value;
                return;
            case 26:
                ((OrgEmployeeExtensionObject) obj).masterUid = (Long) value;
                return;
            case 27:
                ((OrgEmployeeExtensionObject) obj).nodeItemObjectList = (List) value;
                return;
            case 28:
                ((OrgEmployeeExtensionObject) obj).orgAuthEmail = (String) value;
                return;
            case 29:
                ((OrgEmployeeExtensionObject) obj).orgAvatarMediaId = (String) value;
                return;
            case 30:
                ((OrgEmployeeExtensionObject) obj).orgDetail = (OrgInfoObject) value;
                return;
            case 31:
                ((OrgEmployeeExtensionObject) obj).orgEmail = (String) value;
                return;
            case 32:
                ((OrgEmployeeExtensionObject) obj).orgId = (Long) value;
                return;
            case 33:
                ((OrgEmployeeExtensionObject) obj).orgLevel = (Integer) value;
                return;
            case 34:
                ((OrgEmployeeExtensionObject) obj).orgMasterDisplayName = (String) value;
                return;
            case 35:
                ((OrgEmployeeExtensionObject) obj).orgMasterStaffId = (String) value;
                return;
            case 36:
                ((OrgEmployeeExtensionObject) obj).orgName = (String) value;
                return;
            case 37:
                ((OrgEmployeeExtensionObject) obj).orgNickName = (String) value;
                return;
            case 38:
                ((OrgEmployeeExtensionObject) obj).orgNickNamePinyin = (String) value;
                return;
            case 39:
                ((OrgEmployeeExtensionObject) obj).orgStaffId = (String) value;
                return;
            case 40:
                ((OrgEmployeeExtensionObject) obj).orgTitle = (String) value;
                return;
            case 41:
                ((OrgEmployeeExtensionObject) obj).orgUserGender = (String) value;
                return;
            case 42:
                ((OrgEmployeeExtensionObject) obj).orgUserMobile = (String) value;
                return;
            case 43:
                ((OrgEmployeeExtensionObject) obj).orgUserMobileDesensitize = (String) value;
                return;
            case 44:
                ((OrgEmployeeExtensionObject) obj).orgUserName = (String) value;
                return;
            case 45:
                ((OrgEmployeeExtensionObject) obj).orgUserNamePinyin = (String) value;
                return;
            case 46:
                ((OrgEmployeeExtensionObject) obj).orgWorkAddress = (String) value;
                return;
            case 47:
                ((OrgEmployeeExtensionObject) obj).origin = (Integer) value;
                return;
            case 48:
                ((OrgEmployeeExtensionObject) obj).originMeta = (String) value;
                return;
            case 49:
                ((OrgEmployeeExtensionObject) obj).permission = (OrgEmpPermissionObject) value;
                return;
            case 50:
                ((OrgEmployeeExtensionObject) obj).remark = (String) value;
                return;
            case 51:
                ((OrgEmployeeExtensionObject) obj).role = (Integer) value;
                return;
            case 52:
                ((OrgEmployeeExtensionObject) obj).roles = (List) value;
                return;
            case 53:
                ((OrgEmployeeExtensionObject) obj).sendActiveMessage = (Boolean) value;
                return;
            case 54:
                ((OrgEmployeeExtensionObject) obj).sendFriendRequest = (Boolean) value;
                return;
            case 55:
                ((OrgEmployeeExtensionObject) obj).spaceId = (Long) value;
                return;
            case 56:
                ((OrgEmployeeExtensionObject) obj).stateCode = (String) value;
                return;
            case 57:
                ((OrgEmployeeExtensionObject) obj).subChannelStatus = (Integer) value;
                return;
            case 58:
                ((OrgEmployeeExtensionObject) obj).superUserPermitStaffIds = (List) value;
                return;
            case 59:
                ((OrgEmployeeExtensionObject) obj).uid = (Long) value;
                return;
            case 60:
                ((OrgEmployeeExtensionObject) obj).unionInfo = (OrgUnionObject) value;
                return;
            case 61:
                ((OrgEmployeeExtensionObject) obj).ver = (Long) value;
                return;
            // Unknown indexes are ignored silently. A call with index 62 or -1 changes nothing and
            // throws nothing, so a mistyped index shows up only as a field that never gets set.
            default:
                return;
        }
    }

    /**
     * Returns the field numbered index, using the same numbering as setFieldValue, so reading
     * index i returns a value equal to what was last stored at index i. obj must be an
     * OrgEmployeeExtensionObject, or the cast throws. An index outside 0..61 yields null, which
     * looks the same as a field that is itself null.
     */
    @Override
    public final Object getFieldValue(Object obj, int index) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Each case returns the field as held by obj, with no copy made here. A List returned for
        // index 3, 23 or 58 is therefore the same list instance the object holds.
        switch (index) {
            case 0:
                return ((OrgEmployeeExtensionObject) obj).alertMsg;
            case 1:
                return ((OrgEmployeeExtensionObject) obj).bizCardMediaId;
            case 2:
                return ((OrgEmployeeExtensionObject) obj).companyName;
            case 3:
                return ((OrgEmployeeExtensionObject) obj).deptList;
            case 4:
                return ((OrgEmployeeExtensionObject) obj).deptName;
            case 5:
                return ((OrgEmployeeExtensionObject) obj).empLabelScopes;
            case 6:
                return ((OrgEmployeeExtensionObject) obj).empSetting;
            case 7:
                return ((OrgEmployeeExtensionObject) obj).employDate;
            case 8:
                return ((OrgEmployeeExtensionObject) obj).extNumber;
            case 9:
                return ((OrgEmployeeExtensionObject) obj).extPropertyObjectList;
            case 10:
                return ((OrgEmployeeExtensionObject) obj).extension;
            case 11:
                return ((OrgEmployeeExtensionObject) obj).externalTitle;
            case 12:
                return ((OrgEmployeeExtensionObject) obj).followRecordsBrief;
            case 13:
                return ((OrgEmployeeExtensionObject) obj).follower;
            case 14:
                return ((OrgEmployeeExtensionObject) obj).followerEmpName;
            case 15:
                return ((OrgEmployeeExtensionObject) obj).friendRequestRemark;
            case 16:
                // Because the return type is Object, values at the boolean, long and int indexes
                // come back as boxed wrappers, and callers must unbox them themselves.
                return ((OrgEmployeeExtensionObject) obj).hasSubordinate;
            case 17:
                return ((OrgEmployeeExtensionObject) obj).inviteChannel;
            case 18:
                return ((OrgEmployeeExtensionObject) obj).inviteHrm;
            case 19:
                return ((OrgEmployeeExtensionObject) obj).isDeptManager;
            case 20:
                return ((OrgEmployeeExtensionObject) obj).isMainOrg;
            case 21:
                return ((OrgEmployeeExtensionObject) obj).isOrgAuth;
            case 22:
                return ((OrgEmployeeExtensionObject) obj).jobNumber;
            case 23:
                return ((OrgEmployeeExtensionObject) obj).labels;
            case 24:
                return ((OrgEmployeeExtensionObject) obj).mIsAdmin;
            case 25:
                return ((OrgEmployeeExtensionObject) obj).mWorkStatusObject;
            case 26:
                return ((OrgEmployeeExtensionObject) obj).masterUid;
            case 27:
                return ((OrgEmployeeExtensionObject) obj).nodeItemObjectList;
            case 28:
                return ((OrgEmployeeExtensionObject) obj).orgAuthEmail;
            case 29:
                return ((OrgEmployeeExtensionObject) obj).orgAvatarMediaId;
            case 30:
                return ((OrgEmployeeExtensionObject) obj).orgDetail;
            case 31:
                return ((OrgEmployeeExtensionObject) obj).orgEmail;
            case 32:
                return ((OrgEmployeeExtensionObject) obj).orgId;
            case 33:
                return ((OrgEmployeeExtensionObject) obj).orgLevel;
            case 34:
                return ((OrgEmployeeExtensionObject) obj).orgMasterDisplayName;
            case 35:
                return ((OrgEmployeeExtensionObject) obj).orgMasterStaffId;
            case 36:
                return ((OrgEmployeeExtensionObject) obj).orgName;
            case 37:
                return ((OrgEmployeeExtensionObject) obj).orgNickName;
            case 38:
                return ((OrgEmployeeExtensionObject) obj).orgNickNamePinyin;
            case 39:
                return ((OrgEmployeeExtensionObject) obj).orgStaffId;
            case 40:
                return ((OrgEmployeeExtensionObject) obj).orgTitle;
            case 41:
                return ((OrgEmployeeExtensionObject) obj).orgUserGender;
            case 42:
                return ((OrgEmployeeExtensionObject) obj).orgUserMobile;
            case 43:
                return ((OrgEmployeeExtensionObject) obj).orgUserMobileDesensitize;
            case 44:
                return ((OrgEmployeeExtensionObject) obj).orgUserName;
            case 45:
                return ((OrgEmployeeExtensionObject) obj).orgUserNamePinyin;
            case 46:
                return ((OrgEmployeeExtensionObject) obj).orgWorkAddress;
            case 47:
                return ((OrgEmployeeExtensionObject) obj).origin;
            case 48:
                return ((OrgEmployeeExtensionObject) obj).originMeta;
            case 49:
                return ((OrgEmployeeExtensionObject) obj).permission;
            case 50:
                return ((OrgEmployeeExtensionObject) obj).remark;
            case 51:
                return ((OrgEmployeeExtensionObject) obj).role;
            case 52:
                return ((OrgEmployeeExtensionObject) obj).roles;
            case 53:
                return ((OrgEmployeeExtensionObject) obj).sendActiveMessage;
            case 54:
                return ((OrgEmployeeExtensionObject) obj).sendFriendRequest;
            case 55:
                return ((OrgEmployeeExtensionObject) obj).spaceId;
            case 56:
                return ((OrgEmployeeExtensionObject) obj).stateCode;
            case 57:
                return ((OrgEmployeeExtensionObject) obj).subChannelStatus;
            case 58:
                return ((OrgEmployeeExtensionObject) obj).superUserPermitStaffIds;
            case 59:
                return ((OrgEmployeeExtensionObject) obj).uid;
            case 60:
                return ((OrgEmployeeExtensionObject) obj).unionInfo;
            case 61:
                return ((OrgEmployeeExtensionObject) obj).ver;
            // Out-of-range indexes return null instead of throwing. A caller that must tell a bad
            // index from an unset field has to check the range 0..61 first.
            default:
                return null;
        }
    }

    /**
     * Builds the metadata table: entry i records index i, the field name, the name's bytes and the
     * Java type. Names follow case-sensitive ASCII order, where uppercase letters sort before
     * lowercase. That is why "empSetting" (6) precedes "employDate" (7), "mIsAdmin" (24) precedes
     * "masterUid" (26), and "orgWorkAddress" (46) precedes "origin" (47).
     */
    @Override
    protected final FieldInfo[] buildFieldInfos() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Size 62 covers indexes 0 through 61. Every slot is assigned below, so the returned array
        // has no null entries.
        FieldInfo[] fieldInfos = new FieldInfo[62];
        FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.index = 0;
        fieldInfo.name = "alertMsg";
        // The names are plain ASCII, so getBytes under an ASCII-compatible default charset such as
        // UTF-8 gives one byte per character; "alertMsg" becomes 8 bytes.
        fieldInfo.nameBytes = fieldInfo.name.getBytes();
        fieldInfo.type = String.class;
        fieldInfos[0] = fieldInfo;
        FieldInfo fieldInfo2 = new FieldInfo();
        fieldInfo2.index = 1;
        fieldInfo2.name = "bizCardMediaId";
        fieldInfo2.nameBytes = fieldInfo2.name.getBytes();
        fieldInfo2.type = String.class;
        fieldInfos[1] = fieldInfo2;
        FieldInfo fieldInfo3 = new FieldInfo();
        fieldInfo3.index = 2;
        fieldInfo3.name = "companyName";
        fieldInfo3.nameBytes = fieldInfo3.name.getBytes();
        fieldInfo3.type = String.class;
        fieldInfos[2] = fieldInfo3;
        FieldInfo fieldInfo4 = new FieldInfo();
        fieldInfo4.index = 3;
        fieldInfo4.name = "deptList";
        fieldInfo4.nameBytes = fieldInfo4.name.getBytes();
        // The generic type List<OrgDeptObject> is recorded as a ParameterizedTypeImpl, because
        // List.class alone would lose the element class. That element class matches the
        // OrgDeptSchema factory at slot 3 of both codec tables.
        fieldInfo4.type = new ParameterizedTypeImpl(List.class, new Type[]{OrgDeptObject.class}, null);
        fieldInfos[3] = fieldInfo4;
        FieldInfo fieldInfo5 = new FieldInfo();
        fieldInfo5.index = 4;
        fieldInfo5.name = "deptName";
        fieldInfo5.nameBytes = fieldInfo5.name.getBytes();
        fieldInfo5.type = String.class;
        fieldInfos[4] = fieldInfo5;
        FieldInfo fieldInfo6 = new FieldInfo();
        fieldInfo6.index = 5;
        fieldInfo6.name = "empLabelScopes";
        fieldInfo6.nameBytes = fieldInfo6.name.getBytes();
        // empLabelScopes declares the same element class as deptList, OrgDeptObject. Its codecs at
        // slot 5 also build an OrgDeptSchema.
        fieldInfo6.type = new ParameterizedTypeImpl(List.class, new Type[]{OrgDeptObject.class}, null);
        fieldInfos[5] = fieldInfo6;
        FieldInfo fieldInfo7 = new FieldInfo();
        fieldInfo7.index = 6;
        fieldInfo7.name = "empSetting";
        fieldInfo7.nameBytes = fieldInfo7.name.getBytes();
        fieldInfo7.type = OrgEmpSettingObject.class;
        fieldInfos[6] = fieldInfo7;
        FieldInfo fieldInfo8 = new FieldInfo();
        fieldInfo8.index = 7;
        fieldInfo8.name = "employDate";
        fieldInfo8.nameBytes = fieldInfo8.name.getBytes();
        fieldInfo8.type = Date.class;
        fieldInfos[7] = fieldInfo8;
        FieldInfo fieldInfo9 = new FieldInfo();
        fieldInfo9.index = 8;
        fieldInfo9.name = "extNumber";
        fieldInfo9.nameBytes = fieldInfo9.name.getBytes();
        fieldInfo9.type = String.class;
        fieldInfos[8] = fieldInfo9;
        FieldInfo fieldInfo10 = new FieldInfo();
        fieldInfo10.index = 9;
        fieldInfo10.name = "extPropertyObjectList";
        fieldInfo10.nameBytes = fieldInfo10.name.getBytes();
        fieldInfo10.type = new ParameterizedTypeImpl(List.class, new Type[]{OrgExtPropertyObject.class}, null);
        fieldInfos[9] = fieldInfo10;
        FieldInfo fieldInfo11 = new FieldInfo();
        fieldInfo11.index = 10;
        fieldInfo11.name = "extension";
        fieldInfo11.nameBytes = fieldInfo11.name.getBytes();
        fieldInfo11.type = String.class;
        fieldInfos[10] = fieldInfo11;
        FieldInfo fieldInfo12 = new FieldInfo();
        fieldInfo12.index = 11;
        fieldInfo12.name = "externalTitle";
        fieldInfo12.nameBytes = fieldInfo12.name.getBytes();
        fieldInfo12.type = String.class;
        fieldInfos[11] = fieldInfo12;
        FieldInfo fieldInfo13 = new FieldInfo();
        fieldInfo13.index = 12;
        fieldInfo13.name = "followRecordsBrief";
        fieldInfo13.nameBytes = fieldInfo13.name.getBytes();
        fieldInfo13.type = FollowRecordsBriefObject.class;
        fieldInfos[12] = fieldInfo13;
        FieldInfo fieldInfo14 = new FieldInfo();
        fieldInfo14.index = 13;
        fieldInfo14.name = "follower";
        fieldInfo14.nameBytes = fieldInfo14.name.getBytes();
        // The follower entry names the owning class itself, so the metadata for index 13 points
        // back to this schema's own object type.
        fieldInfo14.type = OrgEmployeeExtensionObject.class;
        fieldInfos[13] = fieldInfo14;
        FieldInfo fieldInfo15 = new FieldInfo();
        fieldInfo15.index = 14;
        fieldInfo15.name = "followerEmpName";
        fieldInfo15.nameBytes = fieldInfo15.name.getBytes();
        fieldInfo15.type = String.class;
        fieldInfos[14] = fieldInfo15;
        FieldInfo fieldInfo16 = new FieldInfo();
        fieldInfo16.index = 15;
        fieldInfo16.name = "friendRequestRemark";
        fieldInfo16.nameBytes = fieldInfo16.name.getBytes();
        fieldInfo16.type = String.class;
        fieldInfos[15] = fieldInfo16;
        FieldInfo fieldInfo17 = new FieldInfo();
        fieldInfo17.index = 16;
        fieldInfo17.name = "hasSubordinate";
        fieldInfo17.nameBytes = fieldInfo17.name.getBytes();
        // Boolean.TYPE is the primitive boolean class, not Boolean.class. The setter still
        // receives and casts a boxed Boolean for this index.
        fieldInfo17.type = Boolean.TYPE;
        fieldInfos[16] = fieldInfo17;
        FieldInfo fieldInfo18 = new FieldInfo();
        fieldInfo18.index = 17;
        fieldInfo18.name = "inviteChannel";
        fieldInfo18.nameBytes = fieldInfo18.name.getBytes();
        fieldInfo18.type = Boolean.TYPE;
        fieldInfos[17] = fieldInfo18;
        FieldInfo fieldInfo19 = new FieldInfo();
        fieldInfo19.index = 18;
        fieldInfo19.name = "inviteHrm";
        fieldInfo19.nameBytes = fieldInfo19.name.getBytes();
        fieldInfo19.type = Boolean.TYPE;
        fieldInfos[18] = fieldInfo19;
        FieldInfo fieldInfo20 = new FieldInfo();
        fieldInfo20.index = 19;
        fieldInfo20.name = "isDeptManager";
        fieldInfo20.nameBytes = fieldInfo20.name.getBytes();
        fieldInfo20.type = Boolean.TYPE;
        fieldInfos[19] = fieldInfo20;
        FieldInfo fieldInfo21 = new FieldInfo();
        fieldInfo21.index = 20;
        fieldInfo21.name = "isMainOrg";
        fieldInfo21.nameBytes = fieldInfo21.name.getBytes();
        fieldInfo21.type = Boolean.TYPE;
        fieldInfos[20] = fieldInfo21;
        FieldInfo fieldInfo22 = new FieldInfo();
        fieldInfo22.index = 21;
        fieldInfo22.name = "isOrgAuth";
        fieldInfo22.nameBytes = fieldInfo22.name.getBytes();
        fieldInfo22.type = Boolean.TYPE;
        fieldInfos[21] = fieldInfo22;
        FieldInfo fieldInfo23 = new FieldInfo();
        fieldInfo23.index = 22;
        fieldInfo23.name = "jobNumber";
        fieldInfo23.nameBytes = fieldInfo23.name.getBytes();
        fieldInfo23.type = String.class;
        fieldInfos[22] = fieldInfo23;
        FieldInfo fieldInfo24 = new FieldInfo();
        fieldInfo24.index = 23;
        fieldInfo24.name = "labels";
        fieldInfo24.nameBytes = fieldInfo24.name.getBytes();
        fieldInfo24.type = new ParameterizedTypeImpl(List.class, new Type[]{LabelObject.class}, null);
        fieldInfos[23] = fieldInfo24;
        FieldInfo fieldInfo25 = new FieldInfo();
        fieldInfo25.index = 24;
        fieldInfo25.name = "mIsAdmin";
        fieldInfo25.nameBytes = fieldInfo25.name.getBytes();
        fieldInfo25.type = Boolean.TYPE;
        fieldInfos[24] = fieldInfo25;
        FieldInfo fieldInfo26 = new FieldInfo();
        fieldInfo26.index = 25;
        fieldInfo26.name = "mWorkStatusObject";
        fieldInfo26.nameBytes = fieldInfo26.name.getBytes();
        fieldInfo26.type = WorkStatusObject.class;
        fieldInfos[25] = fieldInfo26;
        FieldInfo fieldInfo27 = new FieldInfo();
        fieldInfo27.index = 26;
        fieldInfo27.name = "masterUid";
        fieldInfo27.nameBytes = fieldInfo27.name.getBytes();
        // Long.TYPE is the primitive long class. Indexes 26, 32, 55, 59 and 61 all use it, and
        // none of them uses Long.class.
        fieldInfo27.type = Long.TYPE;
        fieldInfos[26] = fieldInfo27;
        FieldInfo fieldInfo28 = new FieldInfo();
        fieldInfo28.index = 27;
        fieldInfo28.name = "nodeItemObjectList";
        fieldInfo28.nameBytes = fieldInfo28.name.getBytes();
        fieldInfo28.type = new ParameterizedTypeImpl(List.class, new Type[]{OrgNodeItemObject.class}, null);
        fieldInfos[27] = fieldInfo28;
        FieldInfo fieldInfo29 = new FieldInfo();
        fieldInfo29.index = 28;
        fieldInfo29.name = "orgAuthEmail";
        fieldInfo29.nameBytes = fieldInfo29.name.getBytes();
        fieldInfo29.type = String.class;
        fieldInfos[28] = fieldInfo29;
        FieldInfo fieldInfo30 = new FieldInfo();
        fieldInfo30.index = 29;
        fieldInfo30.name = "orgAvatarMediaId";
        fieldInfo30.nameBytes = fieldInfo30.name.getBytes();
        fieldInfo30.type = String.class;
        fieldInfos[29] = fieldInfo30;
        FieldInfo fieldInfo31 = new FieldInfo();
        fieldInfo31.index = 30;
        fieldInfo31.name = "orgDetail";
        fieldInfo31.nameBytes = fieldInfo31.name.getBytes();
        fieldInfo31.type = OrgInfoObject.class;
        fieldInfos[30] = fieldInfo31;
        FieldInfo fieldInfo32 = new FieldInfo();
        fieldInfo32.index = 31;
        fieldInfo32.name = "orgEmail";
        fieldInfo32.nameBytes = fieldInfo32.name.getBytes();
        fieldInfo32.type = String.class;
        fieldInfos[31] = fieldInfo32;
        FieldInfo fieldInfo33 = new FieldInfo();
        fieldInfo33.index = 32;
        fieldInfo33.name = "orgId";
        fieldInfo33.nameBytes = fieldInfo33.name.getBytes();
        fieldInfo33.type = Long.TYPE;
        fieldInfos[32] = fieldInfo33;
        FieldInfo fieldInfo34 = new FieldInfo();
        fieldInfo34.index = 33;
        fieldInfo34.name = "orgLevel";
        fieldInfo34.nameBytes = fieldInfo34.name.getBytes();
        // orgLevel is declared as primitive int. IntegerEncoders and IntegerDecoders at slot 33
        // pair with it, as they do for origin (47) and role (51).
        fieldInfo34.type = Integer.TYPE;
        fieldInfos[33] = fieldInfo34;
        FieldInfo fieldInfo35 = new FieldInfo();
        fieldInfo35.index = 34;
        fieldInfo35.name = "orgMasterDisplayName";
        fieldInfo35.nameBytes = fieldInfo35.name.getBytes();
        fieldInfo35.type = String.class;
        fieldInfos[34] = fieldInfo35;
        FieldInfo fieldInfo36 = new FieldInfo();
        fieldInfo36.index = 35;
        fieldInfo36.name = "orgMasterStaffId";
        fieldInfo36.nameBytes = fieldInfo36.name.getBytes();
        fieldInfo36.type = String.class;
        fieldInfos[35] = fieldInfo36;
        FieldInfo fieldInfo37 = new FieldInfo();
        fieldInfo37.index = 36;
        fieldInfo37.name = "orgName";
        fieldInfo37.nameBytes = fieldInfo37.name.getBytes();
        fieldInfo37.type = String.class;
        fieldInfos[36] = fieldInfo37;
        FieldInfo fieldInfo38 = new FieldInfo();
        fieldInfo38.index = 37;
        fieldInfo38.name = "orgNickName";
        fieldInfo38.nameBytes = fieldInfo38.name.getBytes();
        fieldInfo38.type = String.class;
        fieldInfos[37] = fieldInfo38;
        FieldInfo fieldInfo39 = new FieldInfo();
        fieldInfo39.index = 38;
        fieldInfo39.name = "orgNickNamePinyin";
        fieldInfo39.nameBytes = fieldInfo39.name.getBytes();
        fieldInfo39.type = String.class;
        fieldInfos[38] = fieldInfo39;
        FieldInfo fieldInfo40 = new FieldInfo();
        fieldInfo40.index = 39;
        fieldInfo40.name = "orgStaffId";
        fieldInfo40.nameBytes = fieldInfo40.name.getBytes();
        fieldInfo40.type = String.class;
        fieldInfos[39] = fieldInfo40;
        FieldInfo fieldInfo41 = new FieldInfo();
        fieldInfo41.index = 40;
        fieldInfo41.name = "orgTitle";
        fieldInfo41.nameBytes = fieldInfo41.name.getBytes();
        fieldInfo41.type = String.class;
        fieldInfos[40] = fieldInfo41;
        FieldInfo fieldInfo42 = new FieldInfo();
        fieldInfo42.index = 41;
        fieldInfo42.name = "orgUserGender";
        fieldInfo42.nameBytes = fieldInfo42.name.getBytes();
        fieldInfo42.type = String.class;
        fieldInfos[41] = fieldInfo42;
        FieldInfo fieldInfo43 = new FieldInfo();
        fieldInfo43.index = 42;
        fieldInfo43.name = "orgUserMobile";
        fieldInfo43.nameBytes = fieldInfo43.name.getBytes();
        fieldInfo43.type = String.class;
        fieldInfos[42] = fieldInfo43;
        FieldInfo fieldInfo44 = new FieldInfo();
        fieldInfo44.index = 43;
        fieldInfo44.name = "orgUserMobileDesensitize";
        fieldInfo44.nameBytes = fieldInfo44.name.getBytes();
        fieldInfo44.type = String.class;
        fieldInfos[43] = fieldInfo44;
        FieldInfo fieldInfo45 = new FieldInfo();
        fieldInfo45.index = 44;
        fieldInfo45.name = "orgUserName";
        fieldInfo45.nameBytes = fieldInfo45.name.getBytes();
        fieldInfo45.type = String.class;
        fieldInfos[44] = fieldInfo45;
        FieldInfo fieldInfo46 = new FieldInfo();
        fieldInfo46.index = 45;
        fieldInfo46.name = "orgUserNamePinyin";
        fieldInfo46.nameBytes = fieldInfo46.name.getBytes();
        fieldInfo46.type = String.class;
        fieldInfos[45] = fieldInfo46;
        FieldInfo fieldInfo47 = new FieldInfo();
        fieldInfo47.index = 46;
        fieldInfo47.name = "orgWorkAddress";
        fieldInfo47.nameBytes = fieldInfo47.name.getBytes();
        fieldInfo47.type = String.class;
        fieldInfos[46] = fieldInfo47;
        FieldInfo fieldInfo48 = new FieldInfo();
        fieldInfo48.index = 47;
        fieldInfo48.name = "origin";
        fieldInfo48.nameBytes = fieldInfo48.name.getBytes();
        fieldInfo48.type = Integer.TYPE;
        fieldInfos[47] = fieldInfo48;
        FieldInfo fieldInfo49 = new FieldInfo();
        fieldInfo49.index = 48;
        fieldInfo49.name = "originMeta";
        fieldInfo49.nameBytes = fieldInfo49.name.getBytes();
        fieldInfo49.type = String.class;
        fieldInfos[48] = fieldInfo49;
        FieldInfo fieldInfo50 = new FieldInfo();
        fieldInfo50.index = 49;
        fieldInfo50.name = "permission";
        fieldInfo50.nameBytes = fieldInfo50.name.getBytes();
        fieldInfo50.type = OrgEmpPermissionObject.class;
        fieldInfos[49] = fieldInfo50;
        FieldInfo fieldInfo51 = new FieldInfo();
        fieldInfo51.index = 50;
        fieldInfo51.name = "remark";
        fieldInfo51.nameBytes = fieldInfo51.name.getBytes();
        fieldInfo51.type = String.class;
        fieldInfos[50] = fieldInfo51;
        FieldInfo fieldInfo52 = new FieldInfo();
        fieldInfo52.index = 51;
        fieldInfo52.name = "role";
        fieldInfo52.nameBytes = fieldInfo52.name.getBytes();
        fieldInfo52.type = Integer.TYPE;
        fieldInfos[51] = fieldInfo52;
        FieldInfo fieldInfo53 = new FieldInfo();
        fieldInfo53.index = 52;
        fieldInfo53.name = "roles";
        fieldInfo53.nameBytes = fieldInfo53.name.getBytes();
        // roles is a List of boxed Integer. Its codecs at slot 52 wrap the scalar codecs in a list
        // codec rather than using the Integer codecs.
        fieldInfo53.type = new ParameterizedTypeImpl(List.class, new Type[]{Integer.class}, null);
        fieldInfos[52] = fieldInfo53;
        FieldInfo fieldInfo54 = new FieldInfo();
        fieldInfo54.index = 53;
        fieldInfo54.name = "sendActiveMessage";
        fieldInfo54.nameBytes = fieldInfo54.name.getBytes();
        fieldInfo54.type = Boolean.TYPE;
        fieldInfos[53] = fieldInfo54;
        FieldInfo fieldInfo55 = new FieldInfo();
        fieldInfo55.index = 54;
        fieldInfo55.name = "sendFriendRequest";
        fieldInfo55.nameBytes = fieldInfo55.name.getBytes();
        fieldInfo55.type = Boolean.TYPE;
        fieldInfos[54] = fieldInfo55;
        FieldInfo fieldInfo56 = new FieldInfo();
        fieldInfo56.index = 55;
        fieldInfo56.name = "spaceId";
        fieldInfo56.nameBytes = fieldInfo56.name.getBytes();
        fieldInfo56.type = Long.TYPE;
        fieldInfos[55] = fieldInfo56;
        FieldInfo fieldInfo57 = new FieldInfo();
        fieldInfo57.index = 56;
        fieldInfo57.name = "stateCode";
        fieldInfo57.nameBytes = fieldInfo57.name.getBytes();
        fieldInfo57.type = String.class;
        fieldInfos[56] = fieldInfo57;
        FieldInfo fieldInfo58 = new FieldInfo();
        fieldInfo58.index = 57;
        fieldInfo58.name = "subChannelStatus";
        fieldInfo58.nameBytes = fieldInfo58.name.getBytes();
        // The boxed Integer.class used here differs from the Integer.TYPE declared for orgLevel,
        // origin and role.
        fieldInfo58.type = Integer.class;
        fieldInfos[57] = fieldInfo58;
        FieldInfo fieldInfo59 = new FieldInfo();
        fieldInfo59.index = 58;
        fieldInfo59.name = "superUserPermitStaffIds";
        fieldInfo59.nameBytes = fieldInfo59.name.getBytes();
        // List<String>; like roles, its codecs at slot 58 wrap the scalar codecs in a list codec.
        fieldInfo59.type = new ParameterizedTypeImpl(List.class, new Type[]{String.class}, null);
        fieldInfos[58] = fieldInfo59;
        FieldInfo fieldInfo60 = new FieldInfo();
        fieldInfo60.index = 59;
        fieldInfo60.name = "uid";
        fieldInfo60.nameBytes = fieldInfo60.name.getBytes();
        fieldInfo60.type = Long.TYPE;
        fieldInfos[59] = fieldInfo60;
        FieldInfo fieldInfo61 = new FieldInfo();
        fieldInfo61.index = 60;
        fieldInfo61.name = "unionInfo";
        fieldInfo61.nameBytes = fieldInfo61.name.getBytes();
        fieldInfo61.type = OrgUnionObject.class;
        fieldInfos[60] = fieldInfo61;
        FieldInfo fieldInfo62 = new FieldInfo();
        fieldInfo62.index = 61;
        fieldInfo62.name = "ver";
        fieldInfo62.nameBytes = fieldInfo62.name.getBytes();
        fieldInfo62.type = Long.TYPE;
        fieldInfos[61] = fieldInfo62;
        // Every call builds a fresh array and 62 fresh FieldInfo objects; nothing is cached inside
        // this method.
        return fieldInfos;
    }

    // One encoder per field, in the same order as the field indexes above.
    @Override
    protected final void encodeFields(FieldEncoder encoder) {
        // Fills one encoder per index, then hands the array and this schema to encoder. That
        // encoder must be a MessageEncoder, or the final cast throws ClassCastException. Slot i
        // must pair with FieldInfo i and with case i of both accessors. Putting a codec in the
        // wrong slot would code one field with another field's codec.
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Same size as the FieldInfo table, 62. Every slot from 0 to 61 is assigned below.
        FieldEncoder[] fieldEncoders = new FieldEncoder[62];
        // Strings, booleans, longs and subChannelStatus all share ScalarEncoders.instance();
        // alertMsg at index 0 is the first of these.
        fieldEncoders[0] = ScalarEncoders.instance();
        fieldEncoders[1] = ScalarEncoders.instance();
        fieldEncoders[2] = ScalarEncoders.instance();
        // A list of nested objects wraps the element schema's encoder in ListEncoder.of. The
        // factory returns a new OrgDeptSchema whenever ObjectSchema.forClass asks for a schema for
        // OrgDeptObject, and its result is typed only as Schema.
        fieldEncoders[3] = ListEncoder.of(ObjectSchema.forClass(OrgDeptObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgDeptSchema();
            }
        }).encoder());
        fieldEncoders[4] = ScalarEncoders.instance();
        // Same construction as slot 3, because empLabelScopes also holds OrgDeptObject elements.
        // Each slot gets its own anonymous factory instance.
        fieldEncoders[5] = ListEncoder.of(ObjectSchema.forClass(OrgDeptObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgDeptSchema();
            }
        }).encoder());
        // A single nested object uses the element schema's encoder directly, with no ListEncoder
        // wrapper.
        fieldEncoders[6] = ObjectSchema.forClass(OrgEmpSettingObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgEmpSettingSchema();
            }
        }).encoder();
        // employDate at index 7 has its own codec pair: DateEncoders here and DateDecoders at the
        // same slot in decodeFields.
        fieldEncoders[7] = DateEncoders.instance();
        fieldEncoders[8] = ScalarEncoders.instance();
        // The factory for OrgExtPropertyObject returns an OrgExtPropertyObjectCodec, which serves
        // as the element Schema for the list at index 9.
        fieldEncoders[9] = ListEncoder.of(ObjectSchema.forClass(OrgExtPropertyObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgExtPropertyObjectCodec();
            }
        }).encoder());
        fieldEncoders[10] = ScalarEncoders.instance();
        fieldEncoders[11] = ScalarEncoders.instance();
        fieldEncoders[12] = ObjectSchema.forClass(FollowRecordsBriefObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new FollowRecordsBriefSchema();
            }
        }).encoder();
        // Index 13 refers back to this class. The factory returns a new OrgEmployeeExtensionSchema
        // and is handed to ObjectSchema.forClass instead of a schema being constructed directly in
        // this method.
        fieldEncoders[13] = ObjectSchema.forClass(OrgEmployeeExtensionObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgEmployeeExtensionSchema();
            }
        }).encoder();
        fieldEncoders[14] = ScalarEncoders.instance();
        fieldEncoders[15] = ScalarEncoders.instance();
        // Indexes 16 to 21 are the boolean flags. They use the same scalar encoder as the string
        // fields on either side of them.
        fieldEncoders[16] = ScalarEncoders.instance();
        fieldEncoders[17] = ScalarEncoders.instance();
        fieldEncoders[18] = ScalarEncoders.instance();
        fieldEncoders[19] = ScalarEncoders.instance();
        fieldEncoders[20] = ScalarEncoders.instance();
        fieldEncoders[21] = ScalarEncoders.instance();
        fieldEncoders[22] = ScalarEncoders.instance();
        fieldEncoders[23] = ListEncoder.of(ObjectSchema.forClass(LabelObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new LabelSchema();
            }
        }).encoder());
        fieldEncoders[24] = ScalarEncoders.instance();
        // The single nested WorkStatusObject at index 25 takes the encoder of the schema produced
        // by its factory, WorkStatusSchema.
        fieldEncoders[25] = ObjectSchema.forClass(WorkStatusObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new WorkStatusSchema();
            }
        }).encoder();
        fieldEncoders[26] = ScalarEncoders.instance();
        fieldEncoders[27] = ListEncoder.of(ObjectSchema.forClass(OrgNodeItemObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgNodeItemSchema();
            }
        }).encoder());
        fieldEncoders[28] = ScalarEncoders.instance();
        fieldEncoders[29] = ScalarEncoders.instance();
        // orgDetail at index 30 is a single nested OrgInfoObject, coded through the encoder of an
        // OrgInfoSchema.
        fieldEncoders[30] = ObjectSchema.forClass(OrgInfoObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgInfoSchema();
            }
        }).encoder();
        fieldEncoders[31] = ScalarEncoders.instance();
        fieldEncoders[32] = ScalarEncoders.instance();
        // orgLevel (33), origin (47) and role (51) are the only slots that use IntegerEncoders.
        fieldEncoders[33] = IntegerEncoders.instance();
        fieldEncoders[34] = ScalarEncoders.instance();
        fieldEncoders[35] = ScalarEncoders.instance();
        fieldEncoders[36] = ScalarEncoders.instance();
        fieldEncoders[37] = ScalarEncoders.instance();
        fieldEncoders[38] = ScalarEncoders.instance();
        fieldEncoders[39] = ScalarEncoders.instance();
        fieldEncoders[40] = ScalarEncoders.instance();
        fieldEncoders[41] = ScalarEncoders.instance();
        fieldEncoders[42] = ScalarEncoders.instance();
        fieldEncoders[43] = ScalarEncoders.instance();
        fieldEncoders[44] = ScalarEncoders.instance();
        fieldEncoders[45] = ScalarEncoders.instance();
        fieldEncoders[46] = ScalarEncoders.instance();
        fieldEncoders[47] = IntegerEncoders.instance();
        fieldEncoders[48] = ScalarEncoders.instance();
        // permission at index 49 is a single nested OrgEmpPermissionObject, coded through the
        // encoder of an OrgEmpPermissionSchema.
        fieldEncoders[49] = ObjectSchema.forClass(OrgEmpPermissionObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgEmpPermissionSchema();
            }
        }).encoder();
        fieldEncoders[50] = ScalarEncoders.instance();
        fieldEncoders[51] = IntegerEncoders.instance();
        // roles, a List<Integer>, wraps the scalar encoder rather than IntegerEncoders, so its
        // elements are coded like other scalars.
        fieldEncoders[52] = ListEncoder.of(ScalarEncoders.instance());
        fieldEncoders[53] = ScalarEncoders.instance();
        fieldEncoders[54] = ScalarEncoders.instance();
        fieldEncoders[55] = ScalarEncoders.instance();
        fieldEncoders[56] = ScalarEncoders.instance();
        // subChannelStatus at 57 is an Integer coded by the scalar encoder, in line with its boxed
        // Integer.class FieldInfo.
        fieldEncoders[57] = ScalarEncoders.instance();
        // The List<String> of superUserPermitStaffIds wraps the scalar encoder in a list encoder.
        fieldEncoders[58] = ListEncoder.of(ScalarEncoders.instance());
        fieldEncoders[59] = ScalarEncoders.instance();
        // unionInfo at index 60 is a single nested OrgUnionObject, coded through the encoder of an
        // OrgUnionSchema.
        fieldEncoders[60] = ObjectSchema.forClass(OrgUnionObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgUnionSchema();
            }
        }).encoder();
        // ver at 61 fills the last slot. After it, the complete array goes to
        // MessageEncoder.encode together with this schema.
        fieldEncoders[61] = ScalarEncoders.instance();
        ((MessageEncoder) encoder).encode(fieldEncoders, this);
    }

    /**
     * Delegates entirely to SchemaDescriptor.toBytes with this schema. The class stores no
     * descriptor bytes of its own.
     */
    @Override
    protected final byte[] getDescriptorBytes() {
        return SchemaDescriptor.toBytes(this);
    }

    // One decoder per field, in the same order as the field indexes above.
    @Override
    protected final void decodeFields(FieldDecoder decoder, boolean lazy) {
        // Mirrors encodeFields: it builds one decoder per index, then hands the array and this
        // schema to decoder, which must be a MessageDecoder or the final cast throws. The lazy
        // flag is passed to every nested-object decoder, including those wrapped in ListDecoder.
        // It is not passed to the scalar, integer or date decoders.
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Size and order must match the encoder table, because slot k decodes what slot k of
        // encodeFields encodes. For example, slot 7 pairs DateEncoders with DateDecoders, and slot
        // 33 pairs IntegerEncoders with IntegerDecoders.
        FieldDecoder[] fieldDecoders = new FieldDecoder[62];
        fieldDecoders[0] = ScalarDecoders.instance();
        fieldDecoders[1] = ScalarDecoders.instance();
        fieldDecoders[2] = ScalarDecoders.instance();
        // A list of nested objects wraps the element decoder with new ListDecoder(...), where the
        // encoder side uses ListEncoder.of. The element decoder is obtained with the current lazy
        // flag.
        fieldDecoders[3] = new ListDecoder(ObjectSchema.forClass(OrgDeptObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgDeptSchema();
            }
        }).decoder(lazy));
        fieldDecoders[4] = ScalarDecoders.instance();
        fieldDecoders[5] = new ListDecoder(ObjectSchema.forClass(OrgDeptObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgDeptSchema();
            }
        }).decoder(lazy));
        fieldDecoders[6] = ObjectSchema.forClass(OrgEmpSettingObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgEmpSettingSchema();
            }
        }).decoder(lazy);
        // employDate at index 7 is read back through DateDecoders, matching DateEncoders in the
        // same slot.
        fieldDecoders[7] = DateDecoders.instance();
        fieldDecoders[8] = ScalarDecoders.instance();
        fieldDecoders[9] = new ListDecoder(ObjectSchema.forClass(OrgExtPropertyObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgExtPropertyObjectCodec();
            }
        }).decoder(lazy));
        fieldDecoders[10] = ScalarDecoders.instance();
        fieldDecoders[11] = ScalarDecoders.instance();
        fieldDecoders[12] = ObjectSchema.forClass(FollowRecordsBriefObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new FollowRecordsBriefSchema();
            }
        }).decoder(lazy);
        // Self-referential slot: follower values are decoded through a fresh
        // OrgEmployeeExtensionSchema from the factory, with the same lazy flag passed down.
        fieldDecoders[13] = ObjectSchema.forClass(OrgEmployeeExtensionObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgEmployeeExtensionSchema();
            }
        }).decoder(lazy);
        fieldDecoders[14] = ScalarDecoders.instance();
        fieldDecoders[15] = ScalarDecoders.instance();
        fieldDecoders[16] = ScalarDecoders.instance();
        fieldDecoders[17] = ScalarDecoders.instance();
        fieldDecoders[18] = ScalarDecoders.instance();
        fieldDecoders[19] = ScalarDecoders.instance();
        fieldDecoders[20] = ScalarDecoders.instance();
        fieldDecoders[21] = ScalarDecoders.instance();
        fieldDecoders[22] = ScalarDecoders.instance();
        fieldDecoders[23] = new ListDecoder(ObjectSchema.forClass(LabelObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new LabelSchema();
            }
        }).decoder(lazy));
        fieldDecoders[24] = ScalarDecoders.instance();
        fieldDecoders[25] = ObjectSchema.forClass(WorkStatusObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new WorkStatusSchema();
            }
        }).decoder(lazy);
        fieldDecoders[26] = ScalarDecoders.instance();
        fieldDecoders[27] = new ListDecoder(ObjectSchema.forClass(OrgNodeItemObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgNodeItemSchema();
            }
        }).decoder(lazy));
        fieldDecoders[28] = ScalarDecoders.instance();
        fieldDecoders[29] = ScalarDecoders.instance();
        fieldDecoders[30] = ObjectSchema.forClass(OrgInfoObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgInfoSchema();
            }
        }).decoder(lazy);
        fieldDecoders[31] = ScalarDecoders.instance();
        fieldDecoders[32] = ScalarDecoders.instance();
        // IntegerDecoders for orgLevel match IntegerEncoders at slot 33. The same pairing holds at
        // slots 47 and 51.
        fieldDecoders[33] = IntegerDecoders.instance();
        fieldDecoders[34] = ScalarDecoders.instance();
        fieldDecoders[35] = ScalarDecoders.instance();
        fieldDecoders[36] = ScalarDecoders.instance();
        fieldDecoders[37] = ScalarDecoders.instance();
        fieldDecoders[38] = ScalarDecoders.instance();
        fieldDecoders[39] = ScalarDecoders.instance();
        fieldDecoders[40] = ScalarDecoders.instance();
        fieldDecoders[41] = ScalarDecoders.instance();
        fieldDecoders[42] = ScalarDecoders.instance();
        fieldDecoders[43] = ScalarDecoders.instance();
        fieldDecoders[44] = ScalarDecoders.instance();
        fieldDecoders[45] = ScalarDecoders.instance();
        fieldDecoders[46] = ScalarDecoders.instance();
        fieldDecoders[47] = IntegerDecoders.instance();
        fieldDecoders[48] = ScalarDecoders.instance();
        fieldDecoders[49] = ObjectSchema.forClass(OrgEmpPermissionObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgEmpPermissionSchema();
            }
        }).decoder(lazy);
        fieldDecoders[50] = ScalarDecoders.instance();
        fieldDecoders[51] = IntegerDecoders.instance();
        // The roles list is decoded as a list of scalar elements, matching
        // ListEncoder.of(ScalarEncoders.instance()) at slot 52.
        fieldDecoders[52] = new ListDecoder(ScalarDecoders.instance());
        fieldDecoders[53] = ScalarDecoders.instance();
        fieldDecoders[54] = ScalarDecoders.instance();
        fieldDecoders[55] = ScalarDecoders.instance();
        fieldDecoders[56] = ScalarDecoders.instance();
        // subChannelStatus uses ScalarDecoders, matching its encoder, rather than the
        // IntegerDecoders used for the other Integer fields.
        fieldDecoders[57] = ScalarDecoders.instance();
        fieldDecoders[58] = new ListDecoder(ScalarDecoders.instance());
        fieldDecoders[59] = ScalarDecoders.instance();
        // unionInfo at 60 uses the decoder of an OrgUnionSchema, built with the same lazy flag as
        // the other nested slots.
        fieldDecoders[60] = ObjectSchema.forClass(OrgUnionObject.class, new Schema.Factory() {
            @Override
            public final Schema create() {
                return new OrgUnionSchema();
            }
        }).decoder(lazy);
        // ver at 61 completes the table before it is handed to MessageDecoder.decode.
        fieldDecoders[61] = ScalarDecoders.instance();
        ((MessageDecoder) decoder).decode(fieldDecoders, this);
    }
}
