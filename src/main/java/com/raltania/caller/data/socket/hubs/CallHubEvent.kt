/*
 * Defines the events the call hub emits as one sealed hierarchy, from a call being created,
 * offered, accepted and started through to its end, errors and idle states, so consumers can
 * branch exhaustively with `when`. Every event is Parcelable by hand: each class writes its fields
 * in a fixed order in writeToParcel, and its own CREATOR reads them back in that same order.
 * Nested DTOs are either written inline through their own writeToParcel or passed through
 * writeParcelable. CallAccepted and CallStarted are open bases whose subclasses add fields. Their
 * withAccessToken and withProfile methods copy an event into the richer subclass.
 */
package com.raltania.caller.data.socket.hubs

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.ThirdPartyDial
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ServiceType
import java.util.Date

/**
 * Parcel.readParcelable finds the decoder by the runtime class's public static CREATOR field. So a
 * subclass that writes extra fields must declare its own CREATOR; otherwise it would be decoded by
 * its parent's and lose those fields.
 */
sealed class CallHubEvent : Parcelable {

    /**
     * Created-call event. Its two nullable fields are vriRolloverTimeout and videoRoomName; every
     * other field must be non-null when read back.
     */
    class CallCreated(
        val accountUniqueId: String,
        val callId: Long,
        val isCurrentDeviceCall: Boolean,
        val timeout: Long,
        val vriRolloverTimeout: Long?,
        val twilioAccessToken: String,
        val isVideo: Boolean,
        val isRedial: Boolean,
        val videoRoomName: String?,
        val languageTo: Language,
        val languageFrom: Language,
        val serviceType: ServiceType
    ) : CallHubEvent() {

        /**
         * No field holds a file descriptor, so no content flags are reported; every event in this
         * hierarchy returns 0 the same way.
         */
        override fun describeContents(): Int = 0

        /**
         * The order of writes here is the wire format; createFromParcel must read the same types
         * in the same sequence, or every later field is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(accountUniqueId)
            dest.writeLong(callId)
            // Parcel has no boolean writer used here, so booleans travel as 1 or 0 and are read
            // back as readInt() != 0.
            dest.writeInt(if (isCurrentDeviceCall) 1 else 0)
            dest.writeLong(timeout)
            // A nullable Long needs a presence flag before the value. For example, null writes
            // only 0, while 90 writes 1 and then 90. The reader checks the flag before deciding
            // whether to read a long.
            if (vriRolloverTimeout == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(vriRolloverTimeout)
            }
            dest.writeString(twilioAccessToken)
            dest.writeInt(if (isVideo) 1 else 0)
            dest.writeInt(if (isRedial) 1 else 0)
            // writeString accepts null and readString returns it, so the nullable room name needs
            // no extra flag.
            dest.writeString(videoRoomName)
            // writeParcelable stores the class name before the object, so readParcelable can
            // rebuild Language and ServiceType given a class loader.
            dest.writeParcelable(languageTo, flags)
            dest.writeParcelable(languageFrom, flags)
            dest.writeParcelable(serviceType, flags)
        }

        /**
         * A companion object named CREATOR compiles to the static CREATOR field that the Android
         * runtime looks up by reflection.
         */
        companion object CREATOR : Parcelable.Creator<CallCreated> {
            override fun createFromParcel(parcel: Parcel): CallCreated {
                // Arguments are read positionally in the exact order writeToParcel wrote them.
                // Each `!!` turns a null in a non-null slot into a NullPointerException while
                // decoding.
                return CallCreated(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readParcelable(CallCreated::class.java.classLoader)!!,
                    parcel.readParcelable(CallCreated::class.java.classLoader)!!,
                    parcel.readParcelable(CallCreated::class.java.classLoader)!!
                )
            }

            /**
             * Required by Parcelable.Creator for typed arrays; the slots start null and are filled
             * by the caller.
             */
            override fun newArray(size: Int): Array<CallCreated?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Incoming-call event carrying the call type and the full incoming-call DTO.
     */
    class CallIncoming(val callId: Long,
                       val callType: CallType,
                       val incomingCallDto: IncomingCallDto
    ) : CallHubEvent() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(callId)
            dest.writeParcelable(callType, flags)
            // The DTO is written inline with no class name header, so the reader must call
            // IncomingCallDto.CREATOR directly at the same position.
            incomingCallDto.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<CallIncoming> {
            override fun createFromParcel(parcel: Parcel): CallIncoming {
                // The DTO is decoded last, mirroring its place in writeToParcel; reordering either
                // side breaks both.
                return CallIncoming(
                    parcel.readLong(),
                    parcel.readParcelable(CallIncoming::class.java.classLoader)!!,
                    IncomingCallDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CallIncoming?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Open base for accepted-call events. Its properties are open so the video and access-token
     * subclasses can redeclare them as constructor properties while still passing the same values
     * to this constructor.
     */
    open class CallAccepted(
        open val callId: Long,
        open val participantInfo: ParticipantInfo,
        open val languageToName: String,
        open val languageFromName: String,
        open val serviceTypeName: String
    ) : CallHubEvent() {

        override fun describeContents(): Int = 0

        /**
         * ParticipantInfo is written inline, so its bytes sit between callId and the three name
         * strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
        }

        /**
         * Copies this event into a CallAcceptedWithAccessToken with the same fields plus the
         * token. For example, an event for call 7 with token "t" yields
         * CallAcceptedWithAccessToken(7, …, "t").
         */
        open fun withAccessToken(accessToken: String): CallAccepted =
            CallAcceptedWithAccessToken(
                callId,
                participantInfo,
                languageToName,
                languageFromName,
                serviceTypeName,
                accessToken
            )


        /**
         * Decodes only the five base fields. This is why each subclass below carries its own
         * CREATOR.
         */
        companion object CREATOR : Parcelable.Creator<CallAccepted> {
            override fun createFromParcel(parcel: Parcel): CallAccepted {
                return CallAccepted(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CallAccepted?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Accepted video call; it adds the room name after the base fields.
     */
    class VideoCallAccepted(
        override val callId: Long,
        override val participantInfo: ParticipantInfo,
        override val languageToName: String,
        override val languageFromName: String,
        override val serviceTypeName: String,
        val videoRoomName: String
    ) : CallAccepted(
        callId,
        participantInfo,
        languageToName,
        languageFromName,
        serviceTypeName
    ) {

        /**
         * Overridden so the room name is kept. The base version would produce a non-video event
         * without it.
         */
        override fun withAccessToken(accessToken: String): CallAccepted =
            VideoCallAcceptedWithAccessToken(
                callId,
                participantInfo,
                languageToName,
                languageFromName,
                serviceTypeName,
                videoRoomName,
                accessToken
            )

        /**
         * Reads the five base fields and then the room name, matching writeToParcel below.
         */
        companion object CREATOR : Parcelable.Creator<VideoCallAccepted> {
            override fun createFromParcel(parcel: Parcel): VideoCallAccepted {
                return VideoCallAccepted(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VideoCallAccepted?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Repeats the base field order and appends videoRoomName last; the base writeToParcel is
         * not called, so both sequences must be kept in step by hand.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
            parcel.writeString(videoRoomName)
        }

    }

    /**
     * Accepted call carrying an access token. It is produced by CallAccepted.withAccessToken
     * rather than arriving from the hub as decoded.
     */
    class CallAcceptedWithAccessToken(
        override val callId: Long,
        override val participantInfo: ParticipantInfo,
        override val languageToName: String,
        override val languageFromName: String,
        override val serviceTypeName: String,
        val accessToken: String
    ) : CallAccepted(
        callId,
        participantInfo,
        languageToName,
        languageFromName,
        serviceTypeName
    ) {

        /**
         * The token is the sixth string, read after the three names, in the same order as
         * writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<CallAcceptedWithAccessToken> {
            override fun createFromParcel(parcel: Parcel): CallAcceptedWithAccessToken {
                return CallAcceptedWithAccessToken(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CallAcceptedWithAccessToken?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Base fields first, then accessToken; the CREATOR above depends on this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
            parcel.writeString(accessToken)
        }
    }

    /**
     * Accepted video call with both a room name and an access token. It is built by
     * VideoCallAccepted.withAccessToken.
     */
    class VideoCallAcceptedWithAccessToken(
        override val callId: Long,
        override val participantInfo: ParticipantInfo,
        override val languageToName: String,
        override val languageFromName: String,
        override val serviceTypeName: String,
        val videoRoomName: String,
        val accessToken: String
    ) : CallAccepted(
        callId,
        participantInfo,
        languageToName,
        languageFromName,
        serviceTypeName
    ) {

        /**
         * Reads videoRoomName before accessToken; swapping them would silently exchange the two
         * strings, since both are plain strings.
         */
        companion object CREATOR : Parcelable.Creator<VideoCallAcceptedWithAccessToken> {
            override fun createFromParcel(parcel: Parcel): VideoCallAcceptedWithAccessToken {
                return VideoCallAcceptedWithAccessToken(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VideoCallAcceptedWithAccessToken?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes the room name and then the token, in the order the CREATOR reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
            parcel.writeString(videoRoomName)
            parcel.writeString(accessToken)
        }

    }

    /**
     * Same payload and layout as CallAccepted, but a separate type that does not extend it. A
     * `when` branch on CallAccepted therefore does not match it.
     */
    class IncomingCallAcceptedOnAnotherDevice(
        val callId: Long,
        val participantInfo: ParticipantInfo,
        val languageToName: String,
        val languageFromName: String,
        val serviceTypeName: String
    ) : CallHubEvent() {

        override fun describeContents(): Int = 0

        /**
         * Same five-field layout as CallAccepted.writeToParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
        }

        companion object CREATOR : Parcelable.Creator<IncomingCallAcceptedOnAnotherDevice> {
            override fun createFromParcel(parcel: Parcel): IncomingCallAcceptedOnAnotherDevice {
                return IncomingCallAcceptedOnAnotherDevice(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<IncomingCallAcceptedOnAnotherDevice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Open base for a started call; timeConnected records when the call connected.
     */
    open class CallStarted(
        open val callId: Long,
        open val participantInfo: ParticipantInfo,
        open val timeConnected: Date,
        open val languageToName: String,
        open val languageFromName: String,
        open val serviceTypeName: String
    ) : CallHubEvent() {

        /**
         * Not open, so on a CallStartedWithProfile it builds a fresh CallStartedWithProfile with
         * the given profile replacing the old one.
         */
        fun withProfile(profile: Profile): CallStarted =
            CallStartedWithProfile(
                callId,
                participantInfo,
                timeConnected,
                languageToName,
                languageFromName,
                serviceTypeName,
                profile
            )


        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            // Date is sent through Java serialization and read back with readSerializable cast to
            // Date.
            parcel.writeSerializable(timeConnected)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
        }

        companion object CREATOR : Parcelable.Creator<CallStarted> {
            override fun createFromParcel(parcel: Parcel): CallStarted {
                // The cast to Date fails with an exception if the parcel holds a different
                // serialized type or null at this position.
                return CallStarted(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CallStarted?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Started call enriched with a profile by CallStarted.withProfile.
     */
    class CallStartedWithProfile(
        override val callId: Long,
        override val participantInfo: ParticipantInfo,
        override val timeConnected: Date,
        override val languageToName: String,
        override val languageFromName: String,
        override val serviceTypeName: String,
        val profile: Profile
    ) : CallStarted(
        callId,
        participantInfo,
        timeConnected,
        languageToName,
        languageFromName,
        serviceTypeName
    ) {

        /**
         * Reads the six CallStarted fields, then the profile via readParcelable using this class's
         * loader.
         */
        companion object CREATOR : Parcelable.Creator<CallStartedWithProfile> {
            override fun createFromParcel(parcel: Parcel): CallStartedWithProfile {
                return CallStartedWithProfile(
                    parcel.readLong(),
                    ParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(CallStartedWithProfile::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CallStartedWithProfile?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Base fields in CallStarted order, then the profile, which is written with its class name
         * so readParcelable can decode it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
            participantInfo.writeToParcel(parcel, flags)
            parcel.writeSerializable(timeConnected)
            parcel.writeString(languageToName)
            parcel.writeString(languageFromName)
            parcel.writeString(serviceTypeName)
            parcel.writeParcelable(profile, flags)
        }
    }

    /**
     * Completion event carrying only the call id.
     */
    class CallCompleted(val callId: Long) : CallHubEvent() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(callId)
        }

        companion object CREATOR : Parcelable.Creator<CallCompleted> {
            override fun createFromParcel(parcel: Parcel): CallCompleted {
                return CallCompleted(parcel.readLong())
            }

            override fun newArray(size: Int): Array<CallCompleted?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Open base for ended calls. The parameterless event still writes one int so that something is
     * written and read back.
     */
    open class CallEnded : CallHubEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Placeholder value; the CREATOR reads and discards it.
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<CallEnded> {
            override fun createFromParcel(parcel: Parcel): CallEnded {
                // Consume the placeholder written by writeToParcel
                parcel.readInt()
                return CallEnded()
            }

            override fun newArray(size: Int): Array<CallEnded?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Ended because the call was lost. Its writeToParcel replaces the parent's, so it writes only
     * the string and no placeholder int.
     */
    class CallLost(val accountUniqueId: String) : CallEnded() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accountUniqueId)
        }

        /**
         * Its own CREATOR is required; the inherited CallEnded one would read an int and return a
         * plain CallEnded.
         */
        companion object CREATOR : Parcelable.Creator<CallLost> {
            override fun createFromParcel(parcel: Parcel): CallLost {
                return CallLost(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CallLost?> {
                return arrayOfNulls(size)
            }
        }

    }
    /**
     * Ended because another party took the call. Its parcel layout is identical to CallLost's, and
     * the two are told apart only by the class name that writeParcelable stores.
     */
    class CallTakenByOther(val accountUniqueId: String) : CallEnded() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accountUniqueId)
        }

        /**
         * Reads back the single string written above.
         */
        companion object CREATOR : Parcelable.Creator<CallTakenByOther> {
            override fun createFromParcel(parcel: Parcel): CallTakenByOther {
                return CallTakenByOther(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CallTakenByOther?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Redial refused for the given account. It is a direct CallHubEvent, not a CallEnded, so
     * handlers matching CallEnded do not catch it.
     */
    class CallRedialRefused(val accountUniqueId: String) : CallHubEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accountUniqueId)
        }

        companion object CREATOR : Parcelable.Creator<CallRedialRefused> {
            override fun createFromParcel(parcel: Parcel): CallRedialRefused {
                return CallRedialRefused(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CallRedialRefused?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps a failure as an event so errors flow through the same stream as call states.
     */
    class Error(val throwable: Throwable) : CallHubEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The throwable goes through Java serialization, so its whole cause chain and any
            // custom fields must be Serializable for writing to succeed.
            parcel.writeSerializable(throwable)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // Deserializes and casts back to Throwable.
                return Error(parcel.readSerializable() as Throwable)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Singleton for "no event"; it writes a placeholder int like CallEnded.
     */
    object None : CallHubEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {

            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                // Returns the existing singleton after consuming the placeholder, so identity
                // checks such as `=== None` still hold after a round trip.
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries an updated third-party dial DTO.
     */
    class UpdateThirdPartyDial(
        val thirdPartyDial: ThirdPartyDial
    ) : CallHubEvent(){

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The DTO is written inline without a class name, so the CREATOR must decode it
            // directly with ThirdPartyDial.CREATOR.
            thirdPartyDial.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<UpdateThirdPartyDial> {
            override fun createFromParcel(parcel: Parcel): UpdateThirdPartyDial {
                return UpdateThirdPartyDial(ThirdPartyDial.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<UpdateThirdPartyDial?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Singleton signalling that the hub connected while no call is active.
     */
    object ConnectedWithNoCall : CallHubEvent() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectedWithNoCall> {

            // Consumes the placeholder and returns the same singleton instance.
            override fun createFromParcel(parcel: Parcel): ConnectedWithNoCall {
                parcel.readInt()
                return ConnectedWithNoCall
            }

            override fun newArray(size: Int): Array<ConnectedWithNoCall?> {
                return arrayOfNulls(size)
            }
        }
    }
}
