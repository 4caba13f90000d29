/*
 * Background task that loads a user's profile from the contact cache and parses the cached JSON
 * into a UserProfileExtensionObject. It stores the result on the activity and records each step in
 * the profileLoadStat statistics. It then posts work to the UI thread, which refreshes the
 * profile, action and contact views when an active profile is present, and otherwise cancels the
 * load statistics. Views are refreshed only inside that posted Runnable.
 */
package com.alibaba.android.user.profile.namecard;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.google.gson.stream.JsonReader;
import com.pnf.dex2jar1;

import java.io.StringReader;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.ContactStatistics;
import unnamed.GsonHelper;
import unnamed.LocalizationConverter;
import unnamed.Logger4;
import unnamed.NumberUtils;

final class UserBusinessProfileActivityV2$77
  implements Runnable
{
  final UserBusinessProfileActivityV2 activity;
  final long uid;

  UserBusinessProfileActivityV2$77(UserBusinessProfileActivityV2 activity, long uid)
  {
    this.activity = activity;
    this.uid = uid;
  }

  @Override
  public final void run()
  {
    dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
    // The key is the prefix plus the uid; for example, uid 42 reads the entry my_user_model42.
    final String cachedJson = ContactInterface.getInstance().readCache("my_user_model" + this.uid);
    // An empty cache marks the activity as not loaded from cache and records failure 10001. A
    // non-empty cache ends step 1.
    if (TextUtils.isEmpty(cachedJson))
    {
      this.activity.setLoadedFromCache(false);
      ContactStatistics.fail(this.activity.profileLoadStat, null, "10001");
    }
    else
    {
      ContactStatistics.endStep(this.activity.profileLoadStat, "1");
    }
    // Parsing is skipped when no Gson is configured or the cache is empty, leaving userProfile as
    // it was.
    if ((AppContextHolder.getInstance().config.getGson() != null) && (!TextUtils.isEmpty(cachedJson)))
    {
      try
      {
        ContactStatistics.stepBegin(this.activity.profileLoadStat, "2");
        JsonReader localJsonReader = new JsonReader(new StringReader(cachedJson));
        // Lenient mode lets the reader accept JSON that strict parsing would reject.
        localJsonReader.setLenient(true);
        UserProfileExtensionObject localUserProfileExtensionObject = GsonHelper.fromJson(AppContextHolder.getInstance().config.getGson(), localJsonReader, UserProfileExtensionObject.class);
        // A null result here and any exception below are both recorded as failure 10002.
        if (localUserProfileExtensionObject != null)
        {
          ContactStatistics.addExtra(this.activity.profileCacheStat, "cache_hit");
          this.activity.userProfile = localUserProfileExtensionObject;
          this.activity.profileHolder.update(this.activity.userProfile);
          this.activity.userCard = this.activity.userProfile.card;
          // onProfileLoaded runs before the localization conversion below, so it sees the profile
          // as parsed.
          this.activity.onProfileLoaded();
          LocalizationConverter localLocalizationConverter = UserAccountManager.getInstance().localizationConverter;
          // The converter is optional; without one, the profile stays as parsed.
          if (localLocalizationConverter != null)
            localLocalizationConverter.convert(this.activity.userProfile);
          ContactStatistics.endStep(this.activity.profileLoadStat, "2");
        }
        else
        {
          this.activity.setLoadedFromCache(false);
          ContactStatistics.fail(this.activity.profileLoadStat, null, "10002");
        }
      }
      catch (Exception localException)
      {
        Logger4.log("user", "fetchUserProfileFromDb", localException.toString());
        this.activity.setLoadedFromCache(false);
        ContactStatistics.fail(this.activity.profileLoadStat, null, "10002");
      }
    }
    this.activity.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        dex2jar1.trace(dex2jar1.isEnabled() ? 1 : 0);
        // This checks whatever userProfile the activity holds, which may have been set before this
        // cache read.
        if (activity.userProfile != null)
          activity.dismissLoadingDialog();
        // isActive goes through NumberUtils.toBoolean with true as its second argument.
        if ((activity.userProfile != null) && (NumberUtils.toBoolean(activity.userProfile.isActive, true)))
        {
          // Stores the raw cached JSON on the activity before the views refresh.
          activity.cachedProfileJson = cachedJson;
          activity.refreshProfileViews();
          activity.refreshActions();
          activity.refreshContactInfo();
        }
        else
        {
          // With no profile, or an inactive one, the load statistics are cancelled rather than
          // completed.
          ContactStatistics.getInstance().cancel(activity.profileLoadStat);
        }
      }
    });
  }
}
