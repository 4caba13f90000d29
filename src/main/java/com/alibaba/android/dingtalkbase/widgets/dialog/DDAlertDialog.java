/*
 * Provides alert dialogs on the platform AlertDialog, with a generic builder that this class and
 * the app-compat dialog share. The builder's setters only store values. create asks the subclass
 * for a dialog with title, icon and message, then adds either a ListView built from the adapter or
 * the custom view, the buttons, cancel behaviour and listeners. When auto-dismiss is explicitly
 * false, the buttons receive new click handlers once the dialog shows, so clicking no longer
 * closes it. show and buildDialog keep the created dialog in the builder's public field, which
 * dismiss and isShowing act on.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The app's alert dialog: a title, a message or a list, a custom view and up to three buttons,
 * built with its Builder in the usual way.
 */
public class DDAlertDialog extends android.app.AlertDialog {
    protected DDAlertDialog(Context context) {
        super(context);
    }

    protected DDAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Collects what the dialog shows, then creates it. */
    public static class Builder extends BaseBuilder<Builder, DDAlertDialog> {
        public Builder(Context context) {
            super(context, 0);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected DDAlertDialog newDialog() {
            // A theme of 0 uses the single-argument constructor and so the context's default
            // dialog theme.
            DDAlertDialog dialog = themeResId != 0 ? new DDAlertDialog(context, themeResId) : new DDAlertDialog(context);
            // A custom title wins over a text title; only one of them is applied.
            if (customTitle != null) {
                dialog.setCustomTitle(customTitle);
            } else if (title != null) {
                dialog.setTitle(title);
            }
            if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            return dialog;
        }

        @Override
        protected void setContent(DDAlertDialog dialog, View content) {
            dialog.setView(content);
        }

        @Override
        protected void setButton(DDAlertDialog dialog, int which, CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(which, text, listener);
        }

        @Override
        protected Button getButton(DDAlertDialog dialog, int which) {
            return dialog.getButton(which);
        }
    }

    /**
     * What the app's alert-dialog builders share (this one's and the app-compat one's): the
     * content collected, the list, the buttons, and the dialog that show() put up. Buttons and
     * list items close the dialog unless the builder is told otherwise (b(false), show(false)):
     * then their listeners close it themselves.
     */
    public abstract static class BaseBuilder<B extends BaseBuilder<B, D>, D extends Dialog> {
        protected final Context context;
        protected final int themeResId;
        protected CharSequence title;
        protected View customTitle;
        protected CharSequence message;
        protected View view;
        protected int iconId;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private ListAdapter adapter;
        private DialogInterface.OnClickListener itemListener;
        /**
         * -1 means no row is pre-checked; create checks a row only when this is 0 or more.
         */
        private int checkedItem = -1;
        private boolean singleChoiceItems;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        /** Null: buttons and plain list items close the dialog, single-choice items don't. */
        private Boolean autoDismiss;
        /**
         * Null means it follows cancelable in create.
         */
        private Boolean canceledOnTouchOutside;
        /**
         * Set by show and buildDialog but not by create alone, so dismiss and isShowing only see
         * dialogs made through those two.
         */
        public D dialog;

        protected BaseBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /** The dialog with its theme, title, icon and message. */
        protected abstract D newDialog();

        protected abstract void setContent(D dialog, View content);

        protected abstract void setButton(D dialog, int which, CharSequence text, DialogInterface.OnClickListener listener);

        protected abstract Button getButton(D dialog, int which);

        /**
         * The cast holds because the recursive bound makes B the concrete builder; each subclass
         * must pass itself as B for chained calls to return the right type.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public Context getContext() {
            return context;
        }

        public B setTitle(CharSequence title) {
            this.title = title;
            return self();
        }

        public B setTitle(int titleId) {
            // Resolves the text through the builder's context at call time, not when the dialog is
            // created.
            return setTitle(context.getText(titleId));
        }

        public B setCustomTitle(View customTitle) {
            this.customTitle = customTitle;
            return self();
        }

        public B setMessage(CharSequence message) {
            this.message = message;
            return self();
        }

        public B setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public B setIcon(int iconId) {
            this.iconId = iconId;
            return self();
        }

        public B setView(View view) {
            this.view = view;
            return self();
        }

        public B setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return self();
        }

        public B setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public B setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return self();
        }

        public B setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public B setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return self();
        }

        public B setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public B setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // Wraps the items in an ArrayAdapter with the platform's one-line row layout; as with
            // setAdapter, this replaces any earlier list.
            return setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items), listener);
        }

        public B setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(context.getResources().getTextArray(itemsId), listener);
        }

        /**
         * Whichever list setter runs last wins: adapter, listener, checked row and choice mode are
         * all replaced together.
         */
        public B setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.itemListener = listener;
            // Reset so that single-choice state from an earlier setSingleChoiceItems call does not
            // carry over to a plain list.
            this.checkedItem = -1;
            this.singleChoiceItems = false;
            return self();
        }

