/*
 * Checks that WpsReduce.main, given a source path, an output path and a restore path, writes a
 * much smaller packed file and a restored copy identical to the source.
 */
package cn.norvavio.lite.io.shrink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WpsReduceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainShrinksTheGivenFileAndRestoresIt() throws Exception {
        File src = tmp.newFile("note.ppt");
        StringBuilder text = new StringBuilder();
        // Each line is 20 bytes, for example "slide 3 of the note\n", so 2000 lines give 40000
        // bytes of highly repetitive text.
        for (int i = 0; i < 2000; i++) {
            text.append("slide ").append(i % 7).append(" of the note\n");
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        Files.write(src.toPath(), data);
        File packed = new File(tmp.getRoot(), "note.xz");
        File restored = new File(tmp.getRoot(), "note_xz.ppt");

        WpsReduce.main(new String[] {src.getPath(), packed.getPath(), restored.getPath()});

        // With 40000 input bytes, the packed file must be under 4000 bytes.
        assertTrue(packed.length() < data.length / 10);
        assertArrayEquals(data, Files.readAllBytes(restored.toPath()));
    }
}
