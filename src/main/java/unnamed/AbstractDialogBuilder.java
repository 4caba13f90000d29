/*
 * Builds an alert dialog inside a dialog fragment on top of the bottom-sheet builder. The
 * constructor fills the shared params with the context and fragment manager, and the setters here
 * and in the base class write into them. On show(), createDialogFragment wraps a factory around a
 * fragment; the fragment calls the factory to make the dialog from the subclass's header view and
 * button setup. The cancel flag and the listeners are read at show(), so set them before calling
 * it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.dingtalkui.dialog.CommonDialogParams;
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;

/**
 * Builder of an alert dialog fragment: the subclass gives the header view (title, message and
 * what else the dialog shows) and sets up the buttons.
 */
public abstract class AbstractDialogBuilder<T extends AbstractDialogBuilder<T>> extends AbstractBottomSheetBuilder<T> {

    /**
     * The base class setters and show() read params without a null check, so every builder fills
     * it here, with the fragment manager that show() later uses.
     */
    public AbstractDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        params = new CommonDialogParams(context, fragmentManager);
    }

    /**
     * Runs after the header view is set as the custom title, so the subclass adds the buttons and
     * other options to that builder, usually from the title, message and button getters below.
     */
    protected abstract void configureDialogBuilder(Context context, AlertDialog.Builder builder);

    protected abstract View createHeaderView(Context context);

    @NonNull
    @Override
    protected DialogFragment createDialogFragment() {
        // Captured here so that the factory still has a context when the fragment calls create
        // with null.
        final Context fallback = params.context;
        // The cancel flag and the listeners are copied into the fragment now, so later setter
        // calls don't reach this fragment. The header and the buttons are built only when create
        // runs, from the params as they are at that time.
        return DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                Context ctx = context != null ? context : fallback;
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setCustomTitle(createHeaderView(ctx));
                configureDialogBuilder(ctx, builder);
                return builder.create();
            }
        }, isCancelable(), getCancelListener(), getDismissListener());
    }

    public final T setTitle(String title) {
        params.title = title;
        return self();
    }

    public final T setMessage(String message) {
        params.message = message;
        return self();
    }

    /**
     * The text and its listener are stored as a pair, and the subclass reads them back through
     * getPositiveText and getPositiveListener in configureDialogBuilder.
     */
    public final T setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return self();
    }

    public final T setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return self();
    }

    public final String getTitle() {
        return params.title;
    }

    public final String getMessage() {
        return params.message;
    }

    public final String getPositiveText() {
        return params.positiveText;
    }

    public final String getNegativeText() {
        return params.negativeText;
    }

    public final DialogInterface.OnClickListener getPositiveListener() {
        return params.positiveListener;
    }

    public final DialogInterface.OnClickListener getNegativeListener() {
        return params.negativeListener;
    }
}
