/*
 * Contract for loading a document and reporting the outcome through an IDocumentCallback.
 */
package com.norvavio.external.wpsreader.sdk.enter;

public interface IDocumentLoader {
    void loadDocument(IDocumentCallback callback) throws Exception;
}
