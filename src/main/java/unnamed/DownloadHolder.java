/*
 * Shows a post cell that binds nothing from the post. Tapping anywhere on the item opens a fixed
 * download web page, but only when the user is logged in and the app is authorized.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

public final class DownloadHolder extends CirclePostViewHolder {

    public DownloadHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 条件不满足时不跳转到下载页
                if (!UserAccountManager.getInstance().isLoggedIn() || !AppUtils.isAuthorized()) {
                    return;
                }
                // The activity field comes from CirclePostViewHolder, and the third argument is
                // passed as null.
                WebViewInterface.getInstance().openUrl(activity, "https://h5.example/base/download.html", null);
            }
        });
    }

    @Override
    public void bindContent(@NonNull SNPostObject post) {
    }
}
