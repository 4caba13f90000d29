// Stand-in for the conference SDK's debug checks.
package owt.base;

public final class CheckCondition {
    private CheckCondition() {
    }

    public static void DCHECK(Object value) {
        if (value == null) {
            throw new IllegalStateException("DCHECK failed: null");
        }
    }

    public static void DCHECK(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("DCHECK failed");
        }
    }
}
