// Stand-in for the template engine's (DinamicX) engine configuration; the engine itself is not rebuilt.
package com.taobao.android.dinamicx;

/** One engine's settings: its business name (the service id of its templates) and the builder's options. */
public final class DXEngineConfig {
    /** The business name, e.g. "dd_mini_widget". */
    public final String a;
    /** The periodic render mode the builder asked for. */
    public final int c;
    /** Whether the builder asked for the template cache to be checked before use. */
    public final boolean e;

    public DXEngineConfig(String bizType, a_2 builder, byte unused) {
        this.a = bizType;
        this.c = builder != null ? builder.c : 0;
        this.e = builder != null && builder.e;
    }

    /** The config's builder. */
    public static final class a_2 {
        public String a;
        public int c;
        public boolean e = true;

        public a_2(String bizType) {
            this.a = bizType;
        }
    }
}
