/*
 * Offers a null-aware equality check whose implementation is chosen once, when the class loads:
 * API 19 and later delegate to java.util.Objects.equals, earlier versions use an equivalent
 * hand-written test.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.Objects;

public final class ObjectsCompat {
    private static BaseImpl impl;

    static class BaseImpl {
        private BaseImpl() {
        }

        BaseImpl(byte marker) {
            this();
        }

        public boolean equal(Object a, Object b) {
            // Two nulls are equal; a null first argument with a non-null second is not, and
            // otherwise a.equals(b) decides.
            return a == b || (a != null && a.equals(b));
        }
    }

    @RequiresApi(19)
    static final class Api19Impl extends BaseImpl {
        private Api19Impl() {
            super((byte) 0);
        }

        @Override
        public final boolean equal(Object a, Object b) {
            return Objects.equals(a, b);
        }

        Api19Impl(byte marker) {
            this();
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new Api19Impl((byte) 0);
        } else {
            impl = new BaseImpl((byte) 0);
        }
    }

    private ObjectsCompat() {
    }

    public static boolean equal(Object a, Object b) {
        return impl.equal(a, b);
    }
}
