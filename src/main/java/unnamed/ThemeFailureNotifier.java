/*
 * downloadTheme posts one of these to the main handler per listener on each failure path. It
 * captures the manager, the listener, the organization id and two strings, which are null at every
 * call site shown.
 */
package unnamed;

final class ThemeFailureNotifier implements Runnable {
    final CustomThemeManager manager;
    final CustomThemeManager.ThemeListener listener;
    final long orgId;
    final String extraA;
    final String extraB;
    
    ThemeFailureNotifier(CustomThemeManager manager, CustomThemeManager.ThemeListener listener, long orgId, String extraA, String extraB) {
        this.manager = manager;
        this.listener = listener;
        this.orgId = orgId;
        this.extraA = extraA;
        this.extraB = extraB;
    }

    @Override
    public void run() {
    }

}
