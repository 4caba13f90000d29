/*
 * A DDFilterFragment, backed by a DDFilterModule over a MediaEditorSession, is attached to a plain
 * activity. A click on its close tab must leave exactly one "plugin_module" command in the
 * session, and that command's map asks to close this module by its name.
 */
package com.taobao.taopai.custom.record.module;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.edit.MediaEditorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DDFilterFragmentTest {

    @Test
    public void theCloseTabAsksTheRecorderToCloseTheFilterPanel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaEditorSession session = new MediaEditorSession(activity);
        DDFilterFragment fragment = new DDFilterFragment();
        fragment.setModule(new DDFilterModule(session, new FilterManager(), new TaopaiParams()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // commitNow has already built the view, so getView is not null here, and performClick runs
        // the listener synchronously.
        fragment.getView().findViewById(R.id.tab_close).performClick();

        // Each recorded command is an Object[] that holds the command name followed by its
        // parameter map.
        List<Object[]> commands = session.getCommands();
        assertEquals(1, commands.size());
        assertEquals("plugin_module", commands.get(0)[0]);
        Map<?, ?> params = (Map<?, ?>) commands.get(0)[1];
        assertEquals("closeCustomModule", params.get("action"));
        assertEquals(DDFilterModule.MODULE_NAME, params.get("module_name"));
    }
}
