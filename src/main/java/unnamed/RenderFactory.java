/*
 * Creates plain conference renders and member renders for an Android Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfRender;

public interface RenderFactory {

    IConfRender createRender(Context context);

    MemberRender createMemberRender(Context context);
}
