/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry here serves in a
 * form that runs on the JVM (its pdfium is native): a view that opens a PDF file, counts its pages
 * and reports load, first display, page and tap events. It draws no pages.
 * Written from the app's callers. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PDF 视图：fromFile(file) 得到 Configurator，设置监听后 load()。
 * load() 在调用线程读文件，回调都投递到主线程；页码从 0 开始。
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";
    /** A page object: "/Type /Page" or "/Type/Page", not "/Type /Pages". */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?!s)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;

    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTapListener != null && onTapListener.onTap(e);
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The current page, from 0. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Makes page (from 0, clamped to the document) the current one. */
    public void jumpTo(int page) {
        int target = clamp(page);
        if (pageCount == 0 || target == currentPage) {
            return;
        }
        currentPage = target;
        notifyPageChange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches feed only tap detection here, unlike the library, which also scrolls, zooms and
        // swipes between pages; the page changes only through jumpTo or load.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private int clamp(int page) {
        return Math.max(0, Math.min(page, pageCount - 1));
    }

    private void notifyPageChange() {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    /** Counts the page objects of a PDF file; throws when the file is not a PDF. */
    private static int countPages(File file) throws IOException {
        byte[] bytes = readAll(file);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("File not in PDF format");
        }
        int count = 0;
        // Pages are counted by scanning the raw bytes for page dictionaries, unlike the library,
        // which asks pdfium; a PDF whose page objects sit in compressed object streams gives a low
        // count here, even 0.
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 一次加载的设置，load() 生效。
     */
    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private OnRenderListener onRenderListener;
        private OnTapListener onTapListener;
        private OnPageChangeListener onPageChangeListener;
        private int defaultPage;
        private boolean antialiasing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /** Kept for the caller; this stand-in draws no pages, so no page fails to draw. */
        public Configurator onPageError(OnPageErrorListener listener) {
            onPageErrorListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRenderListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            onTapListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        /** Page shown first, from 0. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Kept for the caller; nothing is drawn here. */
        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        /** Opens the file; the outcome reaches the listeners on the main thread. */
        public void load() {
            final int pages;
            try {
                pages = countPages(file);
            } catch (final IOException e) {
                final Throwable error = new IOException("cannot create document: " + e.getMessage(), e);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onErrorListener != null) {
                            onErrorListener.onError(error);
                        } else {
                            Log.e(TAG, "load pdf error", error);
                        }
                    }
                });
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PDFView.this.onTapListener = onTapListener;
                    PDFView.this.onPageChangeListener = onPageChangeListener;
                    pageCount = pages;
                    currentPage = clamp(defaultPage);
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pages);
                    }
                    if (onRenderListener != null) {
                        onRenderListener.onInitiallyRendered(pages);
                    }
                    notifyPageChange();
                }
            });
        }
    }
}
