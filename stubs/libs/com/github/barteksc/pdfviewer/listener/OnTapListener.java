/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): the listener for a single tap on the document.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

/**
 * 单击监听。
 */
public interface OnTapListener {

    /** Returns true when the tap was handled. */
    boolean onTap(MotionEvent e);
}
