/*
 * Writes keyed fields into an Android Parcel and reads them back. writeMarker opens each field
 * with a length placeholder followed by its key, and backfillLength later fills that placeholder
 * with the field's byte span. seekToKey hops along those spans between startPosition and
 * endPosition, and createChild opens a nested instance bounded by the field just entered, sharing
 * the three caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.cache.CacheMap;

import java.lang.reflect.Method;

public final class ParcelWriter extends ParcelBase {
	public final String indent;
	public final SparseIntArray positions = new SparseIntArray();
	public final Parcel parcel;
	/**
	 * Holds the key, not an offset, of the most recently opened field; -1 means no field is open,
	 * so backfillLength does nothing.
	 */
	public int markerPosition = -1;
	public int currentKey = -1;
	public final int startPosition;
	public final int endPosition;
	public int currentPosition;

	public ParcelWriter(Parcel parcel) {
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap(), new CacheMap(), new CacheMap());
	}

	public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String indent, CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> classCache) {
		super(readCache, writeCache, classCache);
		this.parcel = parcel;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.currentPosition = startPosition;
		this.indent = indent;
	}

	// Writes the size of the field opened by writeMarker into its header slot.
	@Override
	public final void backfillLength() {
		int marker = this.markerPosition;
		if (marker >= 0) {
			int fieldStart = this.positions.get(marker);
			int dataPosition = this.parcel.dataPosition();
			this.parcel.setDataPosition(fieldStart);
			// The stored length counts the eight-byte header too. For a header at 100 followed by
			// 12 data bytes, the position is 120, so 20 is written. That is exactly the hop
			// seekToKey adds to reach the next header.
			this.parcel.writeInt(dataPosition - fieldStart);
			this.parcel.setDataPosition(dataPosition);
		}
	}

	@Override
	public final ParcelBase createChild() {
		Parcel parcel = this.parcel;
		int dataPosition = parcel.dataPosition();
		// After a seek, currentPosition is the end of the field just entered, so the child is
		// bounded by that field. If nothing was skipped yet, it still equals startPosition, and
		// the parent's whole range is used instead.
		int limit = this.currentPosition;
		if (limit == this.startPosition) {
			limit = this.endPosition;
		}
		return new ParcelWriter(parcel, dataPosition, limit, this.indent + "  ", this.readCache, this.writeCache, this.classCache);
	}

	@Override
	public final byte[] readBytes() {
		// A negative count, as writeBytes stores for null, yields null.
		int readInt = this.parcel.readInt();
		if (readInt < 0) {
			return null;
		}
		byte[] bytes = new byte[readInt];
		this.parcel.readByteArray(bytes);
		return bytes;
	}

	@Override
	public final boolean readBoolean() {
		return this.parcel.readInt() != 0;
	}

	@Override
	public final CharSequence readCharSequence() {
		return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
	}

	@Override
	public final int readInt() {
		return this.parcel.readInt();
	}

	@Override
	public final <T extends Parcelable> T readParcelable() {
		return this.parcel.readParcelable(ParcelWriter.class.getClassLoader());
	}

	@Override
	public final String readString() {
		return this.parcel.readString();
	}

	// Skips fields until the given key is reached; keys are compared by their decimal text.
	@Override
	public final boolean seekToKey(int key) {
		while (this.currentPosition < this.endPosition) {
			int current = this.currentKey;
			if (current == key) {
				return true;
			}
			// The starting key -1 never stops the scan early for a non-negative target, since "-1"
			// sorts before any digit.
			if (String.valueOf(current).compareTo(String.valueOf(key)) > 0) {
				return false;
			}
			// Each hop reads the length and then the key, leaving the parcel at the start of that
			// field's data.
			this.parcel.setDataPosition(this.currentPosition);
			int readInt = this.parcel.readInt();
			this.currentKey = this.parcel.readInt();
			this.currentPosition += readInt;
		}
		return this.currentKey == key;
	}

	@Override
	public final void writeBoolean(boolean value) {
		this.parcel.writeInt(value ? 1 : 0);
	}

	@Override
	public final void writeBytes(byte[] b) {
		if (b != null) {
			this.parcel.writeInt(b.length);
			this.parcel.writeByteArray(b);
			return;
		}
		this.parcel.writeInt(-1);
	}

	@Override
	public final void writeCharSequence(CharSequence c) {
		TextUtils.writeToParcel(c, this.parcel, 0);
	}

	@Override
	public final void writeInt(int val) {
		this.parcel.writeInt(val);
	}

	@Override
	public final void writeMarker(int key) {
		// Opening a field closes the previous one, so the last field keeps its zero length until
		// backfillLength is called after its data.
		backfillLength();
		this.markerPosition = key;
		this.positions.put(key, this.parcel.dataPosition());
		writeInt(0);
		writeInt(key);
	}

	@Override
	public final void writeParcelable(Parcelable parcelable) {
		this.parcel.writeParcelable(parcelable, 0);
	}

	@Override
	public final void writeString(String value) {
		this.parcel.writeString(value);
	}
}
