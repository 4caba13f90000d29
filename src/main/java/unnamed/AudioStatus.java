/*
 * Plain holder for an enabled flag, an integer mode and a name.
 */
package unnamed;

public final class AudioStatus {

    public boolean enabled;

    public int mode;

    public String name;

}
