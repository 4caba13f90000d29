package unnamed;

/** Listens for one named command sent to the app, such as a debug switch. */
public abstract class CommandListener {
    public final String command;

    public CommandListener(String command) {
        this.command = command;
    }

    public abstract void onCommand(ActionCommand command);
}
