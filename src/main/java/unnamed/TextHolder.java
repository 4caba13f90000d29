package unnamed;

/** One row of a pick list: its title, subtitle and description, and whether it is picked. */
public class TextHolder {
    public String title;
    public String subtitle;
    public String description;
    /** True while the row is picked. */
    public boolean visible;
}
