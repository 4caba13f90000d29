package unnamed;

import com.alibaba.android.user.model.PhonebookObjectList;

import java.util.List;

/**
 * The phone-book matching service of the signed-in user: uploads the device's contacts for
 * matching, lists the matches, and keeps the introduce and contacts-access switches.
 */
public interface PhonebookManager {
    void uploadPhonebookList(List<PhonebookContact> phonebookContacts, AsyncCallback<PhonebookObjectList> callback, boolean uploadWithoutMatch);

    void uploadPhonebookListV2(List<PhonebookContact> phonebookContacts, AsyncCallback<PhonebookObjectList> callback);

    void getPhonebookList(long cursor, int size, AsyncCallback<PhonebookObjectList> listener);

    void stopPhonebookMatch(AsyncCallback<Void> callback);

    void checkPhonebookMatch(AsyncCallback<Boolean> callback);

    void queryIntroduceSwitch(AsyncCallback<Boolean> callback);

    void updateIntroduceSwitch(int introduceStatus, int contactsStatus, AsyncCallback<IntroduceSwitchState> callback);
}
