// Stand-in for the recorder SDK's session helpers: a new, empty document.
package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;

import unnamed.Document;

public final class Sessions {
    private Sessions() {
    }

    public static Document newDocument() {
        return new DefaultTixelDocument(null);
    }
}
