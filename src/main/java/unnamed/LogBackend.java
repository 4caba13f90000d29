/*
 * Abstract log sink with one method per level, each taking a tag, a message and an optional
 * throwable. LogFacade picks one implementation, TLogBackend or AndroidLogger, when the class
 * loads and forwards every call to it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class LogBackend {
    public abstract void verbose(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);
    public abstract void debug(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);
    public abstract void info(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);
    public abstract void warn(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);
    public abstract void error(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);
}
