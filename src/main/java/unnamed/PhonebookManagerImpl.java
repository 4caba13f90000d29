/*
 * Forwards phonebook and introduce-switch operations to the PhonebookIService, which is looked up
 * through ServiceLocator on each call, through one lazily created shared instance. Each service
 * callback is wrapped in a CallbackAdapter whose convert either maps the service's list object to
 * a PhonebookObjectList or returns the value unchanged. The switch update writes the requested
 * state locally before the request, stores the server's answer on success and restores the earlier
 * flags on failure. The switch query reuses that update path.
 */
package unnamed;

import com.alibaba.android.user.idl.services.PhonebookIService;
import com.alibaba.android.user.model.PhonebookObjectList;
import com.pnf.dex2jar7;

import java.util.List;

/**
 * 通讯录管理器实现类
 * 
 */
public final class PhonebookManagerImpl implements PhonebookManager {

    /**
     * Created on the first getInstance call; the method is synchronized on the class, so
     * concurrent first calls still produce one object.
     */
    private static PhonebookManagerImpl instance;

    /**
     * 获取实例对象
     *
     * @return 返回PhonebookManager实现类
     */
    public static synchronized PhonebookManagerImpl getInstance() {
        if (instance == null) {
            instance = new PhonebookManagerImpl();
        }
        return instance;
    }

