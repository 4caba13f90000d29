package unnamed;

/**
 * Told of the choice on the "shared" dialog.
 */
public interface ShareDialogListener {
}
