/*
 * Stores caller choices in a private preferences file and mirrors every write of languageTo,
 * nativeLanguage, serviceType and communicationType onto a PublishSubject exposed as a read-only
 * Observable. Each setter persists first and then emits, so a subscriber that reads the property
 * on notification sees the new value. The setup methods seed defaults without overwriting existing
 * choices. The two call ids live only in memory and are reset, together with the file, by clear.
 */
package com.raltania.core.data.storages

import android.content.Context

import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.NullableWrapper
import com.raltania.core.domain.dto.ServiceType

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class CallerStorageImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) : CallerStorage {
    private val callerSharedPreferences by lazy {
        context.getSharedPreferences(CALLER_PREFS_KEY, Context.MODE_PRIVATE)
    }


    /**
     * Values are wrapped in NullableWrapper because RxJava 3 rejects null emissions, and the
     * wrapper lets a reset to null still reach observers.
     */
    private val languageToPublishSubject = PublishSubject.create<NullableWrapper<Language?>>()
    private val nativeLanguagePublishSubject = PublishSubject.create<NullableWrapper<Language?>>()
    private val serviceTypePublishSubject = PublishSubject.create<NullableWrapper<ServiceType?>>()
    private val communicationTypeSelectedPublishSubject = PublishSubject.create<CommunicationType>()

    override var languageTo: Language?
        get() = preferencesStorage.getSerializableNullable(
            callerSharedPreferences,
            LANGUAGE_TO_KEY,
            Language::class
        )
        set(value) {
            preferencesStorage.putSerializableNullable(callerSharedPreferences, LANGUAGE_TO_KEY, value)
            languageToPublishSubject.onNext(NullableWrapper(value))
        }

    override val languageToObservable: Observable<NullableWrapper<Language?>>
        get() = languageToPublishSubject.hide()

    /**
     * Reads the stored value through the getter; when it is null the setter runs, which both saves
     * the default and emits it, even if the default itself is null.
     */
    override fun setupNativeLanguage(defaultLanguage: Language?) {
        if (nativeLanguage == null) {
            nativeLanguage = defaultLanguage
        }
    }

    override var nativeLanguage: Language?
        get() = preferencesStorage.getSerializableNullable(
            callerSharedPreferences,
            NATIVE_LANGUAGE_KEY,
            Language::class
        )
        set(value) {
            preferencesStorage.putSerializableNullable(callerSharedPreferences, NATIVE_LANGUAGE_KEY, value)
            nativeLanguagePublishSubject.onNext(NullableWrapper(value))
        }

    override val nativeLanguageObservable: Observable<NullableWrapper<Language?>>
        get() = nativeLanguagePublishSubject.hide()

    override fun setupServiceType(defaultServiceType: ServiceType?) {
        if (serviceType == null) {
            serviceType = defaultServiceType
        }
    }

    override var serviceType: ServiceType?
        get() = preferencesStorage.getSerializableNullable(
            callerSharedPreferences,
            SERVICE_TYPE_KEY,
            ServiceType::class
        )
        set(value) {
            preferencesStorage.putSerializableNullable(callerSharedPreferences, SERVICE_TYPE_KEY, value)
            serviceTypePublishSubject.onNext(NullableWrapper(value))
        }

    override val serviceTypeObservable: Observable<NullableWrapper<ServiceType?>>
        get() = serviceTypePublishSubject.hide()

    /**
     * Falls back to AUDIO when nothing is stored, for example right after clear.
     */
    override var communicationType: CommunicationType
        get() = preferencesStorage.getSerializableNullable(
            callerSharedPreferences,
            COMMUNICATION_TYPE_KEY,
            CommunicationType::class
        ) ?: CommunicationType.AUDIO
        set(value) {
            // The property type is non-null, so the non-nullable put is used here, unlike the
            // other three setters.
            preferencesStorage.putSerializable(
                callerSharedPreferences, COMMUNICATION_TYPE_KEY,
                value
            )
            communicationTypeSelectedPublishSubject.onNext(value)
        }

    /**
     * Returns whatever was last saved by setHubConnectionId until clear removes it.
     */
    override fun getHubConnectionId(): String? {
        return preferencesStorage.getStringNullable(
            callerSharedPreferences,
            HUB_CONNECTION_ID_KEY
        )
    }

    override fun setHubConnectionId(hubConnectionId: String) {
        preferencesStorage.putString(callerSharedPreferences, HUB_CONNECTION_ID_KEY, hubConnectionId)
    }

    /**
     * Kept in memory only, so it starts as null for every new instance and is never written to
     * preferences.
     */
    override var connectedCallId: Long? = null

    override var lastHandledNotificationCallId: Long? = null

    override val communicationTypeObservable: Observable<CommunicationType>
        get() = communicationTypeSelectedPublishSubject.hide()

    /**
     * Removes every key in the caller file, including the hub connection id. apply writes
     * asynchronously, and no subject emits here, so observers are not told of the reset.
     */
    override fun clear() {
        connectedCallId = null
        lastHandledNotificationCallId = null
        callerSharedPreferences.edit().clear().apply()
    }

    companion object {
        private const val CALLER_PREFS_KEY = "caller_prefs"
        private const val LANGUAGE_TO_KEY = "language_to"
        private const val NATIVE_LANGUAGE_KEY = "native_language"
        private const val SERVICE_TYPE_KEY = "service_type"
        private const val COMMUNICATION_TYPE_KEY = "communication_type"

        private const val HUB_CONNECTION_ID_KEY = "hub_connection_id"
    }
}
