/*
 * Merges a list query's result with local state. Dings that need ordering are added to the data
 * center's ordered or orderless sets. The caller gets those dings as the data center's own objects
 * first, then the rest of the received dings. The ordered ones are saved to the cache only after
 * the caller is notified.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

final class DingDataCenterListCallback implements AsyncCallback<List<DingItemWrapper>> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenterListCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(List<DingItemWrapper> dingIds, int progress) {

    }

    @Override
    public void onDataReceived(List<DingItemWrapper> items) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<ObjectDing> allDings = new ArrayList<>();  // 需要返回的所有Ding
        List<ObjectDing> specialDings = new ArrayList<>();  // 需要放到dingOrder里的Ding（只包括需要排序的）

        if(items != null && !items.isEmpty()){
            for(DingItemWrapper item : items){
                if(item != null && item.ding != null){
                    allDings.add(item.ding);
                    // Dings that fail needsOrderly are returned to the caller but neither added to
                    // the data center nor cached.
                    if(DingChecks.needsOrderly(item.ding)){
                        specialDings.add(item.ding);
                    }
                }
            }
        }

        if(!specialDings.isEmpty()){
            dataCenter.dings.addToOrderlyOrOrderless(specialDings);
        }

        List<ObjectDing> result = new ArrayList<>();
        for(ObjectDing it : specialDings){
            if(it != null){
                // The lookup runs after the add, so the data center's copy is used in place of the
                // received one. A ding the lookup misses is still appended by the merge loop
                // below.
                ObjectDing twin = dataCenter.findDing(it.getDingId());
                if(twin != null){
                    result.add(twin); // 使用本地存储的
                }
            }
        }

        for(ObjectDing it : allDings){
            // Example: received A, B, C with only B ordered yields the local copy of B, then A and
            // C; received B is skipped when contains finds it equal to that copy.
            if(it != null && !result.contains(it)){
                result.add(it); // 合并其他的
            }
        }

        dataCenter.notifySuccess(callback, result);

        if(!specialDings.isEmpty()){
            dataCenter.cache.saveAll(specialDings); // 选择性保存
        }
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
