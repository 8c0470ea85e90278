/*
 * Keeps the signed-in user's profile in a private preferences file. The client and interpreter
 * profiles are stored under separate keys, along with a profile type that says which one is
 * current. Each profile setter also writes that type, so profile and membership follow whichever
 * setter ran last. Membership is read from and written into the current profile, and each change
 * is pushed to subscribers through a subject.
 */
package com.raltania.core.data.storages

import android.content.Context
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ProfileStorageImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) : ProfileStorage {

    /**
     * Lazy, so the preferences file is opened on first use rather than at construction.
     */
    private val userSharedPreferences by lazy {
        context.getSharedPreferences(USER_PREFS_KEY, Context.MODE_PRIVATE)
    }

    /**
     * PublishSubject replays nothing, so subscribers only see memberships set after they
     * subscribe.
     */
    private val membershipPublishSubject: PublishSubject<Membership> = PublishSubject.create()

    /**
     * Throws IllegalStateException while no profile has been saved, or after clear().
     */
    override val profileType: ProfileType
        get() = preferencesStorage.getSerializable(
            userSharedPreferences,
            PROFILE_TYPE_KEY,
            ProfileType::class
        )

    override val profile: Profile
        get() {
            return when (profileType) {
                ProfileType.CLIENT -> clientProfile
                ProfileType.INTERPRETER -> interpreterProfile
            }
        }

    override var clientProfile: ClientProfile
        get() {
            return preferencesStorage.getSerializable(
                userSharedPreferences,
                CLIENT_PROFILE_KEY,
                ClientProfile::class
            )
        }
        set(value) {
            preferencesStorage.putSerializable(userSharedPreferences, CLIENT_PROFILE_KEY, value)
            // Written after the profile. Any stored interpreter profile stays in the file but is
            // no longer current.
            setProfileType(ProfileType.CLIENT)
        }

    private fun setProfileType(profileType: ProfileType) {
        preferencesStorage.putSerializable(userSharedPreferences, PROFILE_TYPE_KEY, profileType)
    }

    override var interpreterProfile: InterpreterProfile
        get() {
            return preferencesStorage.getSerializable(
                userSharedPreferences,
                INTERPRETER_PROFILE_KEY,
                InterpreterProfile::class
            )
        }
        set(value) {
            preferencesStorage.putSerializable(userSharedPreferences, INTERPRETER_PROFILE_KEY, value)
            setProfileType(ProfileType.INTERPRETER)
        }

    override val membershipObservable: Observable<Membership>
        get() = membershipPublishSubject.hide()

    override var membership: Membership
        get() = profile.membership
        set(value) {
            // Read before writing so the event fires only on a real change. Setting an equal
            // membership still rewrites the profile and type, but emits nothing.
            val previousMembership = membership
            when (profileType) {
                ProfileType.CLIENT -> clientProfile = clientProfile.copy(membership = value)
                ProfileType.INTERPRETER -> interpreterProfile = interpreterProfile.copy(membership = value)
            }
            if (previousMembership != value) {
                membershipPublishSubject.onNext(value)
            }
        }

    override fun clear() {
        // Removes the profile type and both profiles, so later profile, profileType and membership
        // reads throw. No membership event is emitted.
        userSharedPreferences.edit().clear().apply()
    }

    private companion object {
        const val USER_PREFS_KEY = "user_prefs"
        const val PROFILE_TYPE_KEY = "profile_type"
        const val CLIENT_PROFILE_KEY = "client_profile"
        const val INTERPRETER_PROFILE_KEY = "interpreter_profile"
    }
}
