/*
 * Checks CommonUrlParser. It returns null for an empty or null URL; otherwise it returns the
 * original URL, its dd_version query value and the app's current locale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.lightapp.runtime.nav.model.CommonParseUrlResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUrlParserTest {

    @Test
    public void emptyUrlGivesNoResult() {
        assertNull(CommonUrlParser.parseCommonUrl(""));
        // A null URL is handled the same as an empty one.
        assertNull(CommonUrlParser.parseCommonUrl(null));
    }

    @Test
    public void urlGivesItsVersionAndTheCurrentLocale() {
        String url = "https://mini.example/app/index.html?dd_version=3.5&x=1";
        CommonParseUrlResult result = CommonUrlParser.parseCommonUrl(url);
        assertEquals(url, result.originUrl);
        assertEquals("3.5", result.ddVersion);
        assertEquals(AppUtils.getCurrentLocale(), result.locale);
        // A URL without a dd_version parameter still parses, but ddVersion is null.
        assertNull(CommonUrlParser.parseCommonUrl("https://mini.example/app").ddVersion);
    }
}
