package unnamed;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.business.session.Sessions;

/**
 * Composition that creates its Document once at construction through Sessions.newDocument and
 * returns that same instance from getDocument. It also holds the resolver passed in and a four-int
 * bounds holder.
 */
public final class DocumentComposition implements Composition0, ContentHost {
    private Document document = Sessions.newDocument();
    private final TypefaceResolver typefaceResolver;
    /**
     * Package-private, so other code in this package reads and writes the four bound values
     * directly.
     */
    final IntQuad bounds = new IntQuad();

    public DocumentComposition(TypefaceResolver resolver) {
        this.typefaceResolver = resolver;
    }

    @Override
    public final Document getDocument() {
        return this.document;
    }

    @Override
    public final void setContent(int megaPixelCount) {
        if (null == document) {
            return;
        }
    }

    @Override
    public final void notifyContentChanged(Project project, int contentChangeKind) {
        project.getDocument();
    }
}
