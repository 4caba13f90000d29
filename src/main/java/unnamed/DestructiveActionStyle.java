package unnamed;

/**
 * The style of an action sheet item whose action destroys something (deleting, leaving): the
 * item builder shows such an item as a warning.
 */
public class DestructiveActionStyle {
}
