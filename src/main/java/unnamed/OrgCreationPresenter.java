/*
 * Fetches the job positions for an industry and the team scales from the back end, and passes each
 * answer or failure to the view. It checks isValid first, so a screen that is gone gets nothing.
 * Both answers are also kept so the getters can serve them later. The constructor registers the
 * presenter with the view, so the view must accept setPresenter while it is still being built.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.user.idl.services.OrgCreationIService;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what the organisation creation screens offer from the back end and hands it to the
 * screen while it is valid; it gives itself to the screen when made.
 */
public class OrgCreationPresenter implements OrgCreationContract.OrgPresenter {

    private final Context context;
    private final OrgCreationContract.OrgView view;
    private List<PositionData> positions;
    private final List<TeamScaleObject> teamScales = new ArrayList<TeamScaleObject>();

    public OrgCreationPresenter(Context context, OrgCreationContract.OrgView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    /** The positions loaded last (null before the first answer). */
    public List<PositionData> getPositions() {
        return positions;
    }

    @Override
    public void loadPositions(String industryCode) {
        // Only positions show a loading state, and dismissLoading is called only while the view is
        // valid.
        view.showLoading();
        ServiceLocator.get(OrgCreationIService.class).listJobPositions(industryCode, new LoadListener<List<PositionData>>() {
            @Override
            public void onLoadSuccess(List<PositionData> result) {
                // Stored before the isValid check, so getPositions has the answer even when the
                // screen is gone; a failure keeps the earlier list.
                positions = result;
                if (view.isValid()) {
                    view.dismissLoading();
                    view.onPositionsLoaded(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (view.isValid()) {
                    view.dismissLoading();
                    view.onError(code, reason);
                }
            }
        });
    }

    /** The team scales loaded last (empty before the first answer). */
    public List<TeamScaleObject> getTeamScales() {
        return teamScales;
    }

    public void loadTeamScales() {
        ServiceLocator.getService(OrgIService.class).listTeamScales(new AsyncCallback<List<TeamScaleObject>>() {
            @Override
            public void onDataReceived(List<TeamScaleObject> result) {
                // Refilled in place so the list that getTeamScales handed out stays current. A
                // null answer leaves it empty, while the view gets the raw result, which may be
                // null.
                teamScales.clear();
                if (result != null) {
                    teamScales.addAll(result);
                }
                if (view.isValid()) {
                    view.onTeamScalesLoaded(result);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (view.isValid()) {
                    view.onError(code, reason);
                }
            }

            @Override
            public void onProgress(List<TeamScaleObject> data, int progress) {
            }
        });
    }
}
