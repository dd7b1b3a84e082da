// Stand-in for a page of Android's PDF renderer (android.graphics.pdf.PdfRenderer.Page), with ShadowPdfRenderer: the
// page has the size its document gives it, and renders as a plain white sheet. A Robolectric shadow registered for
// every test in src/test/resources/robolectric.properties; README "Stand-ins" names it.
package stubs.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private int index;
    private int width;
    private int height;

    static PdfRenderer.Page open(ShadowPdfRenderer document, int index) {
        PdfRenderer.Page page = Shadow.newInstanceOf(PdfRenderer.Page.class);
        ShadowPdfRendererPage shadow = Shadow.extract(page);
        int[] size = document.pageSize(index);
        shadow.index = index;
        shadow.width = size[0];
        shadow.height = size[1];
        return page;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        // A blank page: the destination (or its clip) is painted white.
        if (destClip == null) {
            destination.eraseColor(Color.WHITE);
        } else {
            Canvas canvas = new Canvas(destination);
            canvas.clipRect(destClip);
            canvas.drawColor(Color.WHITE);
        }
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
