/*
 * Handles pushed organization-change envelopes. It schedules work on MainHandler and, after a
 * delay, walks each item and, by its type, decodes the payload, updates local state and dispatches
 * an event or sends a broadcast. The delay is 3000 ms when ConnectionManager has a connection and
 * 10000 ms otherwise. callback.a() is called right after scheduling, before any item is processed.
 * The static deserialize helper turns item bytes into a domain object, or returns null.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoChangeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrganizationChangeObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.fastjson.JSONObject;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

public final class OrgChangeReceiver extends ReceiverMessageHandler {
    /**
     * The topic is supplied by the caller, and PushEnvelope is the payload class that onReceived
     * casts its data to.
     */
    public OrgChangeReceiver(String topic) {
        super(topic, PushEnvelope.class);
    }

    @Override
    public final void onReceived(Object data, com.laiwang.idl.client.push.ReceiverMessageHandler.a callback) {
        final PushEnvelope envelope = (PushEnvelope)data;
        // A null envelope or item list returns here after callback.a(""), so no work is scheduled.
        if (envelope == null || envelope.items == null) {
            callback.a("");
            return;
        }
        ConnectionManager connectionManager = ConnectionManager.getInstance();
        // The 10000 ms default drops to 3000 only when both the manager instance and its
        // connection are non-null.
        int extraDelay = 10000;
        if (connectionManager != null && connectionManager.getConnection() != null) {
            extraDelay = 3000;
        }

        // The envelope is captured as final and read later on the handler's thread, so the loop
        // sees the items as they are when the delay ends.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                for (PushItem item : envelope.items) {
                    // Items missing a type or data are skipped. The type check also keeps the
                    // switch from unboxing a null Integer.
                    if (item == null || item.type == null || item.data == null) {
                        continue;
                    }
                    switch (item.type) {
                        case 1:
                        case 3:
                        case 4:
                            // Each of the types 1, 3 and 4 invalidates SyncStateManager before the
                            // change event is dispatched.
                            SyncStateManager.getInstance().invalidate();
                            // type 1 ignores the payload and dispatches a fresh change object
                            Object domainObj = item.type != 1 ? deserialize(OrganizationChangeIdl.class, item.data) : null;
                            OrganizationChangeObject model;
                            // Failed decoding, or a result of another class, falls back to the
                            // same empty object stamped with the current time that type 1 always
                            // gets.
                            if (domainObj != null && domainObj instanceof OrganizationChangeIdl) {
                                model = OrganizationChangeObject.fromIDLModel((OrganizationChangeIdl) domainObj);
                            } else {
                                model = new OrganizationChangeObject();
                                model.time = System.currentTimeMillis();
                            }
                            // Type 4 is dispatched as event 1002, while types 1 and 3 go out as
                            // 1001, all with 0 as the third argument.
                            ConfEventCenter.getInstance().dispatch(item.type == 4 ? 1002 : 1001, model, 0, null);
                            break;

                        case 5:
                            SyncStateManager.getInstance().invalidate();
                            // Item is already known non-null from the check above, so deserialize
                            // is called for every type-5 item.
                            Object object = item != null ? deserialize(OrgManageInfoIdl.class, item.data) : null;
                            OrgManageInfoObject infoModel;
                            if (object != null && object instanceof OrgManageInfoIdl) {
                                infoModel = OrgManageInfoObject.fromIDLModel((OrgManageInfoIdl) object);
                            } else {
                                infoModel = new OrgManageInfoObject();
                            }

                            // authStatus 4 stores true and 5 stores false under the orgId's auth
                            // key. Any other value leaves that preference as it was, but event
                            // 1006 is still dispatched.
                            if (infoModel.authStatus == 4) {
                                PreferenceStore.putBoolean(FriendUtils.getOrgAuthKey(infoModel.orgId), true);
                            } else if (infoModel.authStatus == 5) {
                                PreferenceStore.putBoolean(FriendUtils.getOrgAuthKey(infoModel.orgId), false);
                            }

                            ConfEventCenter.getInstance().dispatch(1006, infoModel, 0, null);
                            break;

                        case 6:
                            // Type 6 neither invalidates sync state nor dispatches an event. An
                            // undecodable payload is simply dropped.
                            Object orgInfoChangeIdl = null;
                            if (item != null) {
                                orgInfoChangeIdl = deserialize(OrgInfoChangeIdl.class, item.data);
                            }
                            if (orgInfoChangeIdl != null && orgInfoChangeIdl instanceof OrgInfoChangeIdl) {
                                OrgInfoChangeObject changeObject = OrgInfoChangeObject.fromIdlModel((OrgInfoChangeIdl) orgInfoChangeIdl);
                                // The last accepted push time is stored per organization, under a
                                // key built from the orgId and a fixed suffix.
                                long lastPushTime = PreferenceStore.getLong(AppStringUtils.concat(new String[]{String.valueOf(changeObject.orgId), "pref_key_org_push_timestamp"}));
                                // Older pushes are ignored, and an equal time is accepted. For
                                // example, with 1000 stored, time 999 is dropped, while 1000 is
                                // applied and rewritten.
                                if (changeObject.time >= lastPushTime) {
                                    PreferenceStore.putLong(AppStringUtils.concat(new String[]{String.valueOf(changeObject.orgId), "pref_key_org_push_timestamp"}), changeObject.time);
                                    UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();
                                    // Only a loaded profile with at least one org employee is
                                    // patched.
                                    if (userProfile != null && userProfile.orgEmployees != null && !userProfile.orgEmployees.isEmpty()) {
                                        Iterator<OrgEmployeeExtensionObject> iterator = userProfile.orgEmployees.iterator();
                                        boolean bChanged = false;
                                        while (true) {
                                            if (!iterator.hasNext()) {
                                                break;
                                            }
                                            OrgEmployeeExtensionObject employee = iterator.next();
                                            // The loop stops at the first employee with a matching
                                            // orgId and a non-null orgDetail. Later entries for
                                            // the same org stay untouched.
                                            if (employee == null || employee.orgId != changeObject.orgId || employee.orgDetail == null) {
                                                continue;
                                            }
                                            // The pushed logo goes into orgDetail and, when
                                            // present, into the OA object together with the pushed
                                            // title.
                                            employee.orgDetail.logoMediaId = changeObject.logoMediaId;
                                            if (employee.orgDetail.orgOAObject != null) {
                                                employee.orgDetail.orgOAObject.iconMediaId = changeObject.logoMediaId;
                                                employee.orgDetail.orgOAObject.title = changeObject.oaTitle;
                                            }

                                            OrgInfoObject orgInfoObject = employee.orgDetail;
                                            String extension = changeObject.extension;
                                            // Only applyCode is copied from the pushed extension
                                            // into the existing ext JSON, and other keys are kept.
                                            // For example, ext {"a":1} plus extension
                                            // {"applyCode":"X","b":2} gives
                                            // {"a":1,"applyCode":"X"}.
                                            if (orgInfoObject != null && !TextUtils.isEmpty(extension)) {
                                                // An empty or unparsable ext starts from a new
                                                // JSONObject.
                                                JSONObject userOrgExObject = TextUtils.isEmpty(orgInfoObject.ext) ? new JSONObject() : JsonUtils.parseObject(orgInfoObject.ext);
                                                if (userOrgExObject == null) {
                                                    userOrgExObject = new JSONObject();
                                                }
                                                JSONObject extObject = JsonUtils.parseObject(extension);
                                                if (extObject != null) {
                                                    String applyCode = extObject.getString("applyCode");
                                                    if (!TextUtils.isEmpty(applyCode)) {
                                                        userOrgExObject.put("applyCode", applyCode);
                                                        orgInfoObject.ext = JsonUtils.toJsonString(userOrgExObject);
                                                    }
                                                }
                                            }
                                            // Set even when there is no extension, because the
                                            // logo and title fields were already changed.
                                            bChanged = true;
                                            break;
                                        }
                                        // The profile is set in memory, saved under its uid, and
                                        // then announced with a local broadcast.
                                        if (bChanged) {
                                            UserAccountManager.getInstance().setUserProfile(userProfile);
                                            UserAccountManager.getInstance().saveProfile(userProfile, userProfile.uid);
                                            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.org_employee_change"));
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }, extraDelay);

        // Runs before the scheduled Runnable, so the result of item processing never reaches the
        // callback.
        callback.a();
    }

    /**
     * Wraps the bytes with their length, reads one value with MsgPackReader and converts it to
     * domainClass. Every exception is printed and yields null, and the stream is closed in
     * finally. Callers check instanceof on the result.
     */
    static Object deserialize(Class<?> domainClass, byte[] bytes) {
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        ByteInputWrapper byteInput = null;
        try {
            byteInput = new ByteInputWrapper(input, bytes.length);
            MsgPackReader reader = new MsgPackReader(byteInput);
            return MsgPackDecoder.convertValue(domainClass, reader.readValue());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
