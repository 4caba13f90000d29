/*
 * Defers CommandHandler.receive for one command and its session, holding both until run.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;

/** Applies a received command to the session on the main thread. */
public final class CommandHandler$1 implements Runnable {
    private final CommandHandler handler;
    private final ConfCommand command;
    private final MoziConfSession session;

    public CommandHandler$1(CommandHandler handler, ConfCommand command, MoziConfSession session) {
        this.handler = handler;
        this.command = command;
        this.session = session;
    }

    @Override
    public void run() {
        // Hands the command to receive, which changes only this device's own member state.
        handler.receive(command, session);
    }
}
