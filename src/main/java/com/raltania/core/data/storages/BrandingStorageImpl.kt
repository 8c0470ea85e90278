/*
 * Keeps branding data in its own private preferences file through PreferencesStorage and derives
 * the theme from the stored skin id. Writing branding info compares the previous skin id with the
 * new one. It pushes the new id to skinObservable only when the two differ, so subscribers react
 * only to real skin changes. The authorization flag is only ever set to true here, and nothing in
 * this class resets it.
 */
package com.raltania.core.data.storages

import android.content.Context

import androidx.annotation.StyleRes

import com.raltania.core.R
import com.raltania.core.domain.dto.BrandingInfo
import com.raltania.core.domain.dto.LogoType

import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class BrandingStorageImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) : BrandingStorage {
    private val brandingSharedPreferences by lazy {
        context.getSharedPreferences(
            BRANDING_PREFS_KEY,
            Context.MODE_PRIVATE
        )
    }
    /**
     * PublishSubject delivers skin ids only to observers subscribed at the moment of emission, and
     * nothing is replayed to late subscribers.
     */
    private val skinPublishSubject = PublishSubject.create<Int>()

    override val themeRes: Int
        @StyleRes
        get() = when (getBrandingInfo()?.skinId) {
            1 -> R.style.RaltaniaTheme_First
            2 -> R.style.RaltaniaTheme_Second
            3 -> R.style.RaltaniaTheme_Third
            4 -> R.style.RaltaniaTheme_Fourth
            5 -> R.style.RaltaniaTheme_Fifth
            6 -> R.style.RaltaniaTheme_Sixth
            7 -> R.style.RaltaniaTheme_Seventh
            else -> R.style.RaltaniaTheme_First
        }

    override fun markUserAuthorized() {
        preferencesStorage.putBoolean(
            brandingSharedPreferences,
            IS_USER_AUTHORIZED_BEFORE_KEY,
            true
        )
    }

    override fun getBrandingInfo(): BrandingInfo? {
        return preferencesStorage.getSerializableNullable(
            brandingSharedPreferences,
            BRANDING_INFO_KEY,
            BrandingInfo::class
        )
    }

    override fun setBrandingInfo(brandingInfo: BrandingInfo) {
        // Captured before the write, because afterwards getBrandingInfo would return the new value
        // and no change could be detected.
        val skinId = getBrandingInfo()?.skinId
        preferencesStorage.putSerializable(brandingSharedPreferences, BRANDING_INFO_KEY, brandingInfo)
        // Example: stored skin 2 and new skin 2 emit nothing, while new skin 5 emits 5; with no
        // stored info the new id is always emitted.
        if (skinId == null || skinId != brandingInfo.skinId) {
            skinPublishSubject.onNext(brandingInfo.skinId)
        }
    }

    override var brandingSettings: List<BrandingInfo>
        get() {
            // The anonymous TypeToken subclass keeps the full generic List<BrandingInfo> type, so
            // getList receives it rather than an erased List.
            val type = object : TypeToken<List<BrandingInfo>>() {}.type
            return preferencesStorage.getList(
                brandingSharedPreferences,
                type,
                BRANDING_SETTINGS_KEY
            )
        }
        set(value) {
            preferencesStorage.putList(
                brandingSharedPreferences,
                BRANDING_SETTINGS_KEY,
                value
            )
        }

    override var startLogo: LogoType.Url?
        get() = preferencesStorage.getSerializableNullable(
            brandingSharedPreferences,
            START_LOGO_INFO_KEY,
            LogoType.Url::class
        )
        set(value) {
            preferencesStorage.putSerializableNullable(
                brandingSharedPreferences,
                START_LOGO_INFO_KEY, value
            )
        }

    override val isUserAuthorizedBefore: Boolean
        get() = preferencesStorage.getBoolean(
            brandingSharedPreferences,
            IS_USER_AUTHORIZED_BEFORE_KEY,
            false
        )

    override val skinObservable: Observable<Int>
        get() = skinPublishSubject.hide()

    companion object {
        private const val BRANDING_PREFS_KEY = "branding_prefs"

        private const val BRANDING_INFO_KEY = "branding_info"
        private const val BRANDING_SETTINGS_KEY = "branding_settings"
        private const val IS_USER_AUTHORIZED_BEFORE_KEY = "is_user_never_authorized"
        private const val START_LOGO_INFO_KEY = "start_logo_info"

    }
}
