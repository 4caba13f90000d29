/*
 * The lay_dd_hub layout is inflated, and a DDRecordSettingsLayer is built over it with a recorder
 * model and a session. The test works the layer only through clicks on that view. The first click
 * on the beauty switch adds both a "type_beauty" effect, with skin value 35, and a
 * "type_beautyshape" effect to the session's effect editor, and selects the label. The second
 * click removes both effects and deselects the label.
 */
package com.taobao.taopai.custom.record.module.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DDRecordSettingsLayerTest {

    @Test
    public void beautySwitchAddsThenClearsBothEffects() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = LayoutInflater.from(activity).inflate(R.layout.lay_dd_hub, null);
        MediaEditorSession session = new MediaEditorSession(activity);
        // The layer is not kept in a variable; the test reaches it only through clicks on the
        // inflated content view.
        new DDRecordSettingsLayer(activity, content, new RecorderModel(new FaceTemplateManager()), session);
        EffectEditor effects = session.getEffectEditor();

        // One click must add both effects together and select the label, and the asserts below
        // check all three.
        content.findViewById(R.id.taopai_beauty_layout).performClick();
        assertNotNull(effects.getEffect("type_beautyshape"));
        assertEquals(35, ((BeautyData) effects.getEffect("type_beauty").data).skinType);
        assertTrue(content.findViewById(R.id.taopai_beauty_text).isSelected());

        content.findViewById(R.id.taopai_beauty_layout).performClick();
        assertNull(effects.getEffect("type_beauty"));
        assertNull(effects.getEffect("type_beautyshape"));
        assertFalse(content.findViewById(R.id.taopai_beauty_text).isSelected());
    }
}
