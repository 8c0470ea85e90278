/*
 * Unit tests of ProfileInteractorImpl saving a client profile through a proxy ProfileRepository.
 * The repository returns a stored profile and records the profile it is asked to save. It also
 * returns a Completable that sets a flag only when it runs. The first test checks which fields the
 * save takes from the form and which it keeps from the stored profile. The second checks that a
 * validator failure ends the save with that error before the repository's Completable runs.
 */
package com.raltania.profile

import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.CallRecordingType
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.profile.domain.dto.SaveProfileDto
import com.raltania.profile.domain.interactors.ProfileInteractorImpl
import com.raltania.push.fake
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class ProfileInteractorTest {

    /**
     * A stored client with a service type, an image key and account id 7, so the test can tell
     * kept values from replaced ones.
     */
    private val membership = Membership(CallRecordingType.NONE, 1, "Acme", null, "Acme", true, null, null, null, true)
    private val stored = ClientProfile(
        ServiceType(3, "med", "Medical"), null, false, "Acme", "old@b.c", "Old", "key", "Name", membership, null, null, 7
    )
    /**
     * The profile handed to saveClientProfile; null until the interactor calls it.
     */
    private var saved: ClientProfile? = null
    /**
     * Set only when the returned Completable is subscribed, so it tells building the save call
     * apart from running it.
     */
    private var subscribed = false
    /**
     * Methods not named here return null, false or 0 through the push package's fake.
     */
    private val profileRepository = fake<ProfileRepository>(
        "getClientProfile" to { stored },
        "saveClientProfile" to { saved = it[0] as ClientProfile; Completable.fromAction { subscribed = true } },
    )

    /**
     * Only the validator changes between tests; the other two collaborators are plain fakes.
     */
    private fun interactor(textValidator: TextValidator) =
        ProfileInteractorImpl(profileRepository, fake(), fake(), textValidator, ProfileType.CLIENT)

    private val dto = SaveProfileDto(imageKey = null, firstName = "New", lastName = "Name", email = "new@b.c")

    @Test
    fun `a client save sends the edited fields and the chosen service type`() {
        // A plain fake validator returns null, false or 0 and never throws, so every field passes.
        interactor(fake()).saveProfile(dto).blockingAwait()

        val profile = saved!!
        // Name and email come from the form, while account id 7 is kept from the stored profile.
        assertEquals(listOf("New", "new@b.c", 7L), listOf(profile.firstName, profile.email, profile.userAccountId))
        // The form's null image key replaces the stored "key".
        assertNull(profile.imageKey)
        // The stored service type is not carried over, because the form gives none.
        assertNull(profile.defaultServiceType)
    }

    @Test
    fun `invalid names stop the save`() {
        val validator = object : TextValidator {
            override fun validateTextFields(textFields: Map<TextType, String>) = throw TextValidationError(emptyMap())
        }

        interactor(validator).saveProfile(dto).test().assertError(TextValidationError::class.java)

        // The repository's Completable never ran, so nothing was saved.
        assertFalse(subscribed)
    }
}
