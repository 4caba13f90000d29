/*
 * Chooses which video-call screen to open from the index in an engine-selection response, passing
 * on the stored context, users and extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.mozi.activity.TeleConfSelectEngineActivity;

import java.util.ArrayList;
import java.util.List;

public final class SelectEngineCallback implements ConfResultCallback<ApiResponse> {

    final Context context;
    final List users;
    final Bundle extras;
    final ConfEntryNavigator owner;

    public SelectEngineCallback(ConfEntryNavigator owner, Context context, List users, Bundle extras) {
        this.owner = owner;
        this.context = context;
        this.users = users;
        this.extras = extras;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A null response or index 1 opens the default video conference, and so does any failure.
        if (response == null || response.index == 1) {
            Navigation.startDefaultVideoConf(context, users, extras);
        } else {
            // Index 3 opens the engine selection screen with the extras and users; any other index
            // starts the call through ConfEntryNavigator.startVideoCallTo.
            if (response.index == 3) {
                if (context != null) {
                    Intent intent = new Intent(context, TeleConfSelectEngineActivity.class);
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    if (!CollectionUtils3.isEmpty(users)) {
                        // The cast requires users to be an ArrayList of parcelable objects
                        // whenever it is not empty.
                        intent.putParcelableArrayListExtra("choose_user_identities", (ArrayList) users);
                    }
                    context.startActivity(intent);
                }
            } else {
                ConfEntryNavigator.startVideoCallTo(context, users, extras);
            }
        }

    }

    @Override
    public void onFailure(ErrorInfo error) {
        Navigation.startDefaultVideoConf(context, users, extras);
    }
}
