/*
 * Loads a conversation's members and turns them into UserIdentityObjects through a chain of
 * asynchronous callbacks. ConversationCallback receives the conversation, records its org data and
 * lists its members; MembersCallback collects their nonzero openIds and splits them into batches
 * of at most 500. The batches run one after another, with the fetcher's batchIndex selecting the
 * current one. Org conversations go through employee info, optional cached profiles and a name
 * lookup; other conversations go through user profiles and group nicks. Each batch appends to
 * members, and after the last batch the callback receives the conversation and the identity list,
 * while failures go to reportError.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MembersFetcher {
  /**
   * Upper bound on the uids per profile or employee request; for example, 1200 uids become batches
   * of 500, 500 and 200.
   */
  private final int batchSize = 500;

  public String conversationId;

  Conversation conversation;

  long ownerId;

  long orgId;

  /**
   * Set when the conversation's tag is 2, which sends the batches to employee lookups instead of
   * profile lookups.
   */
  boolean isOrg;

  /**
   * Grows across batches and is converted in one pass only after the last batch.
   */
  ArrayList<ConversationMember> members = new ArrayList<>();

  Callback<ConversationMembersInfo> callback;

  /**
   * Index of the batch currently in flight; a batch is the last one when this equals its batch
   * count minus one.
   */
  int batchIndex = 0;

  /**
   * Taken from the extra bundle; when true, members are listed through BotService instead of
   * ConversationService.
   */
  boolean hasRobot;

  public boolean enabled;

  public MembersFetcher(String conversationId, Callback<ConversationMembersInfo> callback, Bundle extra) {
    this.conversationId = conversationId;
    this.callback = callback;
    if (extra != null) {
      hasRobot = extra.getBoolean("intent_key_contains_robot", false);
    }
  }

  // Converts the collected members into identity objects, preferring the conversation nick when both name and pinyin are set
  static ArrayList<UserIdentityObject> toUserIdentityObjects(List<ConversationMember> members) {
    // Null input returns null. Members without a profile, and those whose identity conversion
    // yields null, are left out of the result.
    if (members == null) {
      return null;
    }
    ArrayList<UserIdentityObject> list = new ArrayList<>();
    for (ConversationMember member : members) {
      if (member != null && member.profile != null) {
        if (!TextUtils.isEmpty(member.nick) && !TextUtils.isEmpty(member.nickPinyin)) {
          // This writes into the member's profile object itself, so the nick remains on that
          // profile after the call.
          member.profile.nick = member.nick;
          member.profile.nickPinyin = member.nickPinyin;
        }
        UserIdentityObject userIdentityObject = UserIdentityObject.getUserIdentityObject(member.profile);
        if (userIdentityObject != null) {
          userIdentityObject.oid = member.oid;
          list.add(userIdentityObject);
        }
      }
    }
    return list;
  }

  /**
   * First step of the chain: handles the conversation lookup and starts the member listing.
   */
  public static final class ConversationCallback implements Callback {
    final MembersFetcher fetcher;

    public ConversationCallback(MembersFetcher fetcher) {
      this.fetcher = fetcher;
    }

    public final void onProgress(Object id, int progress) {
    }

    public final void onSuccess(Object result) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Conversation conversation = (Conversation) result;
      fetcher.conversation = conversation;
      // A missing conversation is reported with code "0" and the localized unknown-error text.
      if (fetcher.conversation == null) {
        Logger2.log("im", null, "MembersFetcher getConversation is null");
        fetcher.reportError("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
      } else {
        fetcher.ownerId = fetcher.conversation.getOwnerId();
        fetcher.isOrg = conversation.tag() == 2;
        if (fetcher.isOrg) {
          try {
            // If parsing fails, the exception is logged and orgId keeps its current value while
            // the fetch continues.
            fetcher.orgId = ConversationUtils.getOrgId(conversation);
          } catch (NumberFormatException e) {
            e.printStackTrace();
            Logger2.log("im", null, AppStringUtils.concat(new String[]{"MembersFetcher orgId exception:", e.toString()}));
          }
        }
        MembersCallback membersCallback = new MembersCallback(fetcher);
        if (fetcher.hasRobot) {
          // The member callback is wrapped in CallbackAdapter for the robot-inclusive listing; the
          // other branch passes it directly.
          BotService.getInstance().listRobotMembers(fetcher.conversation.conversationId(), 0, 2147483646, new CallbackAdapter(membersCallback));
        } else {
          IMEngine.getIMService(ConversationService.class).listMembers(membersCallback, fetcher.conversation.conversationId(), 0, 2147483646);
        }
      }
    }

    public final void onException(String code, String reason) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Logger2.log("im", null, AppStringUtils.concat(new String[]{"MembersFetcher", " getConversation exception,code:", code, ",reason:", reason}));
      fetcher.reportError(code, reason);
    }
  }

  /**
   * Second step of the chain: turns the member list into uid batches and picks the lookup path.
   */
  static final class MembersCallback implements Callback {
    final MembersFetcher fetcher;

    MembersCallback(MembersFetcher fetcher) {
      this.fetcher = fetcher;
    }

    public final void onProgress(Object id, int progress) {
    }

    public final void onSuccess(Object result) {
      List<Member> members = null;
      int i;
      List list;
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      members = (List<Member>) result;
      if (members == null || members.isEmpty()) {
        Logger2.log("im", null, "MembersFetcher listMembers null");
        fetcher.reportError("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
      } else {
        ArrayList<Long> uids = new ArrayList();
        for (Member member : members) {
          // Null members, null users and openId 0 are skipped; duplicate uids are kept here and
          // removed only within each batch later.
          if (!(member == null || member.user() == null || member.user().openId() == 0)) {
            uids.add(Long.valueOf(member.user().openId()));
          }
        }
        if (uids.isEmpty()) {
          Logger2.log("im", null, "MembersFetcher listMembers uids empty");
          fetcher.reportError("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
        } else {
          list = new ArrayList();
          i = uids.size();
          if (i > fetcher.batchSize) {
            int batchCount;
            // Ceiling division. For 1001 uids, 1001 % 500 is 1, so there are 3 batches: [0,500),
            // [500,1000) and [1000,1001), with the last one clipped by the check below.
            if (i % fetcher.batchSize == 0) {
              batchCount = i / fetcher.batchSize;
            } else {
              batchCount = (i / fetcher.batchSize) + 1;
            }
            for (int j = 0; j < batchCount; j++) {
              int index = j * fetcher.batchSize;
              if (index + fetcher.batchSize > i) {
                list.add(uids.subList(index, i));
              } else {
                list.add(uids.subList(index, index + fetcher.batchSize));
              }
            }
          } else {
            // With 500 uids or fewer, the whole list forms a single batch.
            list.add(uids);
          }
          if (fetcher.isOrg) {
            fetcher.fetchEmployeeInfoBatch(list);
          } else {
            fetcher.fetchProfileBatch(list);
          }
        }
      }
    }

    public final void onException(String code, String reason) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Logger2.log("im", null, AppStringUtils.concat(new String[]{"MembersFetcher listMembers exception,code:", code, ",reason:", reason}));
      fetcher.reportError(code, reason);
    }
  }

  /**
   * Handles one batch of the org path, carrying the batch count, all the batches and this batch's
   * uids so that the next batch can be started.
   */
  static final class EmployeeInfoCallback implements AsyncCallback {

    final int batchCount;

    final MembersFetcher fetcher;

    final List batches;

    final List uids;

    EmployeeInfoCallback(MembersFetcher fetcher, int batchCount, List batches, List uids) {
      this.fetcher = fetcher;
      this.batchCount = batchCount;
      this.batches = batches;
      this.uids = uids;
    }

    public final void onProgress(Object id, int progress) {
    }

    public final void onDataReceived(Object data) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      List<EmployInfoResult> receivedEmployees = (List<EmployInfoResult>) data;
      if (receivedEmployees != null) {
        // The switch defaults to true. When it is off, members are built without profiles; when it
        // is on, profiles for the same uids are loaded first and passed back into collectMembers.
        if (!SwitchConfigManager.getInstance().getBoolean("f_switch_im_replace_get_profile_cache", true)) {
          collectMembers(receivedEmployees, null);
        } else {
          ProfileCache.loadProfiles(this.uids, false, false, new EmployeeProfileCallback(this, receivedEmployees));
        }
      }
    }

    public final void onException(String code, String reason) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Logger2.log("im", null, AppStringUtils.concat("MembersFetcher getUserEmployeeInfoBatches exception,code:", code, ",reason:", reason));
      this.fetcher.reportError(code, reason);
    }

    /**
     * A null store gives every member a null profile. Otherwise each employee's profile is looked
     * up by uid in the store.
     */
    void collectMembers(List<EmployInfoResult> results, AppRecordStore<UserProfileObject> appRecordStore) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      ArrayList<ConversationMember> memberList = new ArrayList<>();
      for (EmployInfoResult employInfoResult : results) {
        if (employInfoResult != null) {
          if (!(employInfoResult.employee == null)) {
            UserProfileObject profile = appRecordStore == null ? null : appRecordStore.get(employInfoResult.employee.uid.longValue(), null);
            ConversationMember conversationMember = ConversationMember.fromEmployee(this.fetcher.orgId, employInfoResult, profile, false);
            NameResult nameWrapper = NameInterface.getInstance().a(this.fetcher.conversation.conversationId(), this.fetcher.orgId, employInfoResult.employee.uid.longValue(), ConversationUtils.getNameScheme(this.fetcher.conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.MEMBER));
            // A valid name result overrides the member's nick and pinyin, which
            // toUserIdentityObjects later copies into the profile.
            if (nameWrapper != null && nameWrapper.isValid()) {
              conversationMember.nick = nameWrapper.name;
              conversationMember.nickPinyin = nameWrapper.pinyin;
            }
            if (conversationMember != null) {
              memberList.add(conversationMember);
            }
          }
        }
      }
      this.fetcher.members.addAll(memberList);
      // With 3 batches, indexes 0 and 1 advance to the next batch and index 2 delivers the result,
      // so only one request is ever in flight.
      if (this.fetcher.batchIndex == this.batchCount - 1) {
        if (this.fetcher.callback != null) {
          ConversationMembersInfo conversationMembersInfo = new ConversationMembersInfo();
          conversationMembersInfo.mConversation = this.fetcher.conversation;
          conversationMembersInfo.mUserIdentityObjectList = toUserIdentityObjects(this.fetcher.members);
          this.fetcher.callback.onSuccess(conversationMembersInfo);
        }
      } else {
        MembersFetcher membersFetcher = this.fetcher;
        membersFetcher.batchIndex++;
        this.fetcher.fetchEmployeeInfoBatch(this.batches);
      }
    }
  }

  /**
   * Handles one batch of the non-org path: it turns profiles into members, then requests group
   * nicks for the same uids before the batch counts as done.
   */
  static class UserProfileCallback implements AsyncCallback {
    final MembersFetcher fetcher;

    final int batchCount;

    final List uids;

    final List batches;

    public UserProfileCallback(MembersFetcher fetcher, List uids, int batchCount, List batches) {
      this.fetcher = fetcher;
      this.uids = uids;
      this.batchCount = batchCount;
      this.batches = batches;
    }

    public void onProgress(Object id, int progress) {

    }

    @Override
    public void onDataReceived(Object data) {
      List profileList;
      profileList = (List)data;
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      List userProfileObjectList = profileList;
      final ArrayList<ConversationMember> profileMembers = new ArrayList<ConversationMember>();
      if (userProfileObjectList != null) {
        Iterator userProfileObjectIterator = userProfileObjectList.iterator();
        while (userProfileObjectIterator.hasNext()) {
          UserProfileObject userProfileObject = (UserProfileObject)userProfileObjectIterator.next();
          // Profiles that produce no member are dropped before the group nick lookup.
          ConversationMember conversationMember = ConversationMember.fromProfile(userProfileObject, false);
          if (conversationMember == null) continue;
          profileMembers.add(conversationMember);
        }
      }
      IMEngine.getIMService(GroupNickService.class).getGroupNick(this.fetcher.conversation.conversationId(), this.uids, new GroupNickCallback(this, profileMembers));
    }

    @Override
    public void onException(String code, String reason) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Logger2.log("im", null, AppStringUtils.concat("MembersFetcher getUserProfileList exception,code:", code, ",reason:", reason));
      this.fetcher.reportError(code, reason);
    }
  }

  /**
   * Requests user profiles for the batch at batchIndex, carrying the batch list forward so that
   * GroupNickCallback can start the next batch.
   */
  void fetchProfileBatch(List<List<Long>> batches) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    int size = batches.size();

    List<Long> uids = new ArrayList<>();

    // get current batch
    if (batchIndex >= batches.size() || batchIndex < 0) {
      Logger2.log("im", null, AppStringUtils.concat("MembersFetcher getUserProfileBatches index exception,index=", String.valueOf(batchIndex), ",size:", String.valueOf(batches.size())));
      reportError("0", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
      return;
    }
    // The HashSet removes duplicate uids within this batch only and does not keep their order.
    uids.addAll(new HashSet<>(batches.get(batchIndex)));

    // send request
    UserProfileCallback callback = new UserProfileCallback(this, uids, size, batches);
    ContactInterface.getInstance().getUserProfiles(uids,
            (AsyncCallback<List<UserProfileObject>>) callback, true);
  }

  /**
   * Bridges the profile cache back into the employee batch: the received data is treated as the
   * record store used by collectMembers.
   */
  static final class EmployeeProfileCallback implements AsyncCallback {
    final EmployeeInfoCallback employeeInfoCallback;

    final List employees;

    EmployeeProfileCallback(EmployeeInfoCallback employeeInfoCallback, List employees) {
      this.employeeInfoCallback = employeeInfoCallback;
      this.employees = employees;
    }

    public final void onProgress(Object id, int progress) {
    }

    public final void onDataReceived(Object data) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      this.employeeInfoCallback.collectMembers(this.employees, (AppRecordStore) data);
    }

    public final void onException(String code, String reason) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Logger2.log("im", null, AppStringUtils.concat("MembersFetcher getUserEmployeeInfoBatches exception,code:", code, ",reason:", reason));
      this.employeeInfoCallback.fetcher.reportError(code, reason);
    }
  }

  /**
   * Requests employee info for the batch at batchIndex within the conversation's org,
   * deduplicating uids the same way as fetchProfileBatch.
   */
  void fetchEmployeeInfoBatch(List<List<Long>> batches) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);

    int size = batches.size();

    List<Long> uids = new ArrayList<>();

    uids.addAll(new HashSet<>(batches.get(batchIndex)));

    EmployeeInfoCallback employeeInfoCallback = new EmployeeInfoCallback(this, size, batches, uids);
    ContactInterface.getInstance().getOrgEmployeeInfos(uids, this.orgId, true, true,
            (AsyncCallback<List<EmployInfoResult>>) employeeInfoCallback);
  }

  /**
   * Final step of a non-org batch: merges group nicks into the profile members, then either
   * delivers the result or starts the next batch.
   */
  static class GroupNickCallback implements Callback {

    final UserProfileCallback userProfileCallback;

    final ArrayList profileMembers;

    public GroupNickCallback(UserProfileCallback userProfileCallback, ArrayList arrayList) {
      this.userProfileCallback = userProfileCallback;
      this.profileMembers = arrayList;
    }

    public final void onProgress(Object data, int progress) {

    }

    public final void onSuccess(Object result) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);

      List list = (List) result;
      // Each member takes the first nick whose openId equals its profile uid; a null or empty nick
      // list leaves every name unchanged.
      if (list != null && !list.isEmpty()) {
        Iterator memberIterator = this.profileMembers.iterator();
        while (memberIterator.hasNext()) {
          ConversationMember conversationMember = (ConversationMember) memberIterator.next();
          Iterator nickIterator = list.iterator();
          while (nickIterator.hasNext()) {
            GroupNickObject groupNickObject = (GroupNickObject) nickIterator.next();
            if (conversationMember.profile.uid == groupNickObject.getOpenId()) {
              conversationMember.applyGroupNick(groupNickObject);
              break;
            }
          }
        }
      }
      // Any deduplication here follows ConversationMember's equality, and the order of the batch
      // is lost.
      HashSet hashSet = new HashSet(this.profileMembers);
      userProfileCallback.fetcher.members.addAll(hashSet);
      // On the last batch, the result is delivered, or dropped if there is no callback; otherwise
      // the index advances and the next batch is fetched.
      if (userProfileCallback.fetcher.batchIndex == this.userProfileCallback.batchCount - 1) {
        if (userProfileCallback.fetcher.callback != null) {
          ConversationMembersInfo conversationMembersInfo = new ConversationMembersInfo();
          conversationMembersInfo.mConversation = userProfileCallback.fetcher.conversation;
          conversationMembersInfo.mUserIdentityObjectList = toUserIdentityObjects(userProfileCallback.fetcher.members);
          userProfileCallback.fetcher.callback.onSuccess(conversationMembersInfo);
          return;
        }
        return;
      }
      userProfileCallback.fetcher.batchIndex++;
      userProfileCallback.fetcher.fetchProfileBatch(userProfileCallback.batches);
    }

    public final void onException(String code, String reason) {
      dex2jar4.b(dex2jar4.a() ? 1 : 0);
      Logger2.log("im", null, AppStringUtils.concat("MembersFetcher getGroupNick exception,code:", code, ",reason:", reason));
      userProfileCallback.fetcher.reportError(code, reason);
    }
  }

  /**
   * Most failure paths in this class end here; when there is no callback, nothing is reported.
   */
  public void reportError(String code, String reason) {
    if (this.callback != null) {
      this.callback.onException(code, reason);
    }
  }

}
