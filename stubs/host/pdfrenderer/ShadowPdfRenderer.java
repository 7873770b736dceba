// Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer and its Page, native pdfium), which
// Robolectric lacks: opens the file, counts its pages (/Type /Page objects), reads the first /MediaBox for the page
// size, and renders nothing (the bitmap stays as given).
package pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject PdfRenderer real;
    int pages, width = 612, height = 792;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF file");
        Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
        while (m.find()) pages++;
        m = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(text);
        if (m.find()) {
            width = (int) (Double.parseDouble(m.group(3)) - Double.parseDouble(m.group(1)));
            height = (int) (Double.parseDouble(m.group(4)) - Double.parseDouble(m.group(2)));
        }
    }

    @Implementation
    protected int getPageCount() { return pages; }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // There is no check for a page that is still open, which makes Android throw
        // IllegalStateException.
        if (index < 0 || index >= pages) throw new IllegalArgumentException("Invalid page index");
        return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class}, new Object[]{real, index});
    }

    @Implementation
    protected void close() {}

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        ShadowPdfRenderer doc;
        int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            doc = Shadow.extract(renderer);
            this.index = index;
        }

        @Implementation
        protected int getIndex() { return index; }

        /**
         * Each page reports the first /MediaBox size, or 612 by 792 without one, where Android
         * gives each page its own size.
         */
        @Implementation
        protected int getWidth() { return doc.width; }

        @Implementation
        protected int getHeight() { return doc.height; }

        /**
         * Draws nothing, unlike Android, which renders the page into the bitmap.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {}

        @Implementation
        protected void close() {}
    }
}
