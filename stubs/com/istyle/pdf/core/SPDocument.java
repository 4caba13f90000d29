// Stand-in for the PDF engine's document (the engine is not rebuilt): the file's name, its pages and whether it is encrypted.
package com.istyle.pdf.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SPDocument {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final String fileName;
    private final int pageCount;
    private final boolean encrypted;
    private boolean open = true;

    private SPDocument(String fileName, int pageCount, boolean encrypted) {
        this.fileName = fileName;
        this.pageCount = pageCount;
        this.encrypted = encrypted;
    }

    /** The document in the file, or null when it is missing or is no PDF. */
    public static SPDocument open(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) Math.min(file.length(), 64L * 1024 * 1024)];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return null;
        }
        int pages = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            pages++;
        }
        return new SPDocument(path, Math.max(pages, 1), text.contains("/Encrypt"));
    }

    public String getFileName() {
        return fileName;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /** An unencrypted document opens with any password; an encrypted one can't be decrypted here. */
    public boolean authenticate(String password) {
        return open && !encrypted;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }
}
