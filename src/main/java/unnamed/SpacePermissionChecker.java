package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether space files may leave their space: a confidential (encrypted) file may not be forwarded,
 * and which entries get the permission setting screen.
 */
public final class SpacePermissionChecker {
    private static final SpacePermissionChecker INSTANCE = new SpacePermissionChecker();

    private SpacePermissionChecker() {
    }

    public static SpacePermissionChecker getInstance() {
        return INSTANCE;
    }

    /** Tells the callback whether the files may go to the receivers, with the names of those that may not. */
    public void check(Activity activity, List<SpaceDo> spaceDos, List<MessageRecipientDataObject> targets,
                      AsyncCallback<PermissionCheckResult> callback) {
        PermissionCheckResult result = new PermissionCheckResult();
        result.deniedFiles = new ArrayList<String>();
        if (spaceDos != null) {
            for (SpaceDo spaceDo : spaceDos) {
                if (spaceDo != null && spaceDo.isEncrypt == 1) {
                    result.deniedFiles.add(spaceDo.fileName);
                }
            }
        }
        result.allowed = result.deniedFiles.isEmpty();
        if (callback != null) {
            callback.onDataReceived(result);
        }
    }

    /** A folder of a known space opens the permission setting screen straight away. */
    public static boolean shouldOpenSetting(PermissionSettingArgs args) {
        return args != null && !TextUtils.isEmpty(args.spaceId) && !TextUtils.isEmpty(args.dentryId)
                && "folder".equals(args.dentryType);
    }
}
