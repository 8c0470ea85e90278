/*
 * Holds the texts and visibility flags the subscription screen displays, as an immutable data
 * class with a hand-written Parcelable implementation. writeToParcel and CREATOR must stay in
 * lockstep: seven strings, then ten booleans as ints, in constructor order.
 */
package com.raltania.billing.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionState(
    val planName: String = "",
    val planNameText: String = "",
    val minutesRemainingText: String = "",
    val minutesOverageText: String = "",
    val planStatusMessage: String = "",
    val cancelAtMessage: String = "",

    val resumePlanMessage: String = "",

    val paymentAndInvoicesPlanActionIsVisible: Boolean = false,
    val changePlanActionIsVisible: Boolean = false,
    val pausePlanActionIsVisible: Boolean = false,
    val resumePlanActionIsVisible: Boolean = false,
    val cancelPlanActionIsVisible: Boolean = false,

    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,

    val paymentAndInvoicesLoadingIsVisible: Boolean = false,
    val pauseLoadingIsVisible: Boolean = false,
    val requestCancellationLoadingIsVisible: Boolean = false,
) : Parcelable {

  /**
   * No file descriptors or other special objects are written.
   */
  override fun describeContents(): Int = 0

  /**
   * Field order here is the wire format; adding, removing or reordering a property needs the same
   * change in createFromParcel, or values shift into the wrong fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(planName)
      writeString(planNameText)
      writeString(minutesRemainingText)
      writeString(minutesOverageText)
      writeString(planStatusMessage)
      writeString(cancelAtMessage)
      writeString(resumePlanMessage)
      // Each flag is encoded as an int, 1 for true and 0 for false, matching the != 0 reads in
      // CREATOR.
      writeInt(if (paymentAndInvoicesPlanActionIsVisible) 1 else 0)
      writeInt(if (changePlanActionIsVisible) 1 else 0)
      writeInt(if (pausePlanActionIsVisible) 1 else 0)
      writeInt(if (resumePlanActionIsVisible) 1 else 0)
      writeInt(if (cancelPlanActionIsVisible) 1 else 0)

      writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
      writeInt(if (loadingRefreshIsVisible) 1 else 0)
      writeInt(if (paymentAndInvoicesLoadingIsVisible) 1 else 0)
      writeInt(if (pauseLoadingIsVisible) 1 else 0)
      writeInt(if (requestCancellationLoadingIsVisible) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubscriptionState> = object : Parcelable.Creator<SubscriptionState> {
      // Reads positionally into the constructor, so order must match writeToParcel. The !! asserts
      // that no string was written as null, which holds because every string property is non-null.
      override fun createFromParcel(source: Parcel): SubscriptionState = SubscriptionState(
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
          source.readInt() != 0,
      )

      // Used by Parcel to build typed arrays; slots start null.
      override fun newArray(size: Int): Array<SubscriptionState?> = arrayOfNulls(size)
    }
  }
}
