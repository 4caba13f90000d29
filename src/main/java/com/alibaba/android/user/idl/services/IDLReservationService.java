package com.alibaba.android.user.idl.services;

import unnamed.CallbackAdapter;
import unnamed.RealmEntryIdl;

/** Calls of the back end's reservation service; answered through the callback. */
public interface IDLReservationService {

    /** Whether the reservation service covers the city of the province. */
    void cityCanService(String province, String city, CallbackAdapter<RealmEntryIdl, RealmEntryIdl> callback);
}
