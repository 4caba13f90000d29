package unnamed;

import com.alibaba.android.ding.base.objects.IDataDingProvider;

/** Which of the held dings a screen asks for: a data set, and at most how many (0: all). */
public class DingQuery {
    public IDataDingProvider.DataSetType type = IDataDingProvider.DataSetType.DingAll;
    public int limit;

    public DingQuery() {
    }

    public DingQuery(IDataDingProvider.DataSetType type, int limit) {
        this.type = type;
        this.limit = limit;
    }
}
