package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

/** Writes objects as JSON text to a writer, through its serializer. */
public final class JsonStreamWriter implements Closeable {
    public final Serializer serializer;
    private final Writer writer;

    public JsonStreamWriter(Writer writer) {
        this.writer = writer;
        this.serializer = new Serializer(writer);
    }

    /** Turns an object into JSON text on the writer. */
    public static final class Serializer {
        private final Writer writer;

        Serializer(Writer writer) {
            this.writer = writer;
        }

        public void write(Object object) throws IOException {
            writer.write(JSON.toJSONString(object));
        }
    }

    /** Flushes what was written; the writer beneath stays open for its owner to close. */
    @Override
    public void close() throws IOException {
        writer.flush();
    }
}
