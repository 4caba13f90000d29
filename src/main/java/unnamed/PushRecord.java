package unnamed;

/**
 * A pushed projection message: its method and its parameters as JSON.
 */
public class PushRecord {
    public String type;
    public String data;
}
