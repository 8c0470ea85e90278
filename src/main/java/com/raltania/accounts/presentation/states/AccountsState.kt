/*
 * Holds what the accounts screen shows, which is an information text, the memberships and two
 * loading flags, and writes it to a Parcel by hand. writeToParcel and createFromParcel must use
 * the same order: text, list size, each membership, then the placeholder flag and the refresh
 * flag.
 */
package com.raltania.accounts.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.Membership

data class AccountsState(
  val informationText: String,
  val memberships: List<Membership> = listOf(),
  val loadingPlaceholderIsVisible: Boolean = false,
  val loadingRefreshIsVisible: Boolean = false
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeString(informationText)
      // The count is written first so the reader knows how many entries follow; for example, two
      // memberships write 2 and then two parcelables.
      writeInt(memberships.size)
      memberships.forEach { membership ->
        writeParcelable(membership, flags)
      }
      // Booleans are stored as 1 or 0 and read back as true when the value is nonzero.
      writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
      writeInt(if (loadingRefreshIsVisible) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<AccountsState> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): AccountsState {
      val informationText = parcel.readString()!!
      val size = parcel.readInt()
      val memberships = MutableList(size) { parcel.readParcelable<Membership>(AccountsState::class.java.classLoader) }
      // Arguments are evaluated left to right, so the two readInt calls read the flags in the
      // order they were written.
      return AccountsState(
        informationText,
        memberships as List<Membership>,
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<AccountsState?> {
      return arrayOfNulls(size)
    }
  }
}
