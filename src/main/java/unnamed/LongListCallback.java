/*
 * Copies a LongListResponse's ids into a LongIdList, keeping the first occurrence order. A null
 * response gives null, while a null id list gives an empty list rather than null.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.ArrayList;

final class LongListCallback extends CallbackConverter<LongListResponse, LongIdList> {

    LongListCallback(Callback<LongIdList> externalCallback) {
        super(externalCallback);
    }

    @Override
    public final LongIdList convertDo(LongListResponse internalRsp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (internalRsp == null) {
            return null;
        }
        LongIdList list = new LongIdList();
        // Created before the null check on the source ids, so a non-null response always yields a
        // non-null list.
        list.ids = new ArrayList();
        if (internalRsp.ids != null) {
            // drop null and duplicate ids
            for (Long id : internalRsp.ids) {
                // contains scans the list, so the cost grows quadratically with the id count; for
                // example [3, null, 3, 5] becomes [3, 5].
                if (id != null && !list.ids.contains(id)) {
                    list.ids.add(id);
                }
            }
        }
        return list;
    }
}
