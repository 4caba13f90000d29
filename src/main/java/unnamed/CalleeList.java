/*
 * Wraps a list of callee strings: either a new one-element list, or the caller's list kept by
 * reference.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class CalleeList {
    public List<String> callees;

    public CalleeList(String callee) {
        callees = new LinkedList<>();
        callees.add(callee);
    }

    public CalleeList(List<String> callees) {
        this.callees = callees;
    }
}
