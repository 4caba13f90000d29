/*
 * Placeholder cell holder that keeps the inflated view as it is and binds no post data at all.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

public final class EmptyHolder extends CirclePostViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(@NonNull SNPostObject post) {
    }
}
