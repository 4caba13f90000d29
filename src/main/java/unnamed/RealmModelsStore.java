/*
 * Contract for saving and asynchronously fetching a user's realm model result, and for clearing
 * it.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;

public interface RealmModelsStore {
  void saveModels(long uid, EntRealmModelsResult modelsResult);
  void getModels(long uid, AsyncCallback<EntRealmModelsResult> listener);
  void clear();
}
