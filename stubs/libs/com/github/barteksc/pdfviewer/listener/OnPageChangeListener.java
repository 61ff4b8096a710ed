/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): the listener for the current page.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer.listener;

/**
 * 当前页变化监听，page 从 0 开始。
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
