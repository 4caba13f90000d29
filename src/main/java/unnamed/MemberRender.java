/*
 * Conference render that can also subscribe to one member's stream with given options and mirror
 * its output.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.SubscribeOption;

public interface MemberRender extends IConfRender {

    void subscribe(ConfMember member, SubscribeOption option);

    void setMirror(boolean mirror);
}
