/*
 * Models one call-log entry: a single, group, VoIP, video, business or system call, with its
 * participants, caller, timestamps and flags. An entry is filled from an IM message's extension
 * map, from an ApmtConfRecordItem, or from explicit values, and can be passed through an Android
 * Parcel. Callers then use the is*() predicates to classify the call type. Several predicates also
 * read the current user's organizations through UserAccountManager or ContactInterface. These
 * decide which contact and customer actions the entry qualifies for. writeToParcel and the Parcel
 * constructor must keep the same array layout and field order, or restored fields shift into the
 * wrong slots.
 */
package com.alibaba.android.teleconf.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.teleconf.mozi.object.ExternalUserObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.Message;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.NumberUtils;
import unnamed.JsonUtils;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.TimeFormatter;

public class ConfRecordItem implements Parcelable, Serializable {
    private static final String TAG = ConfRecordItem.class.getSimpleName();

    /**
     * Values for recordStatus; fromJson falls back to STATUS_DISCONNECTED when the status
     * extension cannot be parsed, and isMissedVoIPCall treats that value as not answered.
     */
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_DISCONNECTED = 0;

    /**
     * 单人语音通话
     */
    public static final int CALLTYPE_SINGLE = 0;
    /**
     * 语音群组通话
     */
    public static final int CALLTYPE_MULTI = 1;
    /**
     * VOIP语音通话
     */
    public static final int CALLTYPE_VOIP = 2;
    /**
     * VOIP语音群组通话
     */
    public static final int CALLTYPE_VOIP_MULTI = 3;
    /**
     * 单人视频通话
     */
    public static final int CALLTYPE_VIDEO_SINGLE = 4;
    /**
     * 视频群组通话
     */
    public static final int CALLTYPE_VIDEO_MULTI = 5;
    /**
     * 业务通话
     */
    public static final int CALLTYPE_BIZ = 6;

    /**
     * 系统电话
     */
    public static final int CALLTYPE_SYS_CALL = 7;

    /**
     * 会话Session ID
     */
    public String callSessionId;

    /**
     * 会话类型
     */
    public int callType;

    /**
     * 服务端记录ID
     */
    public long recordId;

    /**
     * 连接状态
     */
    public int recordStatus;

    /**
     * 在线状态
     */
    public Boolean isUserActive;

    /**
     * Plain flag read back by isCanShowAddExternal(); it is not written to the Parcel, so a
     * restored copy always starts with false.
     */
    public boolean isCanShowAddExternal = false;

    /**
     * 没接电话数
     */
    public int noAnswerCount;

    /**
     * 一组Uid, 分割符是逗号
     */
    public String targetUids;

    /**
     * Names may be joined with the "、" separator, which convertNick splits on.
     */
    public String targetNicks;

    public String mConfTitle;

    /**
     * Counted by getMemberCount alongside the uids, and parcelled separately as a typed list after
     * the primitive arrays.
     */
    public List<ExternalUserObject> externalUsers;

    public String targetNumber;

    public String targetTitle;

    /**
     * For message-built entries this is a copy of targetUids; for appointment entries it is the
     * session id with a "v_" or "a_" prefix.
     */
    public String recordKey;

    public String targetMediaId;

    public String phoneNum;

    public long beginTime;

    public long lastTime;

    /**
     * Time when call comes
     */
    public long ringTime;

    /**
     * Time when you answered this call
     */
    public long answerTime;

    /**
     * Time when call is hung up
     */
    public long hangupTime;

    public long msgId;

    public String dingId;

    public long orgId;

    /**
     * fromJson recomputes this from the uid, nick and number fields, so the default true only
     * holds for entries built by the other constructors.
     */
    public boolean isValid = true;

    public String callerNumber;

    public boolean isFixLine;

    /**
     * Nullable so that "not reported" can be told apart from false; isExternal() maps null to
     * false.
     */
    public Boolean isExternal;

    /**
     * Only its sign matters to callers: isDingSimCard is true for any value above zero.
     */
    private int dingSimCard;

    public Boolean isColleague;

    public String callerNick;

    public long callerId;

    public boolean isSelfCanVisitExternal = false;

    public boolean isSystemCallLog;//is system call log`s record

    public boolean isOutgoing;

    public boolean isMoziConf;

    public boolean isYourVIP;

