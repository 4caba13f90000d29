package unnamed;

import android.content.Context;

import java.io.File;

/** Finds a native library's file in the app's own library folder, for loading it by path. */
public class NativeLibraryLoader {
    /** The library's name and the file name it is kept under. */
    public static final class LibraryInfo {
        public final String name;
        public final String fileName;

        LibraryInfo(String name) {
            this.name = name;
            this.fileName = System.mapLibraryName(name);
        }
    }

    private final Context context;
    public final LibraryInfo libraryInfo;

    public NativeLibraryLoader(Context context, String name) {
        this.context = context;
        this.libraryInfo = new LibraryInfo(name);
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public File resolveFile(LibraryInfo info) {
        return new File(context.getApplicationInfo().nativeLibraryDir, info.fileName);
    }
}
