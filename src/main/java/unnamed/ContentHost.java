/*
 * Exposes a Document and takes a content value annotated as Composition0.Content.
 */
package unnamed;

import com.taobao.taopai.business.session.Composition0;

public interface ContentHost {

    Document getDocument();

    void setContent(@Composition0.Content int content);
}
