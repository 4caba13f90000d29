package unnamed;

/** The icon of a launcher shortcut that a ShortcutInfoBuilder describes. */
public class ShortcutIcon {
}
