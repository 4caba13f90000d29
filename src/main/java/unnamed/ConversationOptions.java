/*
 * Public-field holder: a flag, a status, two text lines, a count and an integer type list.
 */
package unnamed;

import java.util.List;

public final class ConversationOptions {
    public boolean enabled;
    public int status;
    public String headline;
    public String subtitle;
    public int count;
    public List<Integer> types;
}
