/*
 * Base for the rule matchers that FastConfigEngine builds, one per matcher term. setModel stores
 * the parsed term. evaluate validates the term and then passes the real comparison to
 * RuleEnum.getMatchResult under the subclass's rule name. Subclasses can narrow what they accept
 * by overriding checkRule and checkValue.
 */
package unnamed;

import com.alibaba.android.rimet.biz.fastconfig.engine.framework.MatcherResult;
import com.alibaba.android.rimet.biz.fastconfig.engine.framework.RuleEnum;
import com.pnf.dex2jar5;

/**
 * Matcher规则抽象类
 */
public abstract class AbstractRuleMatcher implements RuleMatcher {

    protected MatcherModel matcherModel;

    /**
     * The checks run in a fixed order: empty model, then rule, then client value. The first
     * failure returns UNKNOWN, which FastConfigEngine skips rather than treating as a mismatch.
     */
    @Override
    public final MatcherResult evaluate() {
        dex2jar5.check(dex2jar5.isEnabled() ? 1 : 0);
        // 校验model
        if (matcherModel == null || matcherModel.isEmpty()) {
            return MatcherResult.UNKNOWN;
        }

        // 校验规则
        if (!checkRule(matcherModel.getRule())) {
            return MatcherResult.UNKNOWN;
        }

        // 校验客户端值是否合适
        if (!checkValue(matcherModel.getValue())) {
            return MatcherResult.UNKNOWN;
        }

        return RuleEnum.getMatchResult(getRuleName(), matcherModel);
    }

    @Override
    public final boolean isNegated() {
        // A matcher without a model reports itself as negated.
        return matcherModel != null ? matcherModel.isNegated() : true;
    }

    @Override
    public final void setModel(final MatcherModel matcherModel) {
        this.matcherModel = matcherModel;
    }

    public abstract String getRuleName();

    /**
     * @param rule 检查指定的规则是否可以进行value合法性校验
     * @return 是否可以进行value合法性校验
     */
    public boolean checkRule(final RuleEnum rule) {
        return true;
    }

    public boolean checkValue(final String value) {
        return true;
    }
}
