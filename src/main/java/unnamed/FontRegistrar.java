package unnamed;

import java.io.File;

/** Where a session's fonts are registered by name, for the texts it draws. */
public interface FontRegistrar {
    void registerFont(String name, File file);

    File getFont(String name);
}
