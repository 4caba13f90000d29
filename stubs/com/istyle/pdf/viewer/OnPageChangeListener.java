// Stand-in for the PDF engine's page-change listener (the engine is not rebuilt).
package com.istyle.pdf.viewer;

/** Told the zero-based number of the page now shown, as text. */
public interface OnPageChangeListener {
    void onPageChange(String pageNo);
}
