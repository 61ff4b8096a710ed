/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): the listener for a loaded document.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer.listener;

/**
 * 文档加载完成监听。
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
