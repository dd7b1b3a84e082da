/*
 * Value object for one parsed ZIP entry: its name, size, compression method, two state flags and
 * the raw header bytes. equals and hashCode cover every field and compare the header by array
 * content. Two entries parsed from identical headers are therefore equal and hash alike.
 */
package app.util;

import java.util.Arrays;

public final class ZipEntry {
    public String name;
    public long size;
    public int compressionMethod;
    public boolean isPartial;
    public boolean isEndOfArchive;
    public byte[] headerBytes;

    /**
     * A trailing slash marks a directory: "assets/" is one and "assets/a.bin" is not; a null name
     * counts as not a directory.
     */
    public final boolean isDirectory() {
        return this.name == null ? false : this.name.endsWith("/");
    }

    public ZipEntry(String string, long l, int n, boolean bl, boolean bl2, byte[] byArray) {
        this.name = string;
        this.size = l;
        this.compressionMethod = n;
        this.isPartial = bl;
        this.isEndOfArchive = bl2;
        this.headerBytes = byArray;
    }

    /**
     * Method 0 is the ZIP stored method, so the entry's data follows uncompressed.
     */
    public final boolean isStored() {
        return this.compressionMethod == 0;
    }

    @Override
    public final int hashCode() {
        boolean bl = this.isPartial;
        boolean bl2 = this.isEndOfArchive;
        int n2 = this.name == null ? 0 : this.name.hashCode();
        n2 = (n2 ^ 0xF4243) * 1000003;
        long l = this.size;
        int n3 = (int)(l ^ l >>> 32);
        return ((((n2 ^ n3) * 1000003 ^ this.compressionMethod) * 1000003 ^ (bl ? 1231 : 1237)) * 1000003 ^ (bl2 ? 1231 : 1237)) * 1000003 ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ZipEntry) {
            boolean bl;
            ZipEntry other = (ZipEntry)object;
            String string = this.name;
            boolean bl2 = false;
            if (string == null ? other.name == null : string.equals(other.name)) {
                bl = true;
            } else {
                bl = false;
            }
            if (bl && this.size == other.size && this.compressionMethod == other.compressionMethod && this.isPartial == other.isPartial && this.isEndOfArchive == other.isEndOfArchive && Arrays.equals(this.headerBytes, other.headerBytes)) {
                bl2 = true;
            }
            return bl2;
        }
        return false;
    }

    /**
     * Leaves every field at its default: null name and header, zero size and method, and both
     * flags false.
     */
    public ZipEntry() {
    }

    @Override
    public final String toString() {
        String string = this.name;
        long l = this.size;
        int n = this.compressionMethod;
        boolean bl = this.isPartial;
        boolean bl2 = this.isEndOfArchive;
        String string2 = Arrays.toString(this.headerBytes);
        // Capacity hint made from the two variable-length strings plus room for the fixed labels;
        // a null name or header prints as "null".
        int n2 = String.valueOf(string).length();
        int n3 = String.valueOf(string2).length();
        return new StringBuilder(n2 + 126 + n3).append("ZipEntry{name=").append(string).append(", size=").append(l).append(", compressionMethod=").append(n).append(", isPartial=").append(bl).append(", isEndOfArchive=").append(bl2).append(", headerBytes=").append(string2).append("}").toString();
    }
}
