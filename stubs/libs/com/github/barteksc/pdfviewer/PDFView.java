// Stand-in for the barteksc AndroidPdfViewer library (not served by any registry): shows one page of a PDF file at a
// time, rendered by android.graphics.pdf.PdfRenderer into a Bitmap; jumpTo (or a sideways swipe) changes the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends ImageView {
    private PdfRenderer renderer;
    private OnPageChangeListener pageListener;
    private boolean swipe = true;
    private int page;
    private float downX;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public Configurator fromFile(File file) { return new Configurator(file); }

    /** Pages of the loaded document, 0 before one is loaded. */
    public int getPageCount() { return renderer == null ? 0 : renderer.getPageCount(); }

    /** Shows page (0-based), kept within the document's pages. */
    public void jumpTo(int page) {
        if (renderer == null) return;
        this.page = Math.max(0, Math.min(page, renderer.getPageCount() - 1));
        PdfRenderer.Page p = renderer.openPage(this.page);
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        Bitmap bm = Bitmap.createBitmap(w, Math.max(1, w * p.getHeight() / p.getWidth()), Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.WHITE);
        p.render(bm, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        p.close();
        setImageBitmap(bm);
        if (pageListener != null) pageListener.onPageChanged(this.page, renderer.getPageCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swipe || !isEnabled()) return false;
        if (e.getAction() == MotionEvent.ACTION_DOWN) downX = e.getX();
        else if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX) > getWidth() / 5f)
            jumpTo(page + (e.getX() < downX ? 1 : -1));
        return true;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private boolean enableSwipe = true;

        Configurator(File file) { this.file = file; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator onPageChange(OnPageChangeListener l) { onPageChange = l; return this; }

        /** PdfRenderer's display mode always draws the annotations. */
        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public Configurator enableSwipe(boolean enable) { enableSwipe = enable; return this; }

        public Configurator onError(OnErrorListener l) { onError = l; return this; }

        /** Opens the file and shows the default page; a file that can't be read goes to the error listener. */
        public void load() {
            try {
                if (renderer != null) renderer.close();
                renderer = null;
                pageListener = onPageChange;
                swipe = enableSwipe;
                setImageBitmap(null);
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                jumpTo(defaultPage);
            } catch (Throwable t) {
                renderer = null;
                if (onError != null) onError.onError(t);
            }
        }
    }
}
