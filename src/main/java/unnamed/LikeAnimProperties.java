/*
 * Defines three animatable float properties for property animators such as ObjectAnimator. Two act
 * on CircleView, for inner and outer circle radius progress, and one acts on DotsView, for dots
 * progress. Each getter returns 0 for a null target and each setter ignores a null target, so an
 * animation running on a cleared reference does nothing instead of throwing.
 */
package unnamed;

import android.util.Property;

import com.alibaba.android.dingtalk.circle.widget.likebutton.CircleView;
import com.alibaba.android.dingtalk.circle.widget.likebutton.DotsView;

public final class LikeAnimProperties {

    /**
     * The name string is only a label; values are read and written through the overridden get and
     * set methods.
     */
    public static final Property<CircleView, Float> innerCircleProperty = new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
        @Override
        public Float get(CircleView object) {
            return object == null ? 0 : object.getInnerCircleRadiusProgress();
        }

        @Override
        public void set(CircleView object, Float value) {
            if (object != null) {
                object.setInnerCircleRadiusProgress(value);
            }
        }
    };


    public static final Property<CircleView, Float> outerCircleProperty = new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
        @Override
        public Float get(CircleView object) {
            return object == null ? 0 : object.getOuterCircleRadiusProgress();
        }

        @Override
        public void set(CircleView object, Float value) {
            if (object != null) {
                object.setOuterCircleRadiusProgress(value);
            }
        }
    };


    public static final Property<DotsView, Float> dotsProgressProperty = new Property<DotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(DotsView object) {
            return object == null ? 0 : object.getCurrentProgress();
        }

        @Override
        public void set(DotsView object, Float value) {
            if (object != null) {
                object.setCurrentProgress(value);
            }
        }
    };

}
