package com.alibaba.android.ding.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.ding.activity.DingDetailActivity;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.data.object.RemindAgainObject;
import com.alibaba.android.ding.data.object.RemindAgainResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AsyncCallback;
import unnamed.DataListenerHolder;
import unnamed.DingChecks;
import unnamed.DingDataCenter;
import unnamed.DingDataProvider;
import unnamed.ServiceLocator;

/** The ding module's entry points that other modules call. */
public class DingInterfaceImpl extends DingInterface {

    /** The registered ding module (a new one when none is registered). */
    public static DingInterfaceImpl getInstance() {
        DingInterface registered = ServiceLocator.get(DingInterface.class);
        return registered instanceof DingInterfaceImpl ? (DingInterfaceImpl) registered : new DingInterfaceImpl();
    }

    /** The Ding tab's title bar on the home screen. */
    @Override
    public Object createHeaderView(Activity activity) {
        return android.view.LayoutInflater.from(activity).inflate(unnamed.R.layout.ding_home_sub_header, null);
    }

    /** The home screen's Ding tab: the list of dings. */
    @Override
    public Object createTabFragment(android.os.Bundle args) {
        return com.alibaba.android.ding.fragment.DingListFragment.newInstance(args);
    }

    /** Opens the ding create screen with what the caller filled in. */
    @Override
    public void createDing(Activity activity, com.alibaba.android.ding.base.objects.DingCreateInfo info) {
        if (activity == null || info == null) {
            return;
        }
        Intent intent = new Intent(activity, com.alibaba.android.ding.activity.DingCreateActivityV2.class);
        intent.putExtra("intent_key_create_ding_info", info);
        activity.startActivity(intent);
    }

    @Override
    public void createDing(Activity activity, com.alibaba.android.ding.base.objects.DingCreateInfo info, boolean flag) {
        createDing(activity, info);
    }

    @Override
    public void openCreatePage(Activity activity, com.alibaba.android.ding.base.objects.DingCreateInfo info) {
        createDing(activity, info);
    }

    @Override
    public void sendDing(Activity activity, com.alibaba.android.ding.base.objects.DingCreateInfo info) {
        createDing(activity, info);
    }

    /**
     * Opens the create screen with what another module put in the bundle: the text
     * (ding_text_content), the people (seleced_members), the attachment and the source.
     */
    @Override
    public void sendDing(Activity activity, android.os.Bundle args) {
        if (args == null) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> members = args.getParcelableArrayList("seleced_members");
        if (members != null) {
            for (com.alibaba.android.dingtalk.userbase.model.UserIdentityObject member : members) {
                uids.add(member.uid);
            }
        }
        createDing(activity, new com.alibaba.android.ding.base.objects.DingCreateInfo.Builder()
                .setContent(args.getString("ding_text_content")).setReceiverUids(uids).setSource(args.getInt("ding_source"))
                .setAttachment((com.alibaba.android.ding.base.objects.DingAttachmentObject) args.getParcelable("ding_attachment")).info);
    }

    @Override
    public void sendDing(android.content.Context context, android.os.Bundle args) {
        if (context instanceof Activity) {
            sendDing((Activity) context, args);
        }
    }

