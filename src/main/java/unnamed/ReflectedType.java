/*
 * Holds a name, a Class and a Hashtable, each initially null.
 */
package unnamed;

import java.util.Hashtable;

public final class ReflectedType {
    protected String name = null;
    protected Class type = null;
    protected Hashtable table = null;
}
