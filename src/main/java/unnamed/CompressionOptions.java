package unnamed;

import org.tukaani.xz.LZMA2Options;

/** Options of the .xz compression (LZMA2, default preset) that WpsReduce shrinks files with. */
public class CompressionOptions {

    final LZMA2Options lzma2 = new LZMA2Options();
}
