package com.alibaba.dingtalk.cspacebase.space;

import unnamed.BaseInterface;
import unnamed.ServiceLocator3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;
import java.util.LinkedList;
import unnamed.DataCallback3;

/**
 * The SpaceInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class SpaceInterface extends BaseInterface {
    private boolean docBubbleEnabled;

    public static SpaceInterface getInstance() {
        return getRegistered();
    }

    public static SpaceInterface q() {
        return getRegistered();
    }

    private static SpaceInterface getRegistered() {
        return ServiceLocator3.get(SpaceInterface.class);
    }

    public void a(Activity activity, EditOnlineCollaboratorArgs editOnlineCollaboratorArgs) {
    }

    public void a(Activity activity, long id, String key) {
    }

    public void a(Bundle args) {
    }

    public String a(long id) {
        return null;
    }

    public String appendUrlParams(String key, String key2, String key3) {
        return null;
    }

    public Object getSaveScene() {
        return null;
    }

    public boolean isDocTabEnabled() {
        return false;
    }

    public boolean isNewSpaceEntryEnabled() {
        return false;
    }

    public boolean isSelectedSpace(SpaceDo spaceDo) {
        return false;
    }

    public boolean isSpaceEnabled() {
        return false;
    }

    public void listCommonSpaceIds(Activity activity, Object object) {
    }

    public void openDocs(Activity activity) {
    }

    public void openFilePreview(Context context, Bundle args, long id, Object object) {
    }

    public void previewFile(Context context, Bundle args, long id, Object object) {
    }

    public Object saveToSpace(Activity activity, long id, Object object, String key) {
        return null;
    }

    public void setDocBubbleEnabled(boolean flag) {
        this.docBubbleEnabled = flag;
    }

    public void setSyncFilesToSpaceStatus(Conversation conversation, Object object, DataCallback3<Boolean> callback) {
    }

    public boolean shouldShowDocBubble() {
        return false;
    }

    public void transferToConversation(Activity activity, Conversation conversation, LinkedList<SpaceDo> linkedList, DataCallback3 callback) {
    }

    public Object d(String key, boolean flag, String key2) {
        return null;
    }

    public boolean f(boolean flag) {
        return flag;
    }

    public boolean g(boolean flag) {
        return flag;
    }

    public int getFileIconResId(String key, Object object, String key2) {
        return 0;
    }

    public int getFileIconResId(String key, boolean flag, String key2) {
        return 0;
    }

    public long getOrgId(String key) {
        return 0L;
    }

    public void saveToOrgSpace(Activity activity, long id, Object object, String key, Object object2) {
    }

    public void fetchPrintUrl(String key, String key2, boolean flag, String key3, DataCallback3<String> callback) {
    }

    public String getPrintUrl(String key, String key2, boolean flag, String key3) {
        return key3;
    }

    public String getSpaceName(String key) {
        return key;
    }
}
