package unnamed;

/** Told whether a favorite was deleted; a failure shows why. */
public class FavoriteDeleteCallback {
    public void onResult(boolean isSuccess) {
        if (!isSuccess) {
            AppUtils.showToast(R.string.dt_cspace_fail_tip);
        }
    }
}
