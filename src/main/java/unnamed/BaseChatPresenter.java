package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.wukong.im.Conversation;

import java.util.HashSet;
import java.util.Set;

/**
 * What a kind of chat changes on the chat screen: a header over the messages, the input panel, a
 * watermark, the entries of the "+" panel and the call button. This base changes nothing; with no
 * feature set every app of the "+" panel is allowed.
 */
public abstract class BaseChatPresenter implements AppMenuHelper {
    /** The app ids of the "+" panel that this chat allows. */
    public static final class FeatureSet {
        private final Set<Integer> allowed = new HashSet<>();

        public FeatureSet(int... ids) {
            for (int id : ids) {
                allowed.add(id);
            }
        }

        /** The app (feature) id is allowed. */
        public boolean isAllowed(int id) {
            return allowed.contains(id);
        }
    }

    protected final Context context;
    protected final Conversation conversation;
    /** Null: every app is allowed. */
    protected FeatureSet featureSet;

    public BaseChatPresenter(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    public void setFeatureSet(FeatureSet featureSet) {
        this.featureSet = featureSet;
    }

    public void addHeader(ViewGroup viewGroup) {
    }

    public void setupInputPanel(InputPanelView inputPanelView) {
    }

    public void setWaterMark(ImageView imageView) {
    }

    /** True: the entries added replace the usual ones. */
    @Override
    public boolean addMenuItems(AddAppContainer addAppContainer) {
        return false;
    }

    /** True: the chat took the call button's tap itself. */
    public boolean onCallClick() {
        return false;
    }

    /** The chat may switch to another kind of chat screen. */
    public boolean isSwitchable() {
        return true;
    }

    /** The chat's own actions stop (its relation ended). */
    public void disable() {
    }

    @Override
    public boolean isAppAllowed(long appId) {
        return featureSet == null || featureSet.isAllowed((int) appId);
    }

    @Override
    public boolean interceptCall() {
        return onCallClick();
    }
}
