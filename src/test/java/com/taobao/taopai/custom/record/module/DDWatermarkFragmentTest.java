/*
 * Tests for DDWatermarkFragment. The activity's intent carries serializable factories that the
 * fragment applies to get a login adapter and a date-time adapter. Choosing a watermark adds a
 * DefaultDrawingTrack decoration of type "type_watermask" to the session's decoration editor. The
 * track's values map holds author, time, day-and-weekday and location text, and choosing the same
 * watermark again removes the decoration. Without the adapters, only the location is written. A
 * click on the fragment's root view sends one "plugin_module" command that names this module.
 */
package com.taobao.taopai.custom.record.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.adapter.TPDateTimeAdapter;
import com.taobao.taopai.business.adapter.TPLoginAdapter;
import com.taobao.taopai.business.bean.LoginInfo;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import unnamed.SerializableFunction;

@RunWith(RobolectricTestRunner.class)
public class DDWatermarkFragmentTest {

    /**
     * The factory must be serializable because it travels as an Intent extra. The adapter it
     * builds reports a fixed user name.
     */
    static class Login implements SerializableFunction<Context, TPLoginAdapter> {
        @Override
        public TPLoginAdapter apply(Context context) {
            return new TPLoginAdapter() {
                @Override
                public LoginInfo onRequestLoginInfo() {
                    LoginInfo info = new LoginInfo();
                    info.userName = "Alice";
                    return info;
                }
            };
        }
    }

    /**
     * The clock sets a fixed date, hour and minute in the default time zone. Seconds and
     * milliseconds keep the current values from Calendar.getInstance, and the test never checks
     * them.
     */
    static class Clock implements SerializableFunction<Context, TPDateTimeAdapter> {
        @Override
        public TPDateTimeAdapter apply(Context context) {
            return new TPDateTimeAdapter() {
                @Override
                public long onRequestDateTime() {
                    Calendar c = Calendar.getInstance();
                    c.set(2024, Calendar.MARCH, 5, 9, 7);
                    return c.getTimeInMillis();
                }
            };
        }
    }

    @Test
    public void choosingTheWatermarkDrawsItWithTheUserAndTimeAndChoosingItAgainRemovesIt() {
        // The extra keys must match the ones the fragment reads, or the adapters are never found.
        Intent intent = new Intent().putExtra("dd_login_adapter", new Login()).putExtra("dd_datetime_adapter", new Clock());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        MediaEditorSession session = new MediaEditorSession(activity);
        DDWatermarkFragment fragment = new DDWatermarkFragment();
        fragment.setModule(new DDWatermarkModule(session));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.watermark_layout);
        // A RecyclerView creates its children only after it is measured and laid out. The
        // 720-pixel width also feeds the canvas height checked below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 480);

        list.getChildAt(0).performClick();

        List<DecorationEditor.Decoration> marks = session.getDecorationEditor().getDecorations("type_watermask");
        assertEquals(1, marks.size());
        DefaultDrawingTrack track = (DefaultDrawingTrack) marks.get(0).data;
        assertEquals("1", track.getName());
        assertEquals("taopai/dingtalk-card-0.json", track.templatePath);
        Map<String, Object> values = track.values;
        assertEquals("Alice", values.get("author"));
        // The expected strings come from the same resource patterns, filled with the clock's hour
        // 9 and minute 7. The month is passed as 3 because Calendar.MARCH is the zero-based value
        // 2.
        assertEquals(activity.getString(R.string.taopai_dingding_time_pattern, 9, 7), values.get("datetime_time"));
        assertEquals(activity.getString(R.string.taopai_dingding_date_pattern, 2024, 3, 5,
                activity.getString(R.string.taopai_dingding_tuesday)), values.get("datetime_day_n_weekday"));
        assertEquals("", values.get("location"));
        // The canvas height scales the track to the 720-pixel width. For example, a track 360 wide
        // and 640 high gives 720 * 640 / 360 = 1280.
        assertEquals(720 * track.height / track.width, track.canvasHeight);

        // A second click on the same item removes the watermark instead of adding a second one.
        list.getChildAt(0).performClick();
        assertTrue(session.getDecorationEditor().getDecorations("type_watermask").isEmpty());
    }

    @Test
    public void aTapOutsideTheListClosesThePanelAndWithoutAdaptersOnlyTheLocationIsWritten() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaEditorSession session = new MediaEditorSession(activity);
        DDWatermarkFragment fragment = new DDWatermarkFragment();
        fragment.setModule(new DDWatermarkModule(session));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A location on its own adds no decoration; it is held and written only when a watermark
        // is chosen.
        fragment.onLocationReceived("Hangzhou");
        assertTrue(session.getDecorationEditor().getDecorations("type_watermask").isEmpty());
        // The watermark is chosen directly, with an empty DDWatermarkInfo. With no adapter extras,
        // the author key is left out of the map rather than written.
        fragment.onWatermarkSelected(new com.taobao.taopai.business.bean.DDWatermarkInfo());
        Map<String, Object> values = ((DefaultDrawingTrack) session.getDecorationEditor().getDecorations("type_watermask").get(0).data).values;
        assertEquals("Hangzhou", values.get("location"));
        assertFalse(values.containsKey("author"));

        // A click on the root view, outside the list, closes the panel through a single session
        // command.
        fragment.getView().performClick();
        List<Object[]> commands = session.getCommands();
        assertEquals(1, commands.size());
        assertEquals("plugin_module", commands.get(0)[0]);
        assertEquals(DDWatermarkModule.MODULE_NAME, ((Map<?, ?>) commands.get(0)[1]).get("module_name"));
    }
}
