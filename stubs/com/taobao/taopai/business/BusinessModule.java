// Stand-in for the recorder SDK's business module: its built-in fonts are the .ttf files under the app's
// assets folder "fonts", copied to the files folder and registered by name.
package com.taobao.taopai.business;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FontRegistrar;

public final class BusinessModule {
    private BusinessModule() {
    }

    public static void loadBuiltinFonts(Context context, FontRegistrar registrar) {
        String[] names;
        try {
            names = context.getAssets().list("fonts");
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "taopai_fonts");
        dir.mkdirs();
        for (String name : names) {
            if (!name.endsWith(".ttf")) {
                continue;
            }
            File file = new File(dir, name);
            if (!file.isFile()) {
                try (InputStream in = context.getAssets().open("fonts/" + name);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    continue;
                }
            }
            registrar.registerFont(name.substring(0, name.length() - 4), file);
        }
    }
}
