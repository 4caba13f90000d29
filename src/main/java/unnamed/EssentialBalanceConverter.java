package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.CCEssencialBalanceModel;

public final class EssentialBalanceConverter
  extends CallbackAdapter {
    public EssentialBalanceConverter(CirclePostService paramCirclePostService, DataCallback3 paramDataCallback3) {super(paramDataCallback3);}
    
    @Override
    public final Object convert(Object paramObject) {
        CCEssencialBalanceModel model = (CCEssencialBalanceModel)paramObject;
        // Unwraps only the balance field; a null model gives null, not a default.
        return model == null ? null : model.balance;
    }
}
