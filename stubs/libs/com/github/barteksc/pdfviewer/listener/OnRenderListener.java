/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): the listener for the first display of a document.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer.listener;

/**
 * 首次显示完成监听。
 */
public interface OnRenderListener {

    void onInitiallyRendered(int nbPages);
}
