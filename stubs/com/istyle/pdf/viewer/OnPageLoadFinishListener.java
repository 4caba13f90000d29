// Stand-in for the PDF engine's page-load listener (the engine is not rebuilt).
package com.istyle.pdf.viewer;

/** Told when the document's pages are ready. */
public interface OnPageLoadFinishListener {
    void onPageLoadFinish();
}
