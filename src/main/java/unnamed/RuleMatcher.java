/*
 * Contract for one matcher term: accept its model, evaluate it and report whether it is negated.
 */
package unnamed;

import com.alibaba.android.rimet.biz.fastconfig.engine.framework.MatcherResult;

/**
 * 规则匹配器
 */
public interface RuleMatcher {

    MatcherResult evaluate();

    boolean isNegated();

    void setModel(MatcherModel model);
}
