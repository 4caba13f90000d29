/*
 * Static helpers that create a dialog fragment, show it under a fixed tag when a FragmentManager
 * is given, and return it. The alert-style methods give DtCommonDialogFragment a DialogFactory.
 * Its create method inflates a custom header, fills the title and message, and builds an
 * AlertDialog with the DTUI alert theme, so no view exists until create is called with a Context.
 * The bottom-sheet methods pass action-sheet items and a click listener straight to
 * DtBottomSheetDialogFragment. showCustomDialog and showBottomSheetDialog read every setting from
 * a DtDialogBuilder's params; the other three take plain arguments.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.pnf.dex2jar4;

import java.util.List;

@Deprecated
public class DtDialogs {
    /**
     * Every tag shares the class's simple name as prefix, and each dialog kind differs only by its
     * suffix when looked up in the FragmentManager.
     */
    private static final String TAG = DtDialogs.class.getSimpleName();
    private static final String BOTTOM_SHEET_TAG = (TAG + ":bottom_sheet");
    private static final String COMMON_TAG = (TAG + ":common");
    private static final String CUSTOM_TAG = (TAG + ":custom");
    private static final String IMAGE_TAG = (TAG + ":image");
    private static final String INPUT_TAG = (TAG + ":input");
    private static final String LIST_TAG = (TAG + ":list");

    /**
     * Two-button dialog built from plain arguments. Where showCustomDialog passes the builder's
     * cancelable flag and cancel listener, this passes true and null.
     */
    @Deprecated
    public static DtCommonDialogFragment showCommonDialog(FragmentManager fragmentManager, String title, String message, String positiveBtn, DialogInterface.OnClickListener positiveOnClickListener, String negativeBtn, DialogInterface.OnClickListener negativeOnClickListener) {
        DtCommonDialogFragment dtCommonDialogFragment = DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.DialogFactory() {
            @Override
            public final Dialog create(Context context) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                View customHeader = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                TextView textTitle = (TextView) customHeader.findViewById(R.id.dialog_header_title);
                TextViewUtils.setText(textTitle, title);
                TextView textMessage = (TextView) customHeader.findViewById(R.id.dialog_header_message);
                TextViewUtils.setText(textMessage, message);
                // With no title, the message is the only header text and gets the level1 colour;
                // below a title it uses level2.
                if (TextUtils.isEmpty(title)) {
                    textMessage.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
                } else {
                    textMessage.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level2_base_color));
                }
                View spacerView = customHeader.findViewById(R.id.dialog_header_spacer);
                // getDimension returns pixels as a float and the cast truncates them. For example,
                // 20dp at density 3 gives 60.0, so the spacer is 60 px; showCustomDialog uses 16dp
                // instead.
                spacerView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp20);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                builder.setCustomTitle(customHeader).setPositiveButton(positiveBtn, positiveOnClickListener).setNegativeButton(negativeBtn, negativeOnClickListener);
                return builder.create();
            }
        }, true, null);
        // On a null manager the dialog is not shown, but the fragment is still returned so the
        // caller can show it later.
        if (fragmentManager != null) {
            dtCommonDialogFragment.show(fragmentManager, COMMON_TAG);
        }
        return dtCommonDialogFragment;
    }

    /**
     * Builder-driven dialog that reads all text, buttons and listeners from dialogBuilder.params,
     * always shows the header image and forwards the dismiss listener too. It is shown under
     * IMAGE_TAG.
     */
    public static DtCommonDialogFragment showCustomDialog(@NonNull FragmentManager fragmentManager, @NonNull final DtDialogBuilder dialogBuilder) {
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.DialogFactory() {
            @Override
            public final Dialog create(Context context) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                View customHeader = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                TextView textTitle = (TextView) customHeader.findViewById(R.id.dialog_header_title);
                TextViewUtils.setText(textTitle, dialogBuilder.params.title);
                TextView textMessage = (TextView) customHeader.findViewById(R.id.dialog_header_message);
                TextViewUtils.setText(textMessage, dialogBuilder.params.message);
                ImageView headerImage = (ImageView) customHeader.findViewById(R.id.dialog_header_image);
                // The image is made visible unconditionally. The optional imageListener is the
                // only code here that fills it; without one, the ImageView stays as inflated.
                headerImage.setVisibility(0);
                if (dialogBuilder.params.imageListener != null) {
                    dialogBuilder.params.imageListener.decorate(headerImage);
                }
                View spacerView = customHeader.findViewById(R.id.dialog_header_spacer);
                spacerView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp16);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                builder.setCustomTitle(customHeader).setPositiveButton(dialogBuilder.params.positiveText, dialogBuilder.params.positiveListener).setNegativeButton(dialogBuilder.params.negativeText, dialogBuilder.params.negativeListener);
                return builder.create();
            }
        }, dialogBuilder.params.cancelable, dialogBuilder.params.cancelListener, dialogBuilder.params.dismissListener);
        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager, IMAGE_TAG);
        }
        return dialogFragment;
    }

    /**
     * Single-field input dialog whose positive button hands the EditText's text to
     * dialogResultListener. The negative button gets null text and a null listener.
     */
    @Deprecated
    public static DtCommonDialogFragment showInputDialog(FragmentManager fragmentManager, String title, String message, String inputText, String inputHint, String positiveBtn, final DtCommonDialogFragment.ValueCallback2<String> dialogResultListener) {
        DtCommonDialogFragment dtCommonDialogFragment = DtCommonDialogFragment.newInstance(new DtCommonDialogFragment.DialogFactory() {
            @Override
            public final Dialog create(Context context) {
                dex2jar4.b(dex2jar4.a() ? 1 : 0);
                View customHeader = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_input_header, null);
                TextView textTitle = (TextView) customHeader.findViewById(R.id.dialog_header_title);
                TextViewUtils.setText(textTitle, title);
                TextView textMessage = (TextView) customHeader.findViewById(R.id.dialog_header_message);
                TextViewUtils.setText(textMessage, message);
                final EditText contentEd = (EditText) customHeader.findViewById(R.id.dialog_header_input);
                // Hint and initial text are set separately, so the hint shows only when inputText
                // is null or empty.
                contentEd.setHint(inputHint);
                contentEd.setText(inputText);
                if (TextUtils.isEmpty(title)) {
                    textMessage.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level1_base_color));
                } else {
                    textMessage.setTextColor(ContextCompat.getColor(context, R.color.ui_common_level2_base_color));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                builder.setCustomTitle(customHeader).setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dex2jar4.b(dex2jar4.a() ? 1 : 0);
                        // The field is read at click time, so the callback receives what the user
                        // typed, not the initial inputText.
                        dialogResultListener.accept(contentEd.getText().toString());
                    }
                }).setNegativeButton(null, null);
                return builder.create();
            }
        }, true, null);
        if (fragmentManager != null) {
            dtCommonDialogFragment.show(fragmentManager, INPUT_TAG);
        }
        return dtCommonDialogFragment;
    }

    /**
     * Passes the builder's items, item click listener, cancelable flag and both listeners straight
     * through; no view is built here.
     */
    public static DtBottomSheetDialogFragment showBottomSheetDialog(@NonNull FragmentManager fragmentManager, @NonNull DtDialogBuilder dialogBuilder) {
        DtBottomSheetDialogFragment dialogFragment = DtBottomSheetDialogFragment.newInstance(dialogBuilder.params.actionSheetItems, dialogBuilder.params.itemClickListener, dialogBuilder.params.cancelable, dialogBuilder.params.cancelListener, dialogBuilder.params.dismissListener);
        if (fragmentManager != null) {
            dialogFragment.show(fragmentManager, BOTTOM_SHEET_TAG);
        }
        return dialogFragment;
    }

    /**
     * Older bottom-sheet entry that passes true and null in the positions where
     * showBottomSheetDialog passes the cancelable flag and cancel listener, with no dismiss
     * listener. It shares BOTTOM_SHEET_TAG with that method.
     */
    @Deprecated
    public static DtBottomSheetDialogFragment showActionSheetDialog(FragmentManager fragmentManager, List<DtActionSheetItemBuilder> itemBuilders, DialogInterface.OnClickListener onClickListener) {
        DtBottomSheetDialogFragment dtBottomSheetDialogFragment = DtBottomSheetDialogFragment.newInstance(itemBuilders, onClickListener, true, null);
        if (fragmentManager != null) {
            dtBottomSheetDialogFragment.show(fragmentManager, BOTTOM_SHEET_TAG);
        }
        return dtBottomSheetDialogFragment;
    }
}
