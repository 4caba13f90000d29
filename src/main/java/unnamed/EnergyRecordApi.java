/*
 * Asynchronous contract that delivers the energy record object through a callback.
 */
package unnamed;

import com.alibaba.android.user.model.EnergyRecordObject;

public interface EnergyRecordApi {
    void fetchEnergyRecords(AsyncCallback<EnergyRecordObject> callback);
}
