package unnamed;

import com.alibaba.android.user.model.PhonebookObjectList;

import java.util.List;

/**
 * The phone-book matching service of the signed-in user: uploads the device's contacts for
 * matching, lists the matches, and keeps the introduce and contacts-access switches.
 */
public interface PhonebookManager {
    void uploadPhonebookList(List<PhonebookContact> phonebookContacts, DataCallback3<PhonebookObjectList> callback, boolean uploadWithoutMatch);

    void uploadPhonebookListV2(List<PhonebookContact> phonebookContacts, DataCallback3<PhonebookObjectList> callback);

    void getPhonebookList(long cursor, int size, DataCallback3<PhonebookObjectList> listener);

    void stopPhonebookMatch(DataCallback3<Void> callback);

    void checkPhonebookMatch(DataCallback3<Boolean> callback);

    void queryIntroduceSwitch(DataCallback3<Boolean> callback);

    void updateIntroduceSwitch(int introduceStatus, int contactsStatus, DataCallback3<IntroduceSwitchState> callback);
}