    /**
     * Extension keys read by fromJson from the incoming Message; they must match the keys the
     * sender writes, since an unknown key just leaves the field at its default.
     */
    private static final String KEY_TARGET_NICKS = "targetNicks";
    private static final String KEY_TARGET_UIDS = "targetUids";
    private static final String KEY_EXTERNAL_USERS = "externalUsers";
    private static final String KEY_TARGET_NUMBER = "targetNumber";
    private static final String KEY_TARGET_TITLE = "targetTitle";
    private static final String KEY_CALL_TYPE = "callType";
    private static final String KEY_STATUS = "status";
    private static final String KEY_BEGIN_TIME = "beginTime";
    private static final String KEY_LAST_TIME = "lastTime";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_DING_ID = "dingId";
    private static final String KEY_ORG_ID = "orgId";
    private static final String KEY_CALLER_NUM = "callerNumber";
    private static final String KEY_CALLER_ID = "callerId";
    private static final String KEY_IS_FIX_LINE = "isCallerFixline"; // 是否固话
    private static final String KEY_CALLER_NICK = "callerNick"; // 呼叫者name
    private static final String KEY_IS_EXTERNAL = "isExternal"; //是否是外部联系人
    private static final String KEY_IS_COLLEAGUE = "isColleague"; //是否是同事
    private static final String KEY_DING_SIM_CARD = "dingSIMCard";
    private static final String KEY_RECORD_ID = "recordId";
    private static final String KEY_IS_VIP = "isYourVIP";
    private static final String KEY_AVATAR_MEDIA_ID = "avatarMediaId";
    private static final String KEY_RING_TIME = "ringTime";
    private static final String KEY_ANSWER_TIME = "answerTime";
    private static final String KEY_HANGUP_TIME = "hangupTime";
    private static final String KEY_CONF_TITLE = "confTitle";


    /**
     * Lets Android rebuild entries and typed arrays from a Parcel through the Parcel constructor.
     */
    public static final Creator<ConfRecordItem> CREATOR = new Creator<ConfRecordItem>() {
        @Override
        public ConfRecordItem createFromParcel(Parcel parcel) {
            return new ConfRecordItem(parcel);
        }

        @Override
        public ConfRecordItem[] newArray(int i) {
            return new ConfRecordItem[i];
        }
    };

    /**
     * The arrays are sized from the current, still-default fields only so that their lengths match
     * what writeToParcel wrote. Android's read*Array methods need the given array to have exactly
     * the stored length, so adding a field here without adding it in writeToParcel at the same
     * position breaks reading.
     */
    public ConfRecordItem(Parcel parcel) {
        String[] first = new String[]{
                targetNicks,
                targetUids,
                targetNumber,
                targetTitle,
                recordKey,
                callSessionId,
                dingId,
                phoneNum,
                callerNumber,
                targetMediaId,
                callerNick
        };
        parcel.readStringArray(first);
        targetNicks = first[0];
        targetUids = first[1];
        targetNumber = first[2];
        targetTitle = first[3];
        recordKey = first[4];
        callSessionId = first[5];
        dingId = first[6];
        phoneNum = first[7];
        callerNumber = first[8];
        targetMediaId = first[9];
        callerNick = first[10];

        // Four ints in the order callType, recordStatus, noAnswerCount, dingSimCard, matching
        // writeToParcel.
        int[] second = new int[]{
                callType,
                recordStatus,
                noAnswerCount,
                dingSimCard
        };
        parcel.readIntArray(second);
        callType = second[0];
        recordStatus = second[1];
        noAnswerCount = second[2];
        dingSimCard = second[3];

        // Eight longs, in the same order that writeToParcel writes them.
        long[] third = new long[]{
                callerId,
                beginTime,
                lastTime,
                msgId,
                orgId,
                ringTime,
                answerTime,
                hangupTime
        };
        parcel.readLongArray(third);
        callerId = third[0];
        beginTime = third[1];
        lastTime = third[2];
        msgId = third[3];
        orgId = third[4];
        ringTime = third[5];
        answerTime = third[6];
        hangupTime = third[7];

        // Nullable Booleans were written as false when null, so after a round trip isUserActive,
        // isExternal and isColleague are never null but false. isMoziConf and mConfTitle are not
        // part of the Parcel at all.
        boolean[] fourth = new boolean[]{
                isUserActive == null ? false : isUserActive,
                isValid,
                isFixLine,
                isExternal == null ? false : isExternal,
                isColleague == null ? false : isColleague,
                isSelfCanVisitExternal,
                isSystemCallLog,
                isOutgoing,
                isYourVIP
        };
        parcel.readBooleanArray(fourth);
        isUserActive = fourth[0];
        isValid = fourth[1];
        isFixLine = fourth[2];
        isExternal = fourth[3];
        isColleague = fourth[4];
        isSelfCanVisitExternal = fourth[5];
        isSystemCallLog = fourth[6];
        isOutgoing = fourth[7];
        isYourVIP = fourth[8];

        // Must be read last, because writeToParcel writes the typed list after the four arrays.
        externalUsers = parcel.createTypedArrayList(ExternalUserObject.CREATOR);
    }

