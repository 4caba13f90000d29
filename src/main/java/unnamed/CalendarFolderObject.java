package unnamed;

/** A calendar folder: its id, name, colour (#RRGGBB) and whether it is shown, editable or shared. */
public class CalendarFolderObject {
    public String folderId;
    public String name;
    public String color;
    public boolean checked;
    public boolean editable;
    public boolean shared;
}