        /** A list with one item checked; clicking an item tells the listener and keeps the dialog open. */
        public B setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_single_choice, items);
            this.itemListener = listener;
            this.checkedItem = checkedItem;
            this.singleChoiceItems = true;
            return self();
        }

        public B setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(context.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return self();
        }

        public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
            onCancelListener = listener;
            return self();
        }

        public B setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return self();
        }

        /** Whether a tap on a button or an item (single-choice ones too) closes the dialog. */
        public B setAutoDismiss(boolean flag) {
            autoDismiss = flag;
            return self();
        }

        public B setCanceledOnTouchOutside(boolean flag) {
            canceledOnTouchOutside = flag;
            return self();
        }

        /**
         * Each call builds a new dialog, and the item click handler is bound to that dialog.
         * itemListener is read from the builder at click time, so changing it after create affects
         * the list already shown.
         */
        public D create() {
            final D dialog = newDialog();
            if (adapter != null) {
                final boolean singleChoice = singleChoiceItems;
                // Example: with autoDismiss null, a single-choice list keeps the dialog open and a
                // plain list closes it; setAutoDismiss(true) makes a single-choice list close too.
                final boolean closes = autoDismiss != null ? autoDismiss : !singleChoice;
                // When a list exists, the custom view set with setView is not shown.
                ListView list = new ListView(context);
                list.setAdapter(adapter);
                if (singleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (checkedItem >= 0) {
                        // Pre-checks the given row; with choice mode single, a later click moves
                        // the check.
                        list.setItemChecked(checkedItem, true);
                    }
                }
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        if (itemListener != null) {
                            itemListener.onClick(dialog, position);
                        }
                        if (closes) {
                            dialog.dismiss();
                        }
                    }
                });
                setContent(dialog, list);
            } else if (view != null) {
                setContent(dialog, view);
            }
            if (positiveText != null) {
                setButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                setButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (neutralText != null) {
                setButton(dialog, DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            // Unless set explicitly, touching outside cancels only when the dialog is cancelable.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside != null ? canceledOnTouchOutside : cancelable);
            // Applied even when null, so a builder without listeners leaves the dialog with none.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            // Boolean.FALSE.equals treats null as not false: only an explicit false installs the
            // keep-open handlers, while null and true keep the default buttons that close.
            if (Boolean.FALSE.equals(autoDismiss)) {
                // Buttons exist only once the dialog shows, so their click handlers can be
                // replaced no earlier than onShow.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        // Runs for all three buttons; keepOpenOnClick skips any that the dialog
                        // has no button for.
                        keepOpenOnClick(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
                        keepOpenOnClick(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
                        keepOpenOnClick(dialog, DialogInterface.BUTTON_NEUTRAL, neutralListener);
                    }
                });
            }
            return dialog;
        }

        /** The button only tells its listener: the dialog stays until the listener closes it. */
        private void keepOpenOnClick(final D dialog, final int which, final DialogInterface.OnClickListener listener) {
            // getButton may return null for a button that was never given text, which the null
            // check below skips.
            Button button = getButton(dialog, which);
            if (button != null) {
                // Replacing the view's click listener bypasses the dialog's own handler, which
                // would notify the listener and then dismiss; now only the listener runs, and it
                // must dismiss when it wants to.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
            }
        }

        /** The dialog, created with the given auto-dismiss; the builder's dismiss() closes it once shown. */
        public D buildDialog(boolean autoDismiss) {
            // The flag stays on the builder, so later create or show calls use it too; the dialog
            // is stored but not shown.
            setAutoDismiss(autoDismiss);
            dialog = create();
            return dialog;
        }

        public D show() {
            // Uses whatever auto-dismiss the builder already holds; the dialog is stored only
            // after it shows.
            D dialog = create();
            dialog.show();
            this.dialog = dialog;
            return dialog;
        }

        /** Shows the dialog; with false its buttons leave closing to their listeners. */
        public void show(boolean autoDismiss) {
            // Stores the flag before creating, since create reads it.
            setAutoDismiss(autoDismiss);
            show();
        }

        public void showDialog(boolean autoDismiss) {
            // Same as show(autoDismiss).
            show(autoDismiss);
        }

        /** Dismisses the dialog that show() put up, if it is still showing. */
        public void dismiss() {
            // Before any show or buildDialog the field is null and nothing happens; a dialog
            // already closed is left alone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public void dismissDialog() {
            // Same as dismiss().
            dismiss();
        }

        public boolean isShowing() {
            // False before any show or buildDialog, and once the stored dialog has closed.
            return dialog != null && dialog.isShowing();
        }
    }
}