    /**
     * A null message leaves every field at its default, including isValid = true. Only
     * NumberFormatException is caught; it is logged, and fields already set by fromJson before the
     * failure stay set.
     */
    public ConfRecordItem(Message message) {
        if (message != null) {
            try {
                fromJson(message);
            } catch (NumberFormatException e) {
                Logger4.log("tele_conf", TAG, AppStringUtils.concat(new String[]{"ConfRecordItem, fromJson ", e.getMessage()}));
            }
        }
    }

    /**
     * Only the two appointment conference types set callType and recordKey. For any other
     * confType, callType stays 0, which is CALLTYPE_SINGLE, and recordKey stays null, while the
     * remaining fields are still copied.
     */
    public ConfRecordItem(ApmtConfRecordItem apmtConfRecordItem) {
        if (apmtConfRecordItem != null) {
            if (apmtConfRecordItem.confType == ApmtBaseObject.ApmtConfType.APMT_VIDEO_EXTRA) {
                callType = CALLTYPE_VIDEO_MULTI;
                // For example, sessionId "abc" gives recordKey "v_abc"; the audio branch below
                // would give "a_abc", so the prefix keeps video and audio keys apart.
                recordKey = AppStringUtils.concat(new String[]{"v_", apmtConfRecordItem.sessionId});
            } else if (apmtConfRecordItem.confType == ApmtBaseObject.ApmtConfType.APMT_VOIP_CONF) {
                callType = CALLTYPE_VOIP_MULTI;
                recordKey = AppStringUtils.concat(new String[]{"a_", apmtConfRecordItem.sessionId});
            }
            callSessionId = apmtConfRecordItem.sessionId;
            callerId = apmtConfRecordItem.callerId;
            beginTime = apmtConfRecordItem.beginTime;
            noAnswerCount = 0;
            callerNick = apmtConfRecordItem.callerNick;
            targetMediaId = apmtConfRecordItem.avatarMediaId;
            isMoziConf = apmtConfRecordItem.isMoziConf;
            mConfTitle = apmtConfRecordItem.confTitle;
        }
    }

    /**
     * Builds an entry directly with no parsing; the number goes into phoneNum, not targetNumber,
     * and isValid keeps its default true.
     */
    public ConfRecordItem(String nicks, String title, String number, int type, int status, long begin, long last) {
        this.targetNicks = nicks;
        this.targetTitle = title;
        this.phoneNum = number;
        this.callType = type;
        this.recordStatus = status;
        this.beginTime = begin;
        this.lastTime = last;
    }


