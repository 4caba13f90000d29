/*
 * Widget node that renders a DXNativeSwitch from an on color, an off color and a checked state.
 * Integer attributes arrive by key through a(long, int) and are copied between nodes by
 * a(DXWidgetNode, boolean). a(Context, View) applies them to the view and rebuilds the track and
 * thumb drawables only when the colors change. a(Context, View, long) installs the listener that
 * turns user toggles into a ToggleEvent passed to c, and suppressListener mutes that listener
 * during programmatic updates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.pnf.dex2jar9;
import com.taobao.android.dinamicx.view.DXNativeSwitch;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public final class SwitchWidgetNode extends DXWidgetNode implements Cloneable {

    /**
     * Default track colors, used until the keyed setter overrides them.
     */
    private int onColor = -45056;
    private int offColor = -1710619;
    private boolean suppressListener = false;
    /**
     * The switch renders as checked only when this is exactly 1; any other value shows it
     * unchecked.
     */
    private int checkedState;

    /**
     * View tag keys that record which colors the current drawables were built from.
     */
    private static int onColorTagKey = R.id.dx_switch_background_on_color;
    private static int offColorTagKey = R.id.dx_switch_background_off_color;

    public SwitchWidgetNode() {
        an = 1;
    }

    @Override
    public final DXWidgetNode a() {
        return new SwitchWidgetNode();
    }

    @Override
    protected final void a(int widthMeasureSpec, int heightMeasureSpec) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        // The top two bits of a MeasureSpec hold the mode and the rest hold the size. Only EXACTLY
        // specs yield a size; other modes give 0, so an EXACTLY spec of 120 gives width 120, while
        // AT_MOST 120 gives 0.
        int widthSpecMode = (widthMeasureSpec & 0xC0000000);
        int heightSpecMode = (heightMeasureSpec & 0xC0000000);
        boolean exactWidth = widthSpecMode == View.MeasureSpec.EXACTLY;
        boolean exactHeight = heightSpecMode == View.MeasureSpec.EXACTLY;
        int width = 0;
        int height = 0;
        if (exactWidth) {
            width = widthMeasureSpec & (~0xC0000000);
        }
        if (exactHeight) {
            height = heightMeasureSpec & (~0xC0000000);
        }
        i(width, height);
    }

    @Override
    public final void a(DXWidgetNode widgetNode, boolean recursive) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        super.a(widgetNode, recursive);

        if (widgetNode instanceof SwitchWidgetNode) {
            SwitchWidgetNode switchWidgetNode = (SwitchWidgetNode) widgetNode;
            this.checkedState = switchWidgetNode.checkedState;
            this.offColor = switchWidgetNode.offColor;
            this.onColor = switchWidgetNode.onColor;
            this.suppressListener = switchWidgetNode.suppressListener;
        }
    }

    @Override
    protected final void a(long key, int value) {
        // Each recognised key sets one field; unknown keys fall through to the base class.
        if (5176469557014791523L == key) {
            this.onColor = value;
        } else if (5279668588453924930L == key) {
            this.offColor = value;
        } else if (6477083193262386775L == key) {
            this.checkedState = value;
        } else {
            super.a(key, value);
        }
    }

    @Override
    protected final View a(Context context) {
        DXNativeSwitch dxRichSwitch = new DXNativeSwitch(context);
        return dxRichSwitch;
    }

    @Override
    protected final void a(Context context, View view) {
        dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
        if (view == null || !(view instanceof DXNativeSwitch)) {
            return;
        }

        DXNativeSwitch richSwitch = (DXNativeSwitch) view;
        richSwitch.setClickable(true);

        // Text labels are blanked and hidden so the switch shows only its track and thumb.
        richSwitch.setTextOn("");
        richSwitch.setTextOff("");
        richSwitch.setShowText(false);
        richSwitch.setThumbTextPadding(0);
        richSwitch.setSplitTrack(false);

        // Drawables are only rebuilt when the colors cached on the view differ
        Object cachedOnColor = richSwitch.getTag(onColorTagKey);
        Object cachedOffColor = richSwitch.getTag(offColorTagKey);
        // A view reused for another node may carry different cached colors. Comparing the unboxed
        // tag values against the fields makes such a view rebuild, while matching colors skip
        // drawable allocation.
        if (cachedOnColor == null || cachedOffColor == null || (Integer)cachedOnColor != onColor || (Integer)cachedOffColor != offColor) {
            int borderColor = ay & 0x00ffffff;
            int thumbRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
            GradientDrawable thumb = ShapeFactory.createDrawable(thumbRadius, 0x00FFFFFF, borderColor / 2, Color.WHITE, borderColor, borderColor);
            GradientDrawable trackOn = createCircleDrawable(onColor, ay & 0x00ffffff);
            GradientDrawable trackOff = createCircleDrawable(offColor, ay & 0x00ffffff);
            // The track swaps between the on and off drawables according to the checked state.
            Drawable trackDrawable = ShapeFactory.createStateDrawable(trackOn, trackOff, ShapeFactory.CHECKED_STATE_SET);
            richSwitch.setTrackDrawable(trackDrawable);
            richSwitch.setThumbDrawable(thumb);
            // Recording the colors lets the next bind on this view skip the rebuild.
            richSwitch.setTag(onColorTagKey, onColor);
            richSwitch.setTag(offColorTagKey, offColor);
        }

        // setChecked calls the change listener synchronously, so raising the flag around it stops
        // a bind from reporting a toggle the user never made.
        this.suppressListener = true;
        richSwitch.setChecked(checkedState == 1);
        this.suppressListener = false;
    }

    @Override
    protected final void a(Context context, View view, long eventId) {
        // Only the toggle event id wires a listener; any other id does nothing here.
        if (view == null || !(view instanceof DXNativeSwitch) || eventId != 5288679823228297259L) {
            return;
        }
        DXNativeSwitch richSwitch = (DXNativeSwitch) view;
        richSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dex2jar9.setEnabledState(dex2jar9.isEnabled() ? 1 : 0);
                // Real taps arrive with the flag false and produce a ToggleEvent carrying the new
                // checked value.
                if (!suppressListener) {
                    ToggleEvent event = new ToggleEvent(5288679823228297259L);
                    event.setFlag(isChecked);
                    c(event);
                }

            }
        });

    }

    /**
     * Track shape in the given color, sized from height and half of it.
     */
    private static GradientDrawable createCircleDrawable(int color, int height) {
        return ShapeFactory.createDrawable(0, 0x00FFFFFF, height / 2, color, height, height);
    }

    public static final class SwitchWidgetNodeFactory implements WidgetNodeFactory {
        @Override
        public final DXWidgetNode a() {
            return new SwitchWidgetNode();
        }
    }
}
