package unnamed;

import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.user.model.PositionData;

import java.util.List;

/** What the organisation creation screens and their presenter say to each other. */
public interface OrgCreationContract {

    interface OrgView {
        void setPresenter(BasePresenter presenter);

        void onPositionsLoaded(List<PositionData> positions);

        void onTeamScalesLoaded(List<TeamScaleObject> scales);

        void showLoading();

        void dismissLoading();

        void onError(String code, String msg);

        /** Whether the screen can still take answers. */
        boolean isValid();
    }

    interface OrgPresenter extends BasePresenter {
        void loadPositions(String industryCode);
    }
}
