/*
 * Carries four nullable strings through a Parcel, written first to fourth and read back in that
 * same order, so null values come back as null.
 */
package app.event

import android.os.Parcelable

class FourStringParcel(first: kotlin.String?, second: kotlin.String?, third: kotlin.String?, fourth: kotlin.String?) : Parcelable {
    val first: kotlin.String? = first
    val second: kotlin.String? = second
    val third: kotlin.String? = third
    val fourth: kotlin.String? = fourth

    override fun describeContents(): kotlin.Int {
        return 0
    }

    override fun writeToParcel(out: android.os.Parcel, flags: kotlin.Int) {
        out.writeString(first);
        out.writeString(second);
        out.writeString(third);
        out.writeString(fourth);
    }

    class FourStringParcelCreator : Parcelable.Creator<FourStringParcel> {
        override fun newArray(size: kotlin.Int): Array<FourStringParcel?> {
            return arrayOfNulls<FourStringParcel>(size);
        }

        /**
         * All four values have the same type, so changing the read or write order would swap
         * values silently rather than fail.
         */
        override fun createFromParcel(parcel: android.os.Parcel): FourStringParcel {
            return FourStringParcel(parcel.readString(),  // first
            parcel.readString(),  // second
            parcel.readString(),  // third
            parcel.readString());
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FourStringParcel> = FourStringParcelCreator()
    }
}
