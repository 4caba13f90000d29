package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads what another screen handed over in shared memory: size bytes from the file descriptor,
 * holding a parcelled list (too large for an intent extra).
 */
public final class MemoryFileUtils {

    private MemoryFileUtils() {
    }

    /** The list in the first size bytes of fd, or null when it can't be read. */
    public static Object read(int fd, int size) {
        if (fd <= 0 || size <= 0) {
            return null;
        }
        byte[] bytes = new byte[size];
        try (FileInputStream in = new ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.adoptFd(fd))) {
            int read = 0;
            while (read < size) {
                int n = in.read(bytes, read, size - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, size);
            parcel.setDataPosition(0);
            return parcel.readArrayList(MemoryFileUtils.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
