/*
 * Holds the chat panel state shown during a call and parcels it by hand, with writeToParcel and
 * the private constructor handling the same fields in the same order. Messages go out as a count
 * followed by each message, and booleans go out as 0 or 1 ints.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.R
import com.raltania.caller.domain.dto.CallChatMessage
import kotlinx.parcelize.parcelableCreator

data class CallChatState(
    val isChatLoading: Boolean = false,
    val isConnectingLoading: Boolean = false,
    val isSendLoading: Boolean = false,
    val messages: List<CallChatMessage> = emptyList(),
    val newMessageText: String = "",
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = ""
): Parcelable {
    /**
     * Order must match writeToParcel. Both strings are read with !!, since their defaults are
     * non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        mutableListOf<CallChatMessage>().apply {
            repeat(parcel.readInt()) {
                // parcelableCreator resolves the CREATOR of CallChatMessage, so reading depends on
                // that class's own parcel format.
                add(parcelableCreator<CallChatMessage>().createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt( if (isChatLoading) 1 else 0)
        parcel.writeInt( if (isConnectingLoading) 1 else 0)
        parcel.writeInt( if (isSendLoading) 1 else 0)
        parcel.writeInt(messages.count())
        messages.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(newMessageText)
        parcel.writeInt( if (stateViewIsVisible) 1 else 0)
        // Stored as a plain drawable resource id; the default is R.drawable.ic_none.
        parcel.writeInt(stateViewImageRes)
        parcel.writeString(stateViewTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Static field needed by the Parcelable lookup.
         */
        @JvmField
        val CREATOR = object: Parcelable.Creator<CallChatState> {
            override fun createFromParcel(parcel: Parcel): CallChatState {
                return CallChatState(parcel)
            }

            override fun newArray(size: Int): Array<CallChatState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
