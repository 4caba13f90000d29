/*
 * Tests AliFileManager.requestDocUrl against canned generateDentryUrl answers. A server URL that
 * has a dentryKey comes back on the /page/doc path with the same key and edit flag, plus a type
 * taken from the extension. A URL without a dentryKey, and an unknown extension, both end in an
 * error 700 callback. The request helper gathers every callback result, successes and errors
 * alike, into one list.
 */
package com.alibaba.android.dingtalk.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AliFileManager;
import unnamed.ContentInfo;
import unnamed.AsyncCallback;

@RunWith(RobolectricTestRunner.class)
public class WEDocInterfaceImplTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * The extension travels in coverUrl; label and url get fixed values. Errors are written as
     * "error <code> <reason>" so tests can match them by prefix.
     */
    private static List<String> request(String extension) {
        final List<String> answers = new ArrayList<String>();
        ContentInfo param = new ContentInfo();
        param.label = "5";
        param.url = "77";
        param.coverUrl = extension;
        param.enabled = true;
        AliFileManager.requestDocUrl(param, new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String url) {
                answers.add(url);
            }

            @Override
            public void onException(String code, String reason) {
                answers.add("error " + code + " " + reason);
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
        // Idles the main looper so callbacks posted to it run before the list is returned; without
        // this the list could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void aDocumentsUrlKeepsTheServersKeyAndAddsTheDocumentType() {
        BackEnd.clear();
        // The answer is a JSON string: a URL holding a dentryKey and an edit flag.
        BackEnd.answer("DingTalkDocIService.generateDentryUrl", "\"https://doc.example/open?dentryKey=k1&edit=false\"");
        List<String> answers = request("adoc");
        assertEquals(1, answers.size());
        Uri url = Uri.parse(answers.get(0));
        assertEquals("/page/doc", url.getPath());
        assertEquals("k1", url.getQueryParameter("dentryKey"));
        // "adoc" must map to type "d", while path, key and edit flag are checked separately.
        assertEquals("d", url.getQueryParameter("type"));
        assertEquals("false", url.getQueryParameter("edit"));
    }

    @Test
    public void aUrlWithoutDentryKeyAndAnUnknownExtensionAreRefused() {
        // Cleared here as well, so that only this test's answer applies.
        BackEnd.clear();
        BackEnd.answer("DingTalkDocIService.generateDentryUrl", "\"https://doc.example/open?edit=true\"");
        assertTrue(request("axls").get(0).startsWith("error 700"));
        // The call count is read after the first refused request; it must not change during the
        // "docx" request, which shows an unknown extension is refused before any server call.
        int calls = TestCalls.count("generateDentryUrl");
        assertTrue(request("docx").get(0).startsWith("error 700"));
        assertEquals(calls, TestCalls.count("generateDentryUrl"));
    }
}
