package unnamed;

/** How a file can be edited: online, locally, or not at all. */
public class EditSupportModel {
    public final int type;
    public final boolean supported;

    public EditSupportModel(int type, boolean supported) {
        this.type = type;
        this.supported = supported;
    }
}
