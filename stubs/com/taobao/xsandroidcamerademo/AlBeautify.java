// Stand-in for the native beauty effects library (its renderer can't be had): it keeps which effects are on;
// a frame passes through unchanged to a texture, and as raw pixels it comes out a plain grey picture.
package com.taobao.xsandroidcamerademo;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AlBeautify {
    private static final Set<Integer> EFFECTS = new LinkedHashSet<Integer>();
    private static boolean initialized;
    private static int applied;

    private AlBeautify() {
    }

    public static synchronized int InitEffectModule() {
        initialized = true;
        return 0;
    }

    public static synchronized int DeinitEffectModule() {
        initialized = false;
        EFFECTS.clear();
        return 0;
    }

    public static synchronized int AddEffect(int effect) {
        EFFECTS.add(effect);
        return 0;
    }

    public static synchronized int RemoveEffect(int effect) {
        EFFECTS.remove(effect);
        return 0;
    }

    /** Applies the effects added so far; answers how many are on. */
    public static synchronized int a() {
        applied = EFFECTS.size();
        return applied;
    }

    public static synchronized boolean hasEffect(int effect) {
        return EFFECTS.contains(effect);
    }

    public static synchronized int OneFrameProcess_NoFaceRelated_TexIn_FboOut(ImgTextureIdInfo in, ImgTextureIdInfo out,
            boolean rotate, boolean flipX, boolean flipY) {
        if (!initialized) {
            return -1;
        }
        out.iWidth = rotate ? in.iHeight : in.iWidth;
        out.iHeight = rotate ? in.iWidth : in.iHeight;
        return 0;
    }

    public static synchronized int OneFrameProcess_NoFaceRelated_TexIn_RawOut(ImgTextureIdInfo in, ImgRawDataInfo out,
            boolean rotate, boolean flipX, boolean flipY) {
        if (!initialized || out.data == null) {
            return -1;
        }
        Arrays.fill(out.data, (byte) 0x80);
        for (int i = 3; i < out.data.length; i += 4) {
            out.data[i] = (byte) 0xff;
        }
        return 0;
    }
}
