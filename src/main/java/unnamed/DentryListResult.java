package unnamed;

import java.util.List;

/** A list of back-end space entries. */
public class DentryListResult {
    public List<SpaceDentry> dentries;
}
