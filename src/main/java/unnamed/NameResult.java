package unnamed;

import android.text.TextUtils;

/**
 * The name to show for a user in a conversation or organisation. primaryName is the preferred
 * name (remark or name in the organisation), secondaryName the fallback (nick); name and
 * displayName are what views show, set together by setNames().
 */
public class NameResult {
    public final String cid;
    public final long orgId;
    public final long uid;
    public String primaryName;
    public String secondaryName;
    public String name;
    public String displayName;
    /** The name's sort key (its pinyin), where the name has one. */
    public String pinyin;

    public NameResult(String cid, long orgId, long uid) {
        this.cid = cid;
        this.orgId = orgId;
        this.uid = uid;
    }

    /** Sets both names and what views show: the primary name, else the secondary one. */
    public void setNames(String primary, String secondary) {
        primaryName = primary;
        secondaryName = secondary;
        name = !TextUtils.isEmpty(primary) ? primary : secondary;
        displayName = name;
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(displayName) || !TextUtils.isEmpty(name);
    }

    /** A name of a real user. */
    public boolean isValid() {
        return uid > 0 && hasName();
    }
}
