/*
 * Holds a contract type's key, display name and search key, and lets it travel in a Parcel and be
 * compared in RecyclerView list diffs. writeToParcel and ParcelCreator must agree on field order,
 * and DIFF_CALLBACK judges both identity and content by full equality.
 */
package com.zenterel.core.entities.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

@Keep
data class ContractType(
  val key: String,
  val name: String,
  val searchKey: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the three strings in the order createFromParcel reads them back, so reordering either
   * side swaps fields.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(key)
    out.writeString(name)
    out.writeString(searchKey)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ContractType> = ParcelCreator()

    @JvmField
    val DIFF_CALLBACK: DiffUtil.ItemCallback<ContractType> =
      object : DiffUtil.ItemCallback<ContractType>() {
        // Uses full equality, so a renamed item counts as a removal plus an insertion rather than
        // an update.
        override fun areItemsTheSame(
          oldItem: ContractType,
          newItem: ContractType
        ): Boolean {
          return oldItem == newItem
        }

        override fun areContentsTheSame(
          oldItem: ContractType,
          newItem: ContractType
        ): Boolean {
          return oldItem == newItem
        }
      }
  }

  class ParcelCreator : Parcelable.Creator<ContractType> {

    override fun createFromParcel(
      parcel: Parcel
    ): ContractType {
      return ContractType(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ContractType?> {
      return arrayOfNulls(size)
    }
  }
}
