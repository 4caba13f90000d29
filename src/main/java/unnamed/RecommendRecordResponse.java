package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

import java.util.List;

/** The live server's replays recommended when a live starts. */
public class RecommendRecordResponse {
    public List<LiveInfoObject> records;
}
