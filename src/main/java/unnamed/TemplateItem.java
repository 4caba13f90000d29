/*
 * A template descriptor compared by value, with equals and hashCode built from the same three
 * fields, so it can serve as a key in hash-based collections.
 */
package unnamed;

import android.text.TextUtils;

/** A template: its name, version and the address it is fetched from. Equal when all three are. */
public class TemplateItem {
    public String name;
    public long version;
    public String templateUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TemplateItem)) {
            return false;
        }
        TemplateItem other = (TemplateItem) o;
        // TextUtils.equals treats two nulls as equal, so items with a missing name or URL can
        // still match.
        return version == other.version && TextUtils.equals(name, other.name) && TextUtils.equals(templateUrl, other.templateUrl);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Folds the 64-bit version into 32 bits by XOR of its two halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (version ^ (version >>> 32));
        return 31 * result + (templateUrl != null ? templateUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TemplateItem{name='" + name + "', version=" + version + ", templateUrl='" + templateUrl + "'}";
    }
}
