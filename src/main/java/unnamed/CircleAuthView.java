package unnamed;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;

import java.util.List;

/** Shows the auth codes of the circle account the loader fetched, or why they could not be had. */
public interface CircleAuthView {

    void showAuthEntries(List<CircleInterface.AccountCallback.AuthEntry> authEntries);

    void showError(String code, String message);
}