    /**
     * Copies each extension into its field only when the value is non-empty, so missing keys leave
     * earlier values or defaults untouched. Numeric values go through NumberUtils with a fallback,
     * for example callType falls back to CALLTYPE_SINGLE and times to 0. Several fields are then
     * derived from the parsed ones, so the derivations must stay after the copying.
     */
    protected void fromJson(Message message) {
        if (!TextUtils.isEmpty(message.extension(KEY_RECORD_ID))) {
            this.recordId = NumberUtils.parseLong(message.extension(KEY_RECORD_ID), 0);
        }
        if (!TextUtils.isEmpty(message.extension(KEY_TARGET_NICKS))) {
            this.targetNicks = message.extension(KEY_TARGET_NICKS);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_TARGET_UIDS))) {
            this.targetUids = message.extension(KEY_TARGET_UIDS);
        }
        if (!TextUtils.isEmpty(message.extension(KEY_EXTERNAL_USERS))) {
            this.externalUsers = JsonUtils.parseList(message.extension(KEY_EXTERNAL_USERS), ExternalUserObject.class);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_TARGET_NUMBER))) {
            this.targetNumber = message.extension(KEY_TARGET_NUMBER);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_TARGET_TITLE))) {
            this.targetTitle = message.extension(KEY_TARGET_TITLE);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_CALL_TYPE))) {
            this.callType = NumberUtils.parseInt(message.extension(KEY_CALL_TYPE), CALLTYPE_SINGLE);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_CALLER_ID))) {
            this.callerId = NumberUtils.parseLong(message.extension(KEY_CALLER_ID), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_STATUS))) {
            this.recordStatus = NumberUtils.parseInt(message.extension(KEY_STATUS), STATUS_DISCONNECTED);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_BEGIN_TIME))) {
            this.beginTime = NumberUtils.parseLong(message.extension(KEY_BEGIN_TIME), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_LAST_TIME))) {
            this.lastTime = NumberUtils.parseLong(message.extension(KEY_LAST_TIME), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_RING_TIME))) {
            this.ringTime = NumberUtils.parseLong(message.extension(KEY_RING_TIME), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_ANSWER_TIME))) {
            this.answerTime = NumberUtils.parseLong(message.extension(KEY_ANSWER_TIME), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_HANGUP_TIME))) {
            this.hangupTime = NumberUtils.parseLong(message.extension(KEY_HANGUP_TIME), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_SESSION_ID))) {
            this.callSessionId = message.extension(KEY_SESSION_ID);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_DING_ID))) {
            this.dingId = message.extension(KEY_DING_ID);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_AVATAR_MEDIA_ID))) {
            this.targetMediaId = message.extension(KEY_AVATAR_MEDIA_ID);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_CALLER_NICK))) {
            this.callerNick = message.extension(KEY_CALLER_NICK);
        }

        // An entry is valid only with uids and at least a nick or a number. For example, uids
        // "1,2" with an empty nick and number "138" is valid, while empty uids is never valid.
        if (TextUtils.isEmpty(targetUids) || (TextUtils.isEmpty(targetNicks) && TextUtils.isEmpty(targetNumber))) {
            this.isValid = false;
        } else {
            this.isValid = true;
        }

        msgId = message.messageId();

        // set user online status by default
        this.isUserActive = true;
        this.noAnswerCount = 0;
        // The uid string doubles as the record key and phoneNum mirrors targetNumber, so both
        // depend on the assignments above running first.
        this.recordKey = targetUids;
        if (!TextUtils.isEmpty(message.extension(KEY_ORG_ID))) {
            this.orgId = NumberUtils.parseLong(message.extension(KEY_ORG_ID), 0);
        }

        this.phoneNum = targetNumber;

        if (!TextUtils.isEmpty(message.extension(KEY_CALLER_NUM))) {
            this.callerNumber = message.extension(KEY_CALLER_NUM);
        }

        // Boolean.valueOf gives true only for "true", ignoring case; any other text, and a missing
        // key, yields false.
        if (!TextUtils.isEmpty(message.extension(KEY_IS_FIX_LINE))) {
            this.isFixLine = Boolean.valueOf(message.extension(KEY_IS_FIX_LINE));
        } else {
            this.isFixLine = false;
        }

        if (!TextUtils.isEmpty(message.extension(KEY_IS_EXTERNAL))) {
            this.isExternal = Boolean.valueOf(message.extension(KEY_IS_EXTERNAL));
        }

        if (!TextUtils.isEmpty(message.extension(KEY_IS_COLLEAGUE))) {
            this.isColleague = Boolean.valueOf(message.extension(KEY_IS_COLLEAGUE));
        }

        if (!TextUtils.isEmpty(message.extension(KEY_DING_SIM_CARD))) {
            this.dingSimCard = NumberUtils.parseInt(message.extension(KEY_DING_SIM_CARD), 0);
        }

        if (!TextUtils.isEmpty(message.extension(KEY_IS_VIP))) {
            this.isYourVIP = Boolean.valueOf(message.extension(KEY_IS_VIP));
        }

        if (!TextUtils.isEmpty(message.extension(KEY_CONF_TITLE))) {
            this.mConfTitle = message.extension(KEY_CONF_TITLE);
        }
    }

    /**
     * Marks the first of several nicks with the localized caller label. For example, "A、B、C"
     * becomes "A" plus the label followed by "、B、C". A single nick or an empty value is left
     * unchanged.
     */
    private void convertNick() {
        if (!TextUtils.isEmpty(targetNicks)) {
            String[] temps = targetNicks.split("、");
            DDStringBuilder result = DDStringBuilderProxy.getDDStringBuilder();
            // The trailing loop re-adds "、" between the remaining names but not after the last
            // one.
            if (temps.length > 1) {
                result.append(temps[0])
                        .append(AppContextHolder.get().getContext().getString(R.string.caller))
                        .append("、");

                for (int i = 1; i < temps.length; i++) {
                    if (i == temps.length - 1) {
                        result.append(temps[i]);
                    } else {
                        result.append(temps[i]).append("、");
                    }
                }
                targetNicks = result.toString();
            }
        }
    }

    /**
     * Null counts as inactive; fromJson sets this to true for every message-built entry.
     */
    public boolean isUserActive() {
        return isUserActive != null && isUserActive;
    }

    /**
     * The day string for beginTime is compared with the localized "today" resource, so this is
     * true only when TimeFormatter returns exactly that resource text for today's date.
     */
    public boolean isToday() {
        // beginTime is scaled by 1000 before formatting, so it is treated here as a count of
        // seconds.
        String dayIndex = TimeFormatter.formatDay(beginTime * 1000);
        if (TextUtils.isEmpty(dayIndex)) {
            return false;
        }
        String today = AppContextHolder.get().getContext().getResources().getString(R.string.calendar_today);
        return dayIndex.equals(today);
    }

    public boolean isPhoneNumExist() {
        return !TextUtils.isEmpty(phoneNum);
    }

    public boolean isBizCall() {
        return callType == CALLTYPE_BIZ;
    }

    public boolean isColleague() {
        return isColleague != null && isColleague;
    }

    public boolean isFixLine() {
        return isFixLine;
    }

    /**
     * True when orgId matches any org of the current user from UserAccountManager. It is false
     * when there is no current user or no org list.
     */
    public boolean isOrgIdValid() {
        UserProfileExtensionObject user = UserAccountManager.get().getCurrentUser();
        if (user != null) {
            List<OrgEmployeeExtensionObject> orgs = user.orgEmployees;
            if (orgs != null) {
                for (OrgEmployeeExtensionObject org : orgs) {
                    if (org != null && org.orgId == orgId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses ContactInterface's profile and matches against orgDetail.orgId, not org.orgId. It
     * returns the first matching corpId, or null when nothing matches.
     */
    public String getOrgCorpId() {
        String corpId = null;
        UserProfileExtensionObject user = ContactInterface.getInstance().getCurrentUserProfile();
        if (user != null) {
            List<OrgEmployeeExtensionObject> orgs = user.orgEmployees;
            if (orgs != null) {
                for (OrgEmployeeExtensionObject org : orgs) {
                    if (org != null && org.orgDetail != null && org.orgDetail.orgId == orgId) {
                        corpId = org.orgDetail.corpId;
                        break;
                    }
                }
            }
        }
        return corpId;
    }

    public boolean isExternal() {
        return isExternal != null && isExternal;
    }

    /**
     * A missing main org counts as id 0, which passes the check below.
     */
    public boolean isOrgOpenExternalFunction() {
        OrgEmployeeExtensionObject org = ContactInterface.getInstance().getMainOrgEmployee();
        long mainOrgId = org != null ? org.orgId : 0L;
        // org 21001 is excluded, both as main org and as the record's org
        return mainOrgId != 21001L && orgId != 21001L;
    }

    public boolean isSelfCanVisitExternal() {
        return isSelfCanVisitExternal;
    }

    public boolean isCanShowAddExternal() {
        return isCanShowAddExternal;
    }

    /**
     * Shown only for business calls from one of the user's orgs with the external feature on,
     * where the other side is an external contact who is not a colleague, and the user may visit
     * externals.
     */
    public boolean isShowWriteVisitRecord() {
        return isBizCall() && isOrgIdValid() && isOrgOpenExternalFunction() && !isColleague() && isExternal() && isSelfCanVisitExternal();
    }

    /**
     * Opposite contact case to the visit record: the other side must not already be external, and
     * a phone number is required.
     */
    public boolean isShowAddExternalContact() {
        return isBizCall() && isOrgIdValid() && isOrgOpenExternalFunction() && isPhoneNumExist() && !isColleague() && !isExternal();
    }

    /**
     * Needs a caller number that is not a fixed line. It does not check the user's orgs, unlike
     * the two predicates above.
     */
    public boolean isShowPotentialCustomer() {
        return isBizCall() && !isColleague() && isOrgOpenExternalFunction() && !TextUtils.isEmpty(callerNumber) && !isFixLine;
    }

    public boolean isDingSimCard() {
        return dingSimCard > 0;
    }

    public boolean isSystemCallLog() {
        return isSystemCallLog;
    }

    public void setSystemCallLog(boolean systemCallLog) {
        isSystemCallLog = systemCallLog;
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public void setOutgoing(boolean outgoing) {
        isOutgoing = outgoing;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public boolean isSystemCall() {
        return callType == CALLTYPE_SYS_CALL;
    }

    /**
     * Group types; the business and system-call types are counted as single calls by
     * isSingleUserCall instead.
     */
    public boolean isMultiUserCall() {
        return CALLTYPE_MULTI == callType || CALLTYPE_VIDEO_MULTI == callType || CALLTYPE_VOIP_MULTI == callType;
    }

    /**
     * Every defined type except the three group ones; an unknown callType value matches neither
     * this nor isMultiUserCall.
     */
    public boolean isSingleUserCall() {
        return callType == CALLTYPE_SINGLE || CALLTYPE_VOIP == callType || CALLTYPE_VIDEO_SINGLE == callType || CALLTYPE_BIZ == callType || CALLTYPE_SYS_CALL == callType;
    }

    public boolean isVideoUserCall() {
        return CALLTYPE_VIDEO_MULTI == callType || CALLTYPE_VIDEO_SINGLE == callType;
    }

    public boolean isVoipConfCall() {
        return CALLTYPE_VOIP_MULTI == callType;
    }

    /**
     * A VoIP call that never connected and that the current user did not place, so an unanswered
     * incoming call.
     */
    public boolean isMissedVoIPCall() {
        return CALLTYPE_VOIP == callType && recordStatus == STATUS_DISCONNECTED && callerId != UserAccountManager.get().getUid();
    }

    /**
     * Splits targetUids on commas and keeps the nonzero values. For example, "12,abc,0,34" gives
     * [12, 34], since an entry that fails to parse takes the fallback 0 and is dropped. A null
     * targetUids gives an empty list, never null.
     */
    public List<Long> getTargetUidList() {
        List<Long> list = new LinkedList<Long>();
        if (targetUids != null) {
            String[] uids = targetUids.split(",");
            if (uids != null && uids.length > 0) {
                for (String uid : uids) {
                    long id = NumberUtils.parseLong(uid, 0);
                    if (id != 0) {
                        list.add(id);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Internal uids plus external users; for example, "12,34" with one external user gives 3.
     */
    public int getMemberCount() {
        List<Long> list = getTargetUidList();
        int count = list == null ? 0 : list.size();
        return count + (externalUsers == null ? 0 : externalUsers.size());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four arrays and then the typed list must be written in the same order the Parcel
     * constructor reads them. Nullable Booleans are written as false when null, and isMoziConf,
     * mConfTitle and isCanShowAddExternal are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        String[] first = new String[]{
                targetNicks,
                targetUids,
                targetNumber,
                targetTitle,
                recordKey,
                callSessionId,
                dingId,
                phoneNum,
                callerNumber,
                targetMediaId,
                callerNick
        };
        parcel.writeStringArray(first);
        int[] second = new int[]{
                callType,
                recordStatus,
                noAnswerCount,
                dingSimCard
        };
        parcel.writeIntArray(second);
        long[] third = new long[]{
                callerId,
                beginTime,
                lastTime,
                msgId,
                orgId,
                ringTime,
                answerTime,
                hangupTime
        };
        parcel.writeLongArray(third);
        boolean[] fourth = new boolean[]{
                isUserActive == null ? false : isUserActive,
                isValid,
                isFixLine,
                isExternal == null ? false : isExternal,
                isColleague == null ? false : isColleague,
                isSelfCanVisitExternal,
                isSystemCallLog,
                isOutgoing,
                isYourVIP
        };
        parcel.writeBooleanArray(fourth);
        parcel.writeTypedList(externalUsers);
    }
}
