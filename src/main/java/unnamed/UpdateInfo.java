package unnamed;

import com.laiwang.update.base.UpdateEnum;

/**
 * What an update check found: where the new package is, its version, size and md5, and how it is
 * to be installed.
 */
public class UpdateInfo {
    public String url;
    public String version;
    public long size;
    public String md5;
    public UpdateEnum updateType;
}
