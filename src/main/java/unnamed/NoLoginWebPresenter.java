package unnamed;

import android.app.Activity;

/** The common web page for pages that anyone may see: no sign-in is needed. */
public class NoLoginWebPresenter extends CommonWebPresenter {

    public NoLoginWebPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public boolean checkLogin() {
        return true;
    }
}
