/*
 * Converts a list of SNPostResultModel results into a new ArrayList of SNPostResultObject for the
 * wrapped callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostResultModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

public final class PostResultListConverter
  extends CallbackAdapter {
    public PostResultListConverter(CirclePostService service, AsyncCallback callback) {super(callback);}
    
    @Override
    public final Object convert(Object source) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List list = (List)source;
        ArrayList localArrayList;
        // Null and empty input both yield null rather than an empty list, so the callback must
        // handle null.
        if ((list != null) && (!CollectionUtils.isEmpty(list))) {
            localArrayList = new ArrayList();
            for (SNPostResultModel localSNPostResultModel : (List<SNPostResultModel>)list) {
                // Null elements are skipped, so the output can be shorter than the input. For
                // example, [a, null, b] gives two objects, and a list of only nulls gives an empty
                // list.
                if (localSNPostResultModel != null) {
                    localArrayList.add(SNPostResultObject.fromIdl(localSNPostResultModel));
                }
            }
        } else {
            localArrayList = null;
        }
        return localArrayList;
    }
}
