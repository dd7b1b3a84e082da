/*
 * Receives a ZIP stream through plain writes and splits it as it arrives. A ZipHeaderReader parses
 * each entry header. Stored non-directory entries are unpacked straight into files under
 * outputDir. Headers, compressed data and every byte from the end-of-archive record onward go to
 * the o_2 sink. When remainingBytes and bytesWritten are both zero, the next bytes are parsed as a
 * header; close() closes the file of any unfinished stored entry.
 */
package app.util;

import com.google.android.play.core.assetpacks.o_2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ZipExtractOutputStream extends OutputStream {
    /**
     * Data bytes still expected for the current entry; zero means that entry's data is done.
     */
    public long remainingBytes;
    /**
     * Counts bytes handed to the sink from the end-of-archive record on, starting at its header
     * length; once it is nonzero, header parsing never resumes.
     */
    public long bytesWritten;
    public FileOutputStream currentOutput;
    public ZipEntry currentEntry;
    public final ZipHeaderReader headerParser = new ZipHeaderReader();
    public final File outputDir;
    public final o_2 sink;

    public ZipExtractOutputStream(File file, o_2 o_22) {
        this.outputDir = file;
        this.sink = o_22;
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        this.write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead;
        int bytesRemaining = length;
        // One chunk may span several entries, so the loop continues until every byte of it is
        // consumed.
        while (bytesRemaining > 0) {
            if (this.remainingBytes == 0L && 0L == this.bytesWritten) {
                bytesRead = this.headerParser.parse(buffer, offset, bytesRemaining);
                // On -1 the call returns at once, and no further bytes of this chunk are handled
                // here.
                if (bytesRead == -1) {
                    return;
                }
                offset += bytesRead;
                bytesRemaining -= bytesRead;
                this.currentEntry = this.headerParser.getEntry();
                // From the end record on, every later byte goes to the sink at offsets that
                // continue after the header.
                if (this.currentEntry.isEndOfArchive) {
                    this.remainingBytes = 0L;
                    this.sink.k(this.currentEntry.headerBytes, this.currentEntry.headerBytes.length);
                    this.bytesWritten = this.currentEntry.headerBytes.length;
                } else if (this.currentEntry.isStored() && !this.currentEntry.isDirectory()) {
                    // stored entries are written straight to disk
                    this.sink.f(this.currentEntry.headerBytes);
                    File outputFile = new File(this.outputDir, this.currentEntry.name);
                    String basePath = this.outputDir.getCanonicalPath();
                    // Rejects names that resolve outside outputDir: with outputDir /data/out,
                    // "../x" resolves to /data/x, which lacks the prefix /data/out/, so it throws.
                    // The separator is appended so that a sibling such as /data/out2 does not
                    // match the prefix.
                    if (!outputFile.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                        throw new IOException("Entry is outside of the target directory: " + this.currentEntry.name);
                    }
                    outputFile.getParentFile().mkdirs();
                    this.remainingBytes = this.currentEntry.size;
                    this.currentOutput = new FileOutputStream(outputFile);
                } else {
                    // Compressed entries and directories send their header to the sink, and
                    // nothing is created on disk for them here.
                    this.sink.k(this.currentEntry.headerBytes, this.currentEntry.headerBytes.length);
                    this.remainingBytes = this.currentEntry.size;
                }
            }
            if (this.currentEntry.isDirectory()) continue;
            if (this.currentEntry.isEndOfArchive) {
                this.sink.c(this.bytesWritten, buffer, offset, bytesRemaining);
                bytesRead = bytesRemaining;
                this.bytesWritten += (long)bytesRemaining;
            } else if (this.currentEntry.isStored()) {
                // Copies no further than the entry's end: with 100 bytes left in the chunk and 40
                // in the entry, 40 go to the file and the other 60 begin the next header.
                bytesRead = (int)Math.min(bytesRemaining, this.remainingBytes);
                this.currentOutput.write(buffer, offset, bytesRead);
                this.remainingBytes -= (long)bytesRead;
                // The file is closed as soon as its last byte arrives, before the next entry opens
                // another one.
                if (this.remainingBytes == 0L) {
                    this.currentOutput.close();
                }
            } else {
                bytesRead = (int)Math.min(bytesRemaining, this.remainingBytes);
                ZipEntry entry = this.currentEntry;
                // The sink offset is the header length plus the data already sent: with a header
                // of 30, a size of 100 and 60 remaining, the offset is 70.
                this.sink.c((long)entry.headerBytes.length + entry.size - this.remainingBytes, buffer, offset, bytesRead);
                this.remainingBytes -= (long)bytesRead;
            }
            offset += bytesRead;
            bytesRemaining -= bytesRead;
        }
    }

    @Override
    public void close() throws IOException {
        // Only a stored entry whose data has not fully arrived still has its file open at this
        // point.
        if (this.currentOutput != null) {
            this.currentOutput.close();
        }
    }

    @Override
    public final void write(int n) throws IOException {
        // A single byte takes the array path, so header parsing and entry limits apply to it in
        // the same way.
        this.write(new byte[]{(byte)n}, 0, 1);
    }
}
