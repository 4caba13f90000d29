/*
 * Click handler on the avatar that opens the photo browser on the user's avatar, captioned with
 * the nick.
 */
package com.alibaba.android.user.profile.namecard;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar1;

final class UserBusinessProfileActivityV2$23 implements View.OnClickListener {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$23(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Nothing happens if the profile is not loaded yet or has no avatar media id.
        if (this.activity.userProfile != null && !TextUtils.isEmpty(this.activity.userProfile.avatarMediaId)) {
            PhotoObject photoObject = new PhotoObject();
            String url = "";
            // If the media id cannot be converted, the exception is printed and the browser still
            // opens with an empty url.
            try {
                url = MediaIdManager.transferToHttpUrl(this.activity.userProfile.avatarMediaId);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
            photoObject.url = url;
            photoObject.name = this.activity.userProfile.nick;
            // A one-element array is passed, so the browser gets only this photo.
            MainModuleInterface.getInstance().browsePhotos(this.activity, new PhotoObject[]{photoObject}, null, false, null);
        }
    }
}
