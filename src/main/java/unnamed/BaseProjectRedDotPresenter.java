package unnamed;

import android.app.Activity;

/** The red dot of a project team's entry: it hears the project's badge while attached, and opens the project. */
public abstract class BaseProjectRedDotPresenter {

    public abstract void attach(Activity activity, String projectId, AsyncCallback<RedDotModel> callback);

    public abstract void detach();

    public abstract void openProject(Activity activity, String corpId, String projectId);
}
