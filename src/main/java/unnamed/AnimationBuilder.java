/*
 * Collects one linear ObjectAnimator per animation binding on every drawing reached from a track
 * tree. animateTrack shifts the shared timeOffset and endTime for each track, dispatches the
 * track's drawings through DrawingDispatcher and recurses into nested tracks, then restores both
 * values. visitDrawing turns each binding's time and value arrays into keyframes timed by the
 * current window, then visits the drawing's mask under the same window. Groups visit their
 * children before themselves, and the results accumulate in animators.
 */
package unnamed;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.taobao.tixel.content.drawing.Animation;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.Track;

import java.util.ArrayList;

public final class AnimationBuilder implements DrawingVisitor {

	public float timeOffset;
	private float endTime;
	public final ArrayList<ValueAnimator> animators = new ArrayList<>();

	public void animateTrack(Track track)
    {
		float initialTimeOffset = timeOffset;
		float initialEndTime = endTime;

		timeOffset = initialTimeOffset + track.getStartTime();
		// Both ends are measured from the parent's offset. Example: parent offset 2, start 1 and
		// out point 5 give timeOffset 3 and endTime 7.
		endTime = initialTimeOffset + track.getOutPoint();

        for (Node node : track.getChildNodes()) {
        	if (node instanceof AbstractDrawing2D) {
				DrawingDispatcher.dispatch(this, (AbstractDrawing2D) node);
			}
        	else if (node instanceof Track) {
        		animateTrack((Track) node);
			}
		}

		// Restoring the offset and end time lets following siblings start from the same base.
		timeOffset = initialTimeOffset;
		endTime = initialEndTime;
	}

	@Override
	public final void visitGroup(DefaultDrawingGroup2D el) {
		DrawingDispatcher.dispatchChildren(this, el);
		visitDrawing(el);
	}

	@Override
	public final void visitText(DefaultText2D d) {
		visitDrawing(d);
	}

	@Override
	public final void visitRectangle(DefaultRectangle2D d) {
		visitDrawing(d);
	}

	@Override
	public final void visitCircle(DefaultCircle2D d) {
		visitDrawing(d);
	}

	@Override
	public final void visitLine(DefaultLine2D d) {
		visitDrawing(d);
	}

	@Override
	public final void visitPath(DefaultPathShape2D d) {
		visitDrawing(d);
	}

	@Override
	public final void visitDrawing(AbstractDrawing2D el) {
		Animation[] list = el.getAnimation();
		if (null != list) {
			for (Animation binding : list) {
				float[] time = binding.time;
				float[] value = binding.value;

				boolean fillgap;
				Keyframe[] keyframes;
				{
					// If the last key time is not 1, a final keyframe at 1 repeats the last value
					// so it holds to the end. Example: times [0, 0.5] with values [10, 20] give
					// (0,10), (0.5,20), (1,20).
					fillgap = time[time.length - 1] != 1;
					Keyframe[] holders = new Keyframe[time.length + (fillgap ? 1 : 0)];
					for (int i = 0; i < time.length; ++i) {
						holders[i] = Keyframe.ofFloat(time[i], value[i]);
					}

					if (fillgap) {
						holders[time.length] = Keyframe.ofFloat(1, value[time.length - 1]);
					}

					keyframes = holders;
				}

				PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(binding.key, keyframes);
				ObjectAnimator animator = new ObjectAnimator();
				// Times are scaled by 1000 to milliseconds; with offset 3 and end 7 the delay is
				// 3000 and the duration 4000.
				float startTime = timeOffset * 1000;
				float duration = endTime * 1000;
				animator.setStartDelay((long) startTime);
				animator.setDuration((long) (duration - startTime));
				animator.setInterpolator(new LinearInterpolator());
				animator.setValues(holder);
				// binding.key names the property that the animator sets on the drawing.
				animator.setTarget(el);

				animators.add(animator);
			}
		}

		MaskReference<? extends FrameElement> maskref = el.getMask();
		if (null != maskref) {
			Object maskValue = maskref.get();
			if (null != maskValue) {
				DrawingDispatcher.dispatch(this, (AbstractDrawing2D) maskValue);
			}
		}
	}

	@Override
	public final void visitChild(AbstractDrawing2D d) {
		DrawingDispatcher.dispatch(this, d);
	}
}
