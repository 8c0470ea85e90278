/*
 * Sends each read and write to the client or interpreter side of the repository, chosen by the
 * profileType given at construction. Saving first validates the first and last names. It then
 * turns the optional photo Uri into a file, copies the edited fields onto the stored profile, and
 * passes both to the repository. Device-type saves and update events go straight through to the
 * repository and the hub.
 */
package com.raltania.profile.domain.interactors

import com.raltania.core.data.providers.FileProvider
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.profile.domain.dto.SaveProfileDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProfileInteractorImpl(
    private val profileRepository: ProfileRepository,
    private val fileProvider: FileProvider,
    private val updatesHub: UpdatesHub,
    private val textValidator: TextValidator,
    private val profileType: ProfileType,
) : ProfileInteractor {

    /**
     * Asks the repository on every access, so nothing is kept in this class.
     */
    override val profile: Profile?
        get() {
            return when (profileType) {
                ProfileType.CLIENT -> profileRepository.getClientProfile()
                ProfileType.INTERPRETER -> profileRepository.getInterpreterProfile()
            }
        }

    override fun loadProfile(): Single<Profile> {
        // The map casts each loaded value to Profile, so both branches yield a Single<Profile>.
        return when (profileType) {
            ProfileType.CLIENT -> profileRepository.loadClientProfile()
            ProfileType.INTERPRETER -> profileRepository.loadInterpreterProfile()
        }.map { it as Profile }
    }

    private fun validateTextFields(firstName: String, lastName: String): Completable {
        // fromCallable runs the validator only when subscribed. A throw from validateTextFields
        // becomes an error, so the andThen in saveProfile never starts the save.
        return Completable.fromCallable {
            val textFieldsMap = mapOf(
                TextType.FIRST_NAME to firstName,
                TextType.LAST_NAME to lastName,
            )
            textValidator.validateTextFields(textFieldsMap)
        }
    }

    override fun saveProfile(saveProfileDto: SaveProfileDto): Completable {
        // defer delays building the save request until validation completes, so the file lookup
        // and repository reads are skipped for invalid names.
        return validateTextFields(
            firstName = saveProfileDto.firstName,
            lastName = saveProfileDto.lastName,
        ).andThen(Completable.defer { requestSaveProfile(saveProfileDto) })
    }

    private fun requestSaveProfile(
        saveProfileDto: SaveProfileDto,
    ): Completable {
        // Null when no photo Uri was set, and the repository then receives a null file.
        val file = saveProfileDto.profilePhotoUri?.let(fileProvider::getFileFromUri)

        return when (profileType) {
            ProfileType.CLIENT -> {
                // Copying the stored client profile keeps the fields the DTO lacks. A null
                // language or service type in the DTO replaces the stored value with null.
                val clientProfile = profileRepository.getClientProfile().copy(
                    defaultServiceType = saveProfileDto.serviceType,
                    nativeLanguage = saveProfileDto.language,
                    email = saveProfileDto.email,
                    firstName = saveProfileDto.firstName,
                    imageKey = saveProfileDto.imageKey,
                    lastName = saveProfileDto.lastName,
                )
                profileRepository.saveClientProfile(
                    clientProfile = clientProfile,
                    profilePhotoFile = file,
                )
            }
            ProfileType.INTERPRETER -> {
                // Only the email, names and image key are applied here; the DTO's language and
                // service type are ignored.
                val interpreterProfile = profileRepository.getInterpreterProfile().copy(
                    email = saveProfileDto.email,
                    firstName = saveProfileDto.firstName,
                    imageKey = saveProfileDto.imageKey,
                    lastName = saveProfileDto.lastName,
                )
                profileRepository.saveInterpreterProfile(
                    interpreterProfile = interpreterProfile,
                    profilePhotoFile = file,
                )
            }
        }
    }

    override fun saveDeviceType(deviceType: DeviceType): Completable {
        return profileRepository.saveDeviceType(deviceType)
    }

    override val updatesObservable: Observable<UpdatesHubEvent>
        get() = updatesHub.updatesObservable
}