    @Override
    public final void uploadPhonebookList(List<PhonebookContact> phonebookContacts, AsyncCallback<PhonebookObjectList> callback, boolean uploadWithoutMatch) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // convert maps the service's list object with PhonebookObjectList.fromIdl for the caller's
        // callback.
        CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackWrapper = new CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList>(callback) {
            @Override
            public final PhonebookObjectList convert(PhonebookObjectListIdl idl) {
                return PhonebookObjectList.fromIdl(idl);
            }
        };
        PhonebookIService service = ServiceLocator.getService(PhonebookIService.class);
        // The flag picks the endpoint: true uploads without matching, false calls the matching
        // upload, and both share the same adapter.
        if (uploadWithoutMatch) {
            service.uploadPhonebookListWithoutMatch(phonebookContacts, callbackWrapper);
        } else {
            service.uploadPhonebookList(phonebookContacts, callbackWrapper);
        }
    }

    @Override
    public final void uploadPhonebookListV2(List<PhonebookContact> phonebookContacts, AsyncCallback<PhonebookObjectList> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackWrapper = new CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList>(callback) {
            @Override
            public final PhonebookObjectList convert(PhonebookObjectListIdl idl) {
                return PhonebookObjectList.fromIdl(idl);
            }
        };
        // Unlike the first upload method, there is no choice here; the list always goes to the V2
        // without-match endpoint.
        ServiceLocator.getService(PhonebookIService.class).uploadPhonebookListWithoutMatchV2(phonebookContacts, callbackWrapper);
    }

    @Override
    public final void getPhonebookList(long cursor, int size, AsyncCallback<PhonebookObjectList> listener) {
        // cursor and size go to the service unchanged, and this method never checks them.
        CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList> callbackWrapper = new CallbackAdapter<PhonebookObjectListIdl, PhonebookObjectList>(listener) {
            @Override
            public final PhonebookObjectList convert(PhonebookObjectListIdl idl) {
                return PhonebookObjectList.fromIdl(idl);
            }
        };
        ServiceLocator.getService(PhonebookIService.class).getPhonebookList(cursor, size, callbackWrapper);
    }

    @Override
    public final void stopPhonebookMatch(AsyncCallback<Void> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Identity convert: Void results pass through as they are.
        CallbackAdapter<Void, Void> callbackWrapper = new CallbackAdapter<Void, Void>(callback) {
            @Override
            public final Void convert(Void result) {
                return result;
            }
        };
        ServiceLocator.getService(PhonebookIService.class).stopPhonebookMatch(callbackWrapper);
    }

    @Override
    public final void checkPhonebookMatch(AsyncCallback<Boolean> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // The Boolean match state from the service reaches the callback unchanged.
        CallbackAdapter<Boolean, Boolean> callbackWrapper = new CallbackAdapter<Boolean, Boolean>(callback) {
            @Override
            public final Boolean convert(Boolean result) {
                return result;
            }
        };
        ServiceLocator.getService(PhonebookIService.class).checkPhonebookMatch(callbackWrapper);
    }

    @Override
    public final void updateIntroduceSwitch(int introduceStatus, int contactsStatus, AsyncCallback<IntroduceSwitchState> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactLogger.logText(AppStringUtils.concat("update switch and introduceStatus = ", String.valueOf(introduceStatus), " contactsStatus = ",
                String.valueOf(contactsStatus)));
        // Both stored flags are read before IntroduceSwitchState.save, so the failure handler can
        // write these earlier values back.
        boolean originIntroduceSwitchOpen = DomainPrefs.getBoolean("pref_recommend_open_new", false);
        boolean originContactSwitchOpen = DomainPrefs.getBoolean("pref_phone_contact_auth_last", false);
        // The requested statuses are saved locally before the server answers, so the local state
        // reflects the request while it is pending.
        IntroduceSwitchState.save(introduceStatus, contactsStatus);
        IntroduceSwitchState switchState = new IntroduceSwitchState();
        switchState.introduceStatus = introduceStatus;
        switchState.contactsStatus = contactsStatus;
        PhonebookIService service = ServiceLocator.getService(PhonebookIService.class);
        // The handler's success and error paths run later, when the service replies, and they read
        // the captured flags and callback then.
        ApiCallback2<IntroduceSwitchInfo> handler = new LoadListener<IntroduceSwitchInfo>() {
            @Override
            public final void onLoadSuccess(IntroduceSwitchInfo info) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                // With a null info nothing is saved and the callback receives a null state.
                if (info != null) {
                    ContactLogger.logText(AppStringUtils.concat("update switch sucess and result is introduceStatus = ", String.valueOf(info.introduceStatus),
                            " contactsStatus = ", String.valueOf(info.contactsStatus)));
                    // The server's answer is saved, not the requested values, so statuses returned
                    // by the server override the local save made before the request.
                    IntroduceSwitchState.save(info.introduceStatus, info.contactsStatus);
                    if (callback != null) {
                        AsyncCallback<IntroduceSwitchState> listener = callback;
                        IntroduceSwitchState state;
                        if (info == null) {
                            state = null;
                        } else {
                            state = new IntroduceSwitchState();
                            // Each status goes through NumberUtils.orDefault, with 0 as the
                            // default, before it reaches the callback.
                            state.introduceStatus = NumberUtils.orDefault(info.introduceStatus, 0);
                            state.contactsStatus = NumberUtils.orDefault(info.contactsStatus, 0);
                        }
                        listener.onDataReceived(state);
                    }
                } else if (callback != null) {
                    callback.onDataReceived(null);
                }
            }

            @Override
            public final void onException(String code, String reason, Throwable throwable) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactLogger.logText(AppStringUtils.concat("updateIntroduceSwitch error and code = ", code, " reason = ", reason));
                // The rollback uses the values captured before the request: the introduce flag
                // goes back through RecommendSwitchStore and the contact flag directly under its
                // preference key.
                RecommendSwitchStore.save(originIntroduceSwitchOpen);
                DomainPrefs.putBoolean("pref_phone_contact_auth_last", originContactSwitchOpen);
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        };
        // The request object is built from switchState, so it carries exactly the two statuses
        // passed in.
        IntroduceSwitchInfo info = new IntroduceSwitchInfo();
        info.introduceStatus = switchState.introduceStatus;
        info.contactsStatus = switchState.contactsStatus;
        service.updateIntroduceSwitch(info, handler);
    }

    @Override
    public final void queryIntroduceSwitch(AsyncCallback<Boolean> callback) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Turns the switch state into a Boolean that is true only when a state arrived and its
        // introduceStatus is 1. For example, a reply with introduceStatus 1 yields true, and a
        // null state yields false.
        AsyncCallback<IntroduceSwitchState> listener = new AsyncCallback<IntroduceSwitchState>() {
            @Override
            public final void onDataReceived(IntroduceSwitchState state) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                if (callback != null) {
                    ErrorNotifier.notifySuccess(callback, Boolean.valueOf(state != null && state.introduceStatus == 1));
                }
            }

            @Override
            public final void onProgress(IntroduceSwitchState data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                if (callback != null) {
                    // Errors from the update are forwarded through ErrorNotifier with their code
                    // and reason. With a null callback, both paths do nothing.
                    ErrorNotifier.notifyError(callback, code, reason);
                }
            }
        };
        // The query calls the update with introduceStatus 0 and contactsStatus 0, so it also saves
        // those values locally and sends them to the service. The reported answer comes from the
        // server's reply.
        updateIntroduceSwitch(0, 0, listener);
    }
}
