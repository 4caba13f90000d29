package unnamed;

import java.util.Map;

/**
 * An exposure to record: a view shown to the user, by the page's spm code, the view's event name
 * and its arguments.
 */
public class Expose {
    public final String spm;
    public final String name;
    public final Map<String, String> args;

    public Expose(String spm, String name) {
        this(spm, name, null);
    }

    public Expose(String spm, String name, Map<String, String> args) {
        this.spm = spm;
        this.name = name;
        this.args = args;
    }
}
