/*
 * Declares the pair of interfaces through which a profile screen and its logic talk to each other.
 * ProfilePresenter extends BaseView over ProfileView and receives display calls for cards, items,
 * profiles, org employees, keyed labels and values, and customer relations. ProfileView extends
 * BasePresenter and covers progress dialogs, user id and notice display, load errors, extension
 * profiles, location and a loading query. ProfileContracts itself has no members of its own and
 * only holds the two interfaces.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.user.model.CustomerRelationObject;

import java.util.List;

public final class ProfileContracts {

    public interface ProfilePresenter extends BaseView<ProfileView> {

        /**
         * Attach and detach form a pair, so each onAttach should be matched by an onDetach.
         */
        void onAttach();

        void onDetach();


        void showCard(ProfileCard profileCard);

        void showItems(List<ProfileItem> items);

        void showProfile(UserProfileExtensionObject userProfileExtensionObject);

        void showOrgEmployee(OrgEmployeeExtensionObject orgEmployeeExtensionObject);

        /**
         * These four methods address an entry by its key string and set one aspect of it: comment,
         * label, value or section title.
         */
        void showDetail(String key, String comment);

        void showLabel(String key, String label);

        void showValue(String key, String value);

        void showField(String fieldName, String value);

        void showSection(String key, String title);

        void showOrgEmployees(List<OrgEmployeeExtensionObject> orgEmployeeExtensionObjects);

        void showUserProfile(UserProfileObject userProfileObject);

        void showCustomerRelation(CustomerRelationObject customerRelationObject);
    }

    public interface ProfileView extends BasePresenter {

        /**
         * Returns the created DDProgressDialog, so the caller can close it later; the cancel
         * listener is passed straight through.
         */
        DDProgressDialog showProgressDialog(CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener);

        void showUserIdAndName(long userId, String userName);

        void hideUserIdAndName(long userId, String userName);
        void showUserId(long userId);

        void showUserIdError(long userId, int code, String message);
        void hideUserId(long userId);


        void showNotice(String message);

        void hideNotice(String message);

        void showNoticeForUserId(String message, long userId);
        void showNoticeWithCode(String message, int code, String detail);

        void showNoticeWithDetail(String messageStr, String detail);

        void showLoadError(long userId);

        /**
         * Takes a ready-made display string next to the extension profile instead of building one
         * from it.
         */
        void showExtensionProfileAndName(UserProfileExtensionObject extensionProfile, String displayString);

        void showExtensionProfile(UserProfileExtensionObject extensionProfile);

        void showUserProfile(UserProfileObject userProfileObject);

        boolean isLoading();

        /**
         * The location arrives as a raw double array together with a string already built for
         * display.
         */
        void showLocation(double[] userLocationFromProfile, String buildLocationString);

    }

}
