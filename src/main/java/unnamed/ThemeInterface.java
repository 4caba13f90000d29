package unnamed;

/**
 * The host's own keeping of the light/dark choice ("dark", "light" or "default"), which ThemeHelper
 * uses when one is set.
 */
public interface ThemeInterface {
    String getTheme();

    void setTheme(String theme);

    void applyTheme(String theme);
}
