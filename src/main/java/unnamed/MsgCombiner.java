package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Joins messages of one combine type into combined rows: it tells which messages may join, which
 * pairs do, and builds the row.
 */
public abstract class MsgCombiner {
    protected final int combineType;

    protected MsgCombiner(int combineType) {
        this.combineType = combineType;
    }

    public abstract boolean isCombinable(Message message);

    public abstract boolean canCombine(Message combined, Message toBeCombined);

    public abstract CombinedMsgModel createCombinedModel(Message first, Message second);

    /** A row of this combiner takes another combinable message while it has room and doesn't hold it yet. */
    public boolean canAppend(CombinedMsgModel combinedModel, Message toBeCombined) {
        return combinedModel != null && combinedModel.getCombineType() == combineType && combinedModel.hasRoom()
                && isCombinable(toBeCombined) && CombinedMsgRegistry.getCombinedModel(toBeCombined) != combinedModel;
    }
}
