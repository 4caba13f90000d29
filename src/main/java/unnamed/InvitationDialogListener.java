package unnamed;

/**
 * The invitation sharing of a screen, as the share module hands it out.
 */
public interface InvitationDialogListener {
}
