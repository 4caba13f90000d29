/*
 * Holds one process-wide, optional RealmConfig, created through a nested holder class on the first
 * getInstance call. Each can... check and encryptionFileCanTransfer allows the action when no
 * config is set, and otherwise allows it when the matching int flag is non-zero. getConfig instead
 * substitutes a default RealmConfig, so isShowExitGroupHidden and isSupportSecretChat read the
 * default's flags when config is null. getSetting returns null when there is no config.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.android.dingtalkbase.config.RealmConfig;
import com.pnf.dex2jar3;

public final class RealmConfigHolder
{
  /**
   * Fallback returned by getConfig; its flag values come from RealmConfig's no-argument
   * constructor.
   */
  private static final RealmConfig defaultConfig = new RealmConfig();
    
  /**
   * Public and assigned directly by callers; null means no realm configuration, which every
   * permission check reads as allowed.
   */
  public RealmConfig config;

  /**
   * The byte argument is unused; this constructor gives SingletonHolder a package-visible way to
   * call the private constructor.
   */
  RealmConfigHolder(byte b)
  {
    this();
  }

  private RealmConfigHolder()
  {
  }
    
  public static RealmConfigHolder getInstance()
  {
    return SingletonHolder.instance;
  }
    
  public final RealmConfig.Setting getSetting()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    RealmConfig localRealmConfig = this.config;
    RealmConfig.Setting setting = null;
    // Null both when no config is set and when the config's own setting is null.
    if (localRealmConfig != null)
    {
      setting = localRealmConfig.setting;
    }
    return setting;
  }
    
  @NonNull
  public RealmConfig getConfig()
  {
    
    return this.config == null ? defaultConfig : this.config;
  }
  
  
  public final boolean canAddOtherMemberJoinGroup()
  {	  
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    // With config null this returns true. With canAddOtherMemberJoinGroup set to 0 it returns
    // false, and any other value, such as 2, gives true.
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canAddOtherMemberJoinGroup != 0) {
    	bool = true;
    }
    return bool;
    
  }
  
  public final boolean canCreateGroup()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canCreateGroup != 0) {
    	bool = true;
    }
    return bool;
    
  }
  
  public final boolean encryptionFileCanTransfer()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.encryptionFileCanTransfer != 0) {
    	bool = true;
    }
    
    return bool;
    
  }
    
  public final boolean canShareFile()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canShareFile != 0) {
    	bool = true;
    }
    return bool;
    
  }
    
  public final boolean canRecommendFriend()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canRecommondFriend != 0) {
    	bool = true;
    }
    return bool;
    
  }
  
  public final boolean canAddFriend()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
	  boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canAddFriend != 0) {
    	bool = true;
    }
    return bool;
    
  }
    
  public final boolean canSaveImage()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canSaveImage != 0) {
    	bool = true;
    }
    return bool;
    
  }
    
  public final boolean canTransferFile()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canTransferFile != 0) {
    	bool = true;
    }
    return bool;
    
  }
    
  public final boolean canDownloadFile()
  {
    dex2jar3.b(dex2jar3.a() ? 1 : 0);
    boolean bool = false;
    if (this.config == null) {
    	bool = true;
    }
    else if (this.config.canDownloadFile != 0) {
    	bool = true;
    }
    return bool;
    
  }
    
  public final boolean isShowExitGroupHidden()
  {
	  
    // Unlike the permission checks, a null config does not mean true here: the default config's
    // showExitGroup decides, and 0 means hidden.
    return getConfig().showExitGroup == 0;
  }
  public final boolean isSupportSecretChat() {
	  
	  return getConfig().isSupportSecretChat != 0;
  }
    
  static final class SingletonHolder
  {
    /**
     * The JVM initializes this class the first time getInstance touches it, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    static RealmConfigHolder instance = new RealmConfigHolder((byte) 0);
  }
}
