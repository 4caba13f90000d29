/*
 * Compresses one file into another through CompressingOutputStream with default
 * CompressionOptions, and restores such a file through DecompressingInputStream. Each method
 * copies in 8192-byte chunks. The two static methods share no state; main chains them as a round
 * trip, from source to compressed file and then from compressed file to a restored copy. Both
 * reject a null input or output file with IllegalArgumentException before opening any stream.
 */
package cn.norvavio.lite.io.shrink;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.CompressionOptions;
import unnamed.CompressingOutputStream;
import unnamed.DecompressingInputStream;

public class WpsReduce
{
    public static void encodeFile(File inFile, File outFile) throws Exception
    {
        if (inFile != null && outFile != null) {
            BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(inFile));
            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(outFile));
            CompressionOptions options = new CompressionOptions();
            CompressingOutputStream out = new CompressingOutputStream(outStream, options);
            byte[] buf = new byte[8192];

            int size;
            // read returns -1 only at end of input, and only the size bytes actually read are
            // written, so a short final chunk is not padded.
            while((size = inStream.read(buf)) != -1) {
                out.write(buf, 0, size);
            }

            // finish() runs before outStream is flushed and closed, so whatever the compressing
            // stream still holds is written out while the file is still open.
            out.finish();
            outStream.flush();
            outStream.close();
            inStream.close();
        } else {
            throw new IllegalArgumentException("input argument can not be null!");
        }
    }

    public static void decodeFile(File inFile, File outFile) throws Exception
    {
        if (inFile != null && outFile != null) {
            BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(inFile));
            try {
                BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(outFile));
                try {
                    InputStream in = new DecompressingInputStream(inStream);
                    byte[] buf = new byte[8192];

                    int size;
                    // Reading from the decompressing wrapper, not inStream, so the bytes written
                    // are the restored data.
                    while((size = in.read(buf)) != -1) {
                        outStream.write(buf, 0, size);
                    }

                    outStream.flush();
                    outStream.close();
                    in.close();
                } finally {
                    // Runs on both the normal and the failing path so the output file handle is
                    // released; the outer finally does the same for inStream.
                    outStream.close();
                }
            } finally {
                inStream.close();
            }
        } else {
            throw new IllegalArgumentException("input argument can not be null!");
        }
    }

    public static void main(String[] args) throws Exception
    {
        // Arguments are taken by position as source, compressed and restored paths; any that are
        // missing fall back to fixed defaults.
        File srcFile = new File(args.length > 0 ? args[0] : "/Users/demo/Downloads/note.ppt");
        File enFile = new File(args.length > 1 ? args[1] : "/Users/demo/Downloads/note.xz");
        File outFile = new File(args.length > 2 ? args[2] : "/Users/demo/Downloads/note_xz.ppt");
        System.out.println(srcFile.getAbsolutePath());
        encodeFile(srcFile, enFile);
        decodeFile(enFile, outFile);
    }
}
