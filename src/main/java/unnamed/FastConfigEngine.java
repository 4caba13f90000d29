/*
 * Looks up per-module config values that are stored as JSON strings in preferences, and returns a
 * value only when its matcher terms allow it. getValue parses a module's JSON into moduleCache on
 * first use, using the same prefixed key as the preference entry. matchValue then reads the key's
 * object with its "matcher" and "v" fields. The matcher string is split on '|' into terms. Each
 * term becomes a MatcherModel and a RuleMatcher chosen by its key, and their evaluate and
 * isNegated results decide whether v or null is returned.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.rimet.biz.fastconfig.engine.framework.KeyEnum;
import com.alibaba.android.rimet.biz.fastconfig.engine.framework.MatcherResult;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 快速配置引擎
 */
public class FastConfigEngine {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built engine.
     */
    private static volatile FastConfigEngine instance;
    /**
     * Holds parsed module JSON by preference key. getValue reads preferences only on a miss, so a
     * cached module is served from memory even if its stored string changes later.
     */
    public final Map<String, JSONObject> moduleCache;
    public final Context appContext;

    private FastConfigEngine() {
        this.moduleCache = new ConcurrentHashMap<String, JSONObject>();
        this.appContext = AppContextHolder.getInstance().getContext();
    }

    public static FastConfigEngine getInstance() {
        if (instance == null) {
            synchronized (FastConfigEngine.class) {
                if (instance == null) {
                    instance = new FastConfigEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定模块和key的值
     */
    public final String getValue(final String module, final String key, final long currentOrgId) {
        // An empty module or key returns null without touching the cache or preferences.
        String ret = null;
        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(key)) {
            final String moduleCacheKey = buildPrefKey(module);
            JSONObject cache = this.moduleCache.get(moduleCacheKey);
            // On a miss, the stored string is parsed and cached only when the parse gives a
            // non-null object, so an empty or broken entry is read again on the next call. If
            // parsing fails, cache stays null and matchValue returns null.
            if (cache == null) {
                final String preferenceKey = buildPrefKey(module);
                final String content = PreferenceStore.getString(this.appContext, preferenceKey, "");
                Logger4.log("fast_config", "getModuleKeyValue", "getModuleKeyValue, content: " + content);
                try {
                    cache = JsonUtils.parse(content);
                    if (cache != null) {
                        this.moduleCache.put(moduleCacheKey, cache);
                    } else {
                        Logger4.log("fast_config", "getModuleKeyValue", "getModuleKeyValue parseObject ret null, " + content);
                    }
                } catch (Exception e) {
                    Logger4.log("fast_config", "getModuleKeyValue", CommonUtils.getStackMsg(e));
                }
            }
            ret = matchValue(cache, key, currentOrgId);
        }
        return ret;
    }

    /**
     * Returns null when the key has no object. An entry without a matcher returns v
     * unconditionally. Otherwise terms are evaluated in order: a match on a non-negated term
     * returns v at once, and a non-match on a negated term returns null at once. Terms with no
     * matcher or an UNKNOWN result are passed over. Example: for "a|b", if a does not match and is
     * not negated and b matches and is not negated, a is passed over and b returns v.
     */
    private static String matchValue(@Nullable final JSONObject jsonObject, @NonNull final String key, final long currentOrgId) {
        String ret = null;
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            String matcher = null;
            try {
                final JSONObject obj = jsonObject.getJSONObject(key);
                if (obj == null) {
                    return null;
                }
                matcher = obj.getString("matcher");
                ret = obj.getString("v");
            } catch (Exception e) {
                Logger4.log("fast_config", "parseFastConfigJsonObject", CommonUtils.getStackMsg(e));
            }
            if (!TextUtils.isEmpty(matcher)) {
                // The pattern escapes the pipe so it splits literally. A matcher made only of
                // pipes, such as "||", splits to an empty array, and the value is withheld below.
                final String[] splitMatcher = matcher.split("\\|");
                if (splitMatcher != null && splitMatcher.length > 0) {
                    MatcherResult matcherRet = MatcherResult.UNKNOWN;
                    for (final String s : splitMatcher) {
                        final MatcherModel model = new MatcherModel(s);
                        final RuleMatcher ruleMatcher = getRuleMatcher(model, currentOrgId);
                        if (ruleMatcher == null) {
                            continue;
                        }
                        matcherRet = ruleMatcher.evaluate();
                        if (matcherRet == null) {
                            continue;
                        }
                        if (matcherRet == MatcherResult.UNKNOWN) {
                            // 当前规则无法判断
                            continue;
                        }
                        if (matcherRet.isMatched()) {
                            if (!ruleMatcher.isNegated()) {
                                // 非取反规则命中，直接返回值
                                return ret;
                            }
                        } else {
                            if (ruleMatcher.isNegated()) {
                                // 取反规则未命中，直接返回null
                                return null;
                            }
                        }
                    }
                    // When no term returned early, the last evaluated result decides, even if it
                    // was UNKNOWN. For example, a single negated term that matches falls through
                    // to here and returns v.
                    if (MatcherResult.isMatched(matcherRet)) {
                        return ret;
                    }
                    return null;
                }
                ret = null;
            }
        }
        return ret;
    }

    @Nullable
    private static RuleMatcher getRuleMatcher(@NonNull final MatcherModel model, final long currentOrgId) {
        if (model.getKey() == null) {
            return null;
        }
        RuleMatcher ruleMatcher = null;
        final KeyEnum key = model.getKey();
        switch (key) {
            case OS:
                ruleMatcher = new OsMatcher();
                break;
            case OSVER:
                ruleMatcher = new OsVersionMatcher();
                break;
            case VER:
                ruleMatcher = new VersionMatcher();
                break;
            case UID:
                ruleMatcher = new UidMatcher();
                break;
            case ORG:
                ruleMatcher = new OrgMatcher(currentOrgId);
                break;
        }
        // The model must be set before evaluate, which returns UNKNOWN without it.
        if (ruleMatcher != null) {
            ruleMatcher.setModel(model);
        }
        return ruleMatcher;
    }

    /**
     * The same joined key names both the preference entry and the moduleCache slot, so the two
     * lookups in getValue stay in step.
     */
    public static String buildPrefKey(@NonNull final String module) {
        return AppStringUtils.join("FastConfig_", module);
    }
}