    /**
     * Sends the ding at once, without the create screen: its text to its receivers, by its
     * remind type; the callback hears the server's answer, or the error.
     */
    @Override
    public void sendDing(Activity activity, com.alibaba.android.ding.base.objects.DingCreateInfo info, final AsyncCallback callback) {
        if (info == null || TextUtils.isEmpty(info.content) || info.receiverUids == null || info.receiverUids.isEmpty()) {
            if (callback != null) {
                callback.onException("-1", "ding invalid!");
            }
            return;
        }
        unnamed.DingSendModel model = new unnamed.DingSendModel();
        model.content = info.content;
        model.receiverIds = info.receiverUids;
        model.notifyType = info.remindType > 0 ? info.remindType : ObjectDing.TypeNotification.APP.getValue();
        DingDataProvider.getInstance().sendDing(model, new AsyncCallback<unnamed.AddReceiversResult>() {
            @Override
            public void onDataReceived(unnamed.AddReceiversResult data) {
                if (callback != null) {
                    callback.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(unnamed.AddReceiversResult data, int progress) {
            }
        });
    }

    /** The remind type picker that other modules embed (the group announcement's ding). */
    @Override
    public com.alibaba.android.ding.base.objects.IRemindTypeSelector createRemindTypeSelector(Activity activity) {
        return new com.alibaba.android.ding.widget.RemindTypeSelector(activity);
    }

    /** Opens the ding's detail page. */
    @Override
    public void openDingDetail(Activity activity, String dingId) {
        if (activity == null || TextUtils.isEmpty(dingId)) {
            return;
        }
        Intent intent = new Intent(activity, DingDetailActivity.class);
        intent.putExtra("ding_id", dingId);
        activity.startActivity(intent);
    }

    /**
     * Sends the ding again to the receivers, by phone call (channel 0), text message (1) or in
     * the app (any other); the callback hears null, or the error.
     */
    /** Sends a ding made from a chat message at once; a ding without text takes the message's. */
    @Override
    public void sendDing(Activity activity, com.alibaba.android.ding.base.objects.DingCreateInfo info, boolean ignorePrevent, Object callback) {
        if (info != null && TextUtils.isEmpty(info.content) && info.message != null) {
            info.content = unnamed.MessageTextUtils.getCopyText(info.message);
        }
        sendDing(activity, info, callback instanceof AsyncCallback ? (AsyncCallback) callback : null);
    }

    @Override
    public void sendDingAgain(long dingId, List receivers, int channel, Object callback) {
        final AsyncCallback result = callback instanceof AsyncCallback ? (AsyncCallback) callback : null;
        RemindAgainObject remind = new RemindAgainObject();
        remind.dingId = dingId;
        remind.userIds = receivers;
        remind.urgentLevel = (channel == 0 ? ObjectDing.TypeNotification.CALL
                : channel == 1 ? ObjectDing.TypeNotification.SMS : ObjectDing.TypeNotification.APP).getValue();
        remind.type = 0;
        DingDataProvider.getInstance().sendRemindAgain(remind, new AsyncCallback<RemindAgainResultObject>() {
            @Override
            public void onDataReceived(RemindAgainResultObject data) {
                if (result != null) {
                    result.onDataReceived(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (result != null) {
                    result.onException(code, reason);
                }
            }

            @Override
            public void onProgress(RemindAgainResultObject data, int progress) {
            }
        });
    }

    /** The badge watchers, each with the data-set listener that counts for it. */
    private final Map<Object, ObjectDing.DataSetListener> badgeWatchers = new ConcurrentHashMap<>();

    /**
     * Tells the listener the number of unread dings (received and not yet confirmed) as a pair
     * (count, count): now, and each time the held dings change.
     */
    @Override
    public void addBadgeListener(Object listener) {
        if (!(listener instanceof DataListenerHolder.Listener) || badgeWatchers.containsKey(listener)) {
            return;
        }
        final DataListenerHolder.Listener<Pair<Integer, Integer>> target =
                (DataListenerHolder.Listener<Pair<Integer, Integer>>) listener;
        ObjectDing.DataSetListener watcher = new ObjectDing.DataSetListener() {
            @Override
            public void onDataSetChanged(List<ObjectDing> orderlyData, List<ObjectDing> orderlessData) {
                int count = countUnread(orderlyData);
                target.onDataChanged(Pair.create(count, count));
            }
        };
        badgeWatchers.put(listener, watcher);
        DingDataCenter.getInstance().addDataSetObserver(IDataDingProvider.DataSetType.DingAll, watcher);
        int count = countUnread(heldDings());
        target.onDataChanged(Pair.create(count, count));
    }

    @Override
    public void removeBadgeListener(Object listener) {
        ObjectDing.DataSetListener watcher = listener == null ? null : badgeWatchers.remove(listener);
        if (watcher != null) {
            DingDataCenter.getInstance().removeDataSetObserver(IDataDingProvider.DataSetType.DingAll, watcher);
        }
    }

    @Override
    public void addRedCountListener(Object listener) {
        addBadgeListener(listener);
    }

    @Override
    public void removeRedCountListener(Object listener) {
        removeBadgeListener(listener);
    }

    @Override
    public void addTabBadgeListener(Object listener) {
        addBadgeListener(listener);
    }

    @Override
    public void removeTabBadgeListener(Object listener) {
        removeBadgeListener(listener);
    }

    /**
     * Looks the ding up (held here, else asked of the server) for the callback; a ding that is not
     * found is a failure.
     */
    @Override
    public long retrieveDing(String dingId, final AsyncCallback callback) {
        DingDataProvider.getInstance().retrieveDingById(dingId, new AsyncCallback<ObjectDing>() {
            @Override
            public void onDataReceived(ObjectDing ding) {
                if (callback == null) {
                    return;
                }
                if (ding != null) {
                    callback.onDataReceived(ding);
                } else {
                    callback.onException("-1", "ding not found");
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(ObjectDing ding, int progress) {
            }
        });
        return 0L;
    }

    /** Whether this device holds no ding at all. */
    @Override
    public boolean hasNoDings() {
        return heldDings().isEmpty();
    }

    /** The dings that the data center holds, in order and aside. */
    private static List<ObjectDing> heldDings() {
        final List<ObjectDing> held = new ArrayList<>();
        DingDataCenter.getInstance().queryDings(null, new AsyncCallback<List<ObjectDing>>() {
            @Override
            public void onDataReceived(List<ObjectDing> dings) {
                if (dings != null) {
                    held.addAll(dings);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<ObjectDing> dings, int progress) {
            }
        });
        return held;
    }

    /** The listed dings in the lists (not deleted) that the user received and has not confirmed. */
    private static int countUnread(List<ObjectDing> dings) {
        int count = 0;
        if (dings != null) {
            for (ObjectDing ding : dings) {
                if (DingChecks.needsOrderly(ding) && DingChecks.shouldConfirm(ding)) {
                    count++;
                }
            }
        }
        return count;
    }
}
