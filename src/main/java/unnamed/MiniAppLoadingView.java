package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The loading view a host screen lays over a mini app while it starts: a spinner in the middle, shown or gone. */
public class MiniAppLoadingView {
    private final FrameLayout view;

    public MiniAppLoadingView(Context context) {
        view = new FrameLayout(context);
        view.setClickable(true);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        view.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getView() {
        return view;
    }

    public void show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
