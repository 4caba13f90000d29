// Stand-in for the live SDK's comment list of a live room (its message channel can't be had): shown in place of
// its view stub, it lists the messages handed to it, newest last, and keeps the room, the linked conversations and
// whether it listens.
package com.taobao.taolive.sdk.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChatFrame {
    private final Context context;
    private final String conversationId;
    private final String liveUuid;
    private final List<String> messages = new ArrayList<String>();
    private List<String> linkCids = new ArrayList<String>();
    private ScrollView container;
    private LinearLayout list;
    private boolean listening;
    private boolean anchor;
    private boolean waitForStartSysMsg;

    public ChatFrame(Context context, String conversationId, String liveUuid) {
        this.context = context;
        this.conversationId = conversationId;
        this.liveUuid = liveUuid;
    }

    public ChatFrame(Context context, String conversationId, String liveUuid, Object extra) {
        this(context, conversationId, liveUuid);
    }

    public void setLiveLinkCids(List<String> cids) {
        linkCids = cids == null ? new ArrayList<String>() : new ArrayList<String>(cids);
    }

    public List<String> getLiveLinkCids() {
        return linkCids;
    }

    public void onCreateView(ViewStub stub) {
        container = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        container.addView(list);
        if (stub != null && stub.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            int index = parent.indexOfChild(stub);
            ViewGroup.LayoutParams lp = stub.getLayoutParams();
            parent.removeViewInLayout(stub);
            if (lp != null) {
                parent.addView(container, index, lp);
            } else {
                parent.addView(container, index);
            }
        }
        for (String m : messages) {
            appendView(m);
        }
    }

    public View getContainer() {
        return container;
    }

    public void startListenMessage(boolean anchor) {
        this.anchor = anchor;
        listening = true;
    }

    public boolean isListening() {
        return listening;
    }

    public void setWaitForStartSysMsg(boolean wait) {
        waitForStartSysMsg = wait;
    }

    public void addMessage(String message) {
        messages.add(message);
        appendView(message);
    }

    public void onGetMessages(List<?> items) {
        if (items == null) {
            return;
        }
        for (Object o : items) {
            if (o != null) {
                addMessage(String.valueOf(o));
            }
        }
    }

    public List<String> getMessages() {
        return messages;
    }

    private void appendView(String message) {
        if (list != null) {
            TextView tv = new TextView(context);
            tv.setText(message);
            list.addView(tv);
            scrollToEnd();
        }
    }

    public void scrollToEnd() {
        if (container != null) {
            container.fullScroll(View.FOCUS_DOWN);
        }
    }

    /** Shows or hides the list; answers whether it is now hidden. */
    public boolean switchVisibility() {
        if (container == null) {
            return false;
        }
        boolean hide = container.getVisibility() == View.VISIBLE;
        container.setVisibility(hide ? View.GONE : View.VISIBLE);
        return hide;
    }

    public boolean isVisibility() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    public void destroy() {
        listening = false;
    }
}
