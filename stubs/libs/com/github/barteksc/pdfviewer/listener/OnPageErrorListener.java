/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): the listener for a page that cannot be shown.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer.listener;

/**
 * 单页出错监听。
 */
public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
