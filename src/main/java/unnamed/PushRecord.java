package unnamed;

/**
 * A pushed projection message: its type and its data.
 */
public class PushRecord {
    public Integer type;
    public String data;
}
