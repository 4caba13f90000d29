/*
 * Unwraps a CCEssencialBalanceModel result to its balance field, so the wrapped callback receives
 * that field rather than the model. A null model yields null.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCEssencialBalanceModel;

public final class EssentialBalanceConverter
  extends CallbackAdapter {
    public EssentialBalanceConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object data) {
        CCEssencialBalanceModel model = (CCEssencialBalanceModel)data;
        return model == null ? null : model.balance;
    }
}
