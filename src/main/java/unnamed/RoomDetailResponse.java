package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

/** The live server's room details: the live's info and its figures so far. */
public class RoomDetailResponse {
    public LiveInfoObject liveInfo;
    public LiveStatisticsObject statistics;
}
