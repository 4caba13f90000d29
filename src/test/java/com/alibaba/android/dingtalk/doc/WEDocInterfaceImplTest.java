package com.alibaba.android.dingtalk.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.laiwang.idl.client.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentInfo;
import unnamed.DataCallback3;

@RunWith(RobolectricTestRunner.class)
public class WEDocInterfaceImplTest {

    private final List<String> got = new ArrayList<>();

    private final DataCallback3<String> callback = new DataCallback3<String>() {
        @Override
        public void onDataReceived(String data) {
            got.add(data);
        }

        @Override
        public void onException(String code, String reason) {
            got.add("error:" + code);
        }

        @Override
        public void onProgress(String data, int progress) {
        }
    };

    private static ContentInfo doc(String extension) {
        ContentInfo info = new ContentInfo();
        info.label = "11";
        info.url = "22";
        info.coverUrl = extension;
        info.enabled = true;
        info.description = "chat";
        return info;
    }

    @Test
    public void documentUrlKeepsTheServiceKeyAndAddsTheMissingParameters() {
        BackEnd.clear();
        BackEnd.answer("DingTalkDocIService.generateDentryUrl", "\"https://docs.example/d?dentryKey=k1&edit=false\"");
        WEDocInterface.getInstance().generateAliDocUrl(doc("adoc"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        Uri uri = Uri.parse(got.get(0));
        assertEquals("k1", uri.getQueryParameter("dentryKey"));
        assertEquals("false", uri.getQueryParameter("edit"));
        assertEquals("d", uri.getQueryParameter("type"));
        assertEquals("chat", uri.getQueryParameter("chInfo"));
        Object sent = BackEnd.calls().get(0).args[0];
        assertEquals(Long.valueOf(22), ((com.alibaba.android.dingtalk.doc.idl.models.DentryUrlParamModel) sent).dentryId);
    }

    @Test
    public void urlWithoutKeyOrUnknownExtensionFails() {
        BackEnd.clear();
        BackEnd.answer("DingTalkDocIService.generateDentryUrl", "\"https://docs.example/d?x=1\"");
        WEDocInterface.getInstance().generateAliDocUrl(doc("axls"), callback);
        WEDocInterface.getInstance().generateAliDocUrl(doc("pdf"), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertTrue(got.contains("error:700"));
        assertEquals(1, BackEnd.calls().size());
    }
}
