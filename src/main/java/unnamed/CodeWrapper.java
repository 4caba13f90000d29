/*
 * Wraps a code string so that two wrappers compare equal by their code text.
 */
package unnamed;

import android.text.TextUtils;

public final class CodeWrapper {
    public String code;

    public CodeWrapper() {
    }

    public CodeWrapper(String code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj == null) {
                result = false;
            } else if (getClass() != obj.getClass()) {
                result = false;
            } else {
                CodeWrapper other = (CodeWrapper) obj;
                // A null or empty code makes this wrapper unequal to every other instance, even
                // one holding the same empty code. Only the identity check above returns true
                // then.
                if (TextUtils.isEmpty(this.code) || !this.code.equals(other.code)) {
                    result = false;
                }
            }
        }

        return result;
    }
}
