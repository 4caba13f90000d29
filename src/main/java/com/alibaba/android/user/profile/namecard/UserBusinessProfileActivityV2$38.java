/*
 * Click handler that opens the photo browser on a single image named by the captured media id.
 */
package com.alibaba.android.user.profile.namecard;

import android.view.View;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$38 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;
    /**
     * Fixed when the listener is made; the click always shows this image.
     */
    final String val$mediaId;

    UserBusinessProfileActivityV2$38(UserBusinessProfileActivityV2 this$0, String mediaId) {
        this.activity = this$0;
        this.val$mediaId = mediaId;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PhotoObject photoObject = new PhotoObject();
        String url = "";
        // A media id that cannot be converted leaves url empty; the exception is printed and the
        // browser still opens.
        try {
            url = MediaIdManager.transferToHttpUrl(this.val$mediaId);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }
        // Unlike the avatar handler, only the url is set; no name is given to the photo.
        photoObject.url = url;
        MainModuleInterface.getInstance().browsePhotos(this.activity, new PhotoObject[]{photoObject}, null, false, null);
    }
}
