/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): the listener for a document that cannot be opened.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer.listener;

/**
 * 文档打开失败监听。
 */
public interface OnErrorListener {

    /** The message contains "cannot create document" when the file is not a readable PDF. */
    void onError(Throwable t);
}
