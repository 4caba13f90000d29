/*
 * Maps the parent builder's type-name hook to getDialogTag and its configure hook to
 * configureBuilder. Each builder holds one Target, where subclasses keep the typed text, hint,
 * input listener, list items and click listener until they configure the AlertDialog.Builder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalkui.dialog.DtDialogItemBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert builder whose subclasses keep their own options (typed text, list items) in target.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> extends AbstractDialogBuilder<T> {

    /** The options of an input or list dialog. */
    public static final class Target {
        public String inputText;
        public String inputHint;
        public Callback2<String> inputListener;
        /**
         * Starts empty and is final, so items are added to this list rather than replacing it.
         */
        public final List<DtDialogItemBuilder> items = new ArrayList<>();
        public DialogInterface.OnClickListener clickListener;
    }

    protected final Target target = new Target();

    public BaseDialogBuilder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    protected abstract String getDialogTag();

    protected abstract void configureBuilder(Context context, AlertDialog.Builder builder);

    /**
     * Final, so subclasses can supply the name only through getDialogTag.
     */
    @Override
    protected final String getTypeName() {
        return getDialogTag();
    }

    @Override
    protected final void configureDialogBuilder(Context context, AlertDialog.Builder builder) {
        configureBuilder(context, builder);
    }

    /** The text of the positive button. */
    public final T setConfirmText(String confirmText) {
        params.positiveText = confirmText;
        // self() keeps the chained call typed as the subclass T.
        return self();
    }
}
