package unnamed;

/**
 * Gives the style of the loading dialog that a screen shows.
 */
public interface LoadingDialogTheme {
    int getThemeRes();
}
