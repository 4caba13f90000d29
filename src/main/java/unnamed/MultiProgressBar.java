/*
 * A horizontal row of equal-width thin progress bars, one per segment, each in a clickable
 * container that reports its index to a listener. setProgress2 fills the segments before the
 * current index and empties those after it. It sets the current segment to a fraction. All bars
 * use a 0 to 10000 scale and are built once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class MultiProgressBar extends LinearLayout {

	private OnBarClickListener listener;
	private int count;
	/**
	 * Bars are kept left to right, so a list index matches the segment index and the reported
	 * click index.
	 */
	private List<ProgressBar> progressBars = new ArrayList<>();

	public interface OnBarClickListener {
		public void onBarClick(int index);
	}

	/**
	 * A count of zero or less builds no bars. The count cannot change after construction.
	 */
	public MultiProgressBar(Context context, int count) {
		super(context);
		this.count = count;
		buildBars();
	}

	public final void setProgress2(int current, float progress) {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		// Progress is clamped to 0 to 1. For example, current 1 and progress 0.25 over three bars
		// gives 10000, 2500 and 0.
		if (progress > 1) {
			progress = 1;
		}
		if (progress < 0) {
			progress = 0;
		}
		// bars before the current one are full, bars after it are empty
		for (int i = 0; i < progressBars.size(); i++) {
			// A current at or past the bar count fills every bar. A negative current empties them
			// all.
			if (i < current) {
				progressBars.get(i).setProgress(10000);
			} else if (i > current) {
				progressBars.get(i).setProgress(0);
			} else {
				// The cast truncates, so 0.33333 becomes 3333.
				progressBars.get(i).setProgress((int) (10000 * progress));
			}
		}
	}

	/**
	 * The click handler reads this field at click time, so a listener set later still receives
	 * clicks.
	 */
	public final void setMultiPbBarListener(OnBarClickListener multiPbBarListener) {
		this.listener = multiPbBarListener;
	}

	private void buildBars() {
		dex2jar8.b(dex2jar8.a() ? 1 : 0);
		if (count <= 0) {
			return;
		}

		setOrientation(HORIZONTAL);

		for (int i = 0; i < count; i++) {
			// A final copy is needed so that each container's click reports its own index.
			final int index = i;

			ProgressBar pb = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
			// A max of 10000 lets a fraction be shown to four decimal places.
			pb.setMax(10000);
			pb.setProgressDrawable(getResources().getDrawable(R.drawable.recruitment_video_pb_bg));
			// Each bar is 1dp tall with 1dp side gaps and 6dp above and below, which widens the
			// area that can be clicked.
			RelativeLayout.LayoutParams pbLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(getContext(), 1.0f));
			pbLp.leftMargin = AppUtils.dp2px(getContext(), 1.0f);
			pbLp.rightMargin = AppUtils.dp2px(getContext(), 1.0f);
			pbLp.topMargin = AppUtils.dp2px(getContext(), 6.0f);
			pbLp.bottomMargin = AppUtils.dp2px(getContext(), 6.0f);

			RelativeLayout rlContainer = new RelativeLayout(getContext());
			rlContainer.addView(pb, pbLp);
			// Zero width with weight 1 splits the row equally among the segments.
			LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			addView(rlContainer, lp);

			rlContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					dex2jar8.b(dex2jar8.a() ? 1 : 0);
					if (listener != null) {
						listener.onBarClick(index);
					}
				}
			});

			progressBars.add(pb);
		}
	}
}
