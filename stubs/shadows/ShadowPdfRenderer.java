// Stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer), whose native PDF library Robolectric
// 4.18.1 does not have: a Robolectric shadow, registered for every test in src/test/resources/robolectric.properties.
// It opens the document, reads its pages and their sizes from the file itself, and renders each page as a plain
// white sheet (no PDF drawing here). README "Stand-ins" names it.
package stubs.shadows;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern PAGE_TREE_COUNT = Pattern.compile("/Type\\s*/Pages[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages");
    private static final Pattern MEDIA_BOX =
            Pattern.compile("/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    /** US Letter in points, for a page whose size the file doesn't say. */
    private static final int[] DEFAULT_SIZE = {612, 792};

    private ParcelFileDescriptor input;
    private FileInputStream stream;
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        open(input);
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        open(input);
    }

    private void open(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("input cannot be null");
        }
        // The renderer owns the descriptor and closes it with the document.
        FileInputStream stream = new FileInputStream(input.getFileDescriptor());
        stream.getChannel().position(0);
        String pdf = new String(stream.readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        int[] inherited = mediaBox(pdf);
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            // The page's own dictionary: from its "obj" to its "endobj".
            int start = Math.max(0, pdf.lastIndexOf("obj", page.start()));
            int end = pdf.indexOf("endobj", page.end());
            int[] size = mediaBox(pdf.substring(start, end < 0 ? pdf.length() : end));
            pageSizes.add(size != null ? size : inherited != null ? inherited : DEFAULT_SIZE);
        }
        if (pageSizes.isEmpty()) {
            // Page objects packed in compressed object streams: the page tree's count.
            Matcher count = PAGE_TREE_COUNT.matcher(pdf);
            int pages = 0;
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2)));
            }
            for (int i = 0; i < pages; i++) {
                pageSizes.add(inherited != null ? inherited : DEFAULT_SIZE);
            }
        }
        this.input = input;
        this.stream = stream;
    }

    private static int[] mediaBox(String dictionary) {
        Matcher box = MEDIA_BOX.matcher(dictionary);
        if (!box.find()) {
            return null;
        }
        double width = Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1));
        double height = Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2));
        return new int[] {(int) Math.round(Math.abs(width)), (int) Math.round(Math.abs(height))};
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected boolean shouldScaleForPrinting() {
        return false;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ShadowPdfRendererPage.open(this, index);
    }

    int[] pageSize(int index) {
        return pageSizes.get(index);
    }

    @Implementation
    protected void close() {
        if (input == null) {
            return;
        }
        try {
            stream.close();
            input.close();
        } catch (IOException | RuntimeException ignored) {
            // Robolectric's descriptor close can't reach FileDescriptor's fields on JDK 17 (module access), after the
            // file is closed.
        }
        input = null;
    }

    @Implementation
    protected void finalize() {
    }
}
