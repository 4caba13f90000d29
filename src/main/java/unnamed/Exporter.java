/*
 * Exporter that takes a context and an output path, collects frames, and yields a Result promise
 * while reporting progress through a callback.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class Exporter {

   public abstract Exporter setContext(Context context);

    public abstract void add(Frame frame);

    public abstract Promise<Result> toSingle(ProgressCallback<Object> onProgressChangedCallback) throws Exception;

    public abstract void fitRectLength(Frame frame,int length);

    public abstract void setOutputPath(File outputPath);

}
