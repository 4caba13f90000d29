package unnamed;

/** A command sent to the app (such as a debug switch): its name and its parameters as text. */
public class ActionCommand {
    public String name;
    public String params;
}
