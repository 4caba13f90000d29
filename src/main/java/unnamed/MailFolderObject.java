package unnamed;

/** A mailbox calendar folder: its id, name, colour (#RRGGBB) and whether it is shown. */
public class MailFolderObject {
    public String folderId;
    public String name;
    public String color;
    public boolean checked;
}
