package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.biz.fastconfig.engine.framework.KeyEnum;
import com.alibaba.android.rimet.biz.fastconfig.engine.framework.RuleEnum;

/**
 * One rule of a fast-config entry's matcher, written "key_rule_value" (for example "ver_ge_4.5.0" or
 * "uid_hash_100_0_50"); a leading "!" marks it negated, and the engine then drops the entry's value
 * as soon as the rule does not hold.
 */
public final class MatcherModel {
    private final String raw;
    private final boolean negated;
    private final KeyEnum key;
    private final RuleEnum rule;
    private final String value;

    public MatcherModel(String text) {
        String s = text == null ? "" : text.trim();
        this.raw = s;
        this.negated = s.startsWith("!");
        if (negated) {
            s = s.substring(1);
        }
        String[] parts = s.split("_", 3);
        this.key = KeyEnum.getValidKey(parts[0]);
        this.rule = parts.length > 1 ? RuleEnum.getValidRule(parts[1]) : null;
        this.value = parts.length > 2 ? parts[2] : null;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(raw);
    }

    public boolean isInvalid() {
        return key == null || rule == null || TextUtils.isEmpty(value);
    }

    public boolean isNegated() {
        return negated;
    }

    public KeyEnum getKey() {
        return key;
    }

    public RuleEnum getRule() {
        return rule;
    }

    public String getValue() {
        return value;
    }
}
