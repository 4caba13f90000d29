package unnamed;

/** One row of a folder list: the key of its entry, the group it is shown in and its place in that group. */
public class DentryViewModel {
    public String dentryKey;
    public String groupKey;
    public int columnIndex;
}
