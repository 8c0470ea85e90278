// Stand-in for Twilio Video (its service and native code cannot run here): Video.connect joins a room
// kept by the stub server (see Room), with the options the app sets.
package com.twilio.video

import android.content.Context

object Video {
    var logLevel: LogLevel = LogLevel.INFO
        private set

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    /** The access token, minted by the stub server, is the address of the rooms it grants; the server names the identity. */
    @JvmStatic
    fun connect(context: Context, connectOptions: ConnectOptions, listener: Room.Listener): Room =
        Room(connectOptions.roomName, connectOptions.accessToken, listener).also { it.connect() }
}

enum class LogLevel { OFF, INFO }

enum class NetworkQualityVerbosity { NETWORK_QUALITY_VERBOSITY_MINIMAL }

class NetworkQualityConfiguration(val local: NetworkQualityVerbosity, val remote: NetworkQualityVerbosity)

enum class NetworkQualityLevel {
    NETWORK_QUALITY_LEVEL_UNKNOWN,
    NETWORK_QUALITY_LEVEL_ZERO,
    NETWORK_QUALITY_LEVEL_ONE,
    NETWORK_QUALITY_LEVEL_TWO,
    NETWORK_QUALITY_LEVEL_THREE,
    NETWORK_QUALITY_LEVEL_FOUR,
    NETWORK_QUALITY_LEVEL_FIVE
}

/** Bitrates in kbps; 0 leaves the choice to the link. */
class EncodingParameters(val maxAudioBitrate: Int, val maxVideoBitrate: Int)

abstract class AudioCodec(val name: String)
abstract class VideoCodec(val name: String)
class OpusCodec : AudioCodec("opus")
class Vp8Codec : VideoCodec("VP8")

class TwilioException(val code: Int, val explanation: String?) : Exception(explanation)

/**
 * Only the room name and access token reach the Room in this stub. Dominant speaker, network
 * quality, encoding parameters and codec preferences are kept but change nothing, unlike Twilio
 * Video, which applies them to the connection.
 */
class ConnectOptions private constructor(builder: Builder) {
    val accessToken: String = builder.accessToken
    val roomName: String = builder.roomName
    val dominantSpeakerEnabled: Boolean = builder.dominantSpeaker
    val networkQualityEnabled: Boolean = builder.networkQuality
    val encodingParameters: EncodingParameters? = builder.encodingParameters
    val preferredAudioCodecs: List<AudioCodec> = builder.audioCodecs
    val preferredVideoCodecs: List<VideoCodec> = builder.videoCodecs

    class Builder(internal val accessToken: String) {
        internal var roomName = ""
        internal var dominantSpeaker = false
        internal var networkQuality = false
        internal var networkQualityConfiguration: NetworkQualityConfiguration? = null
        internal var encodingParameters: EncodingParameters? = null
        internal var audioCodecs: List<AudioCodec> = emptyList()
        internal var videoCodecs: List<VideoCodec> = emptyList()

        fun roomName(roomName: String) = apply { this.roomName = roomName }
        fun enableDominantSpeaker(enable: Boolean) = apply { dominantSpeaker = enable }
        fun enableNetworkQuality(enable: Boolean) = apply { networkQuality = enable }
        fun networkQualityConfiguration(configuration: NetworkQualityConfiguration) =
            apply { networkQualityConfiguration = configuration }
        fun encodingParameters(parameters: EncodingParameters) = apply { encodingParameters = parameters }
        fun preferAudioCodecs(codecs: List<AudioCodec>) = apply { audioCodecs = codecs }
        fun preferVideoCodecs(codecs: List<VideoCodec>) = apply { videoCodecs = codecs }
        fun build() = ConnectOptions(this)
    }
}
