/*
 * Asynchronous contract for fetching a business card as a string and saving a card object, each
 * reported through a callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.bizcard.BusinessCardObject;

public interface BusinessCardApi {
    void fetchBusinessCard(AsyncCallback<String> callback);

    void saveBusinessCard(BusinessCardObject businessCardObject, AsyncCallback<Void> callback);
}
