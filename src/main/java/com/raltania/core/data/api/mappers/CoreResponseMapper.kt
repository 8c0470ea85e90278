/*
 * Declares how raw API entities become domain objects across the core module. It pairs is...Valid
 * predicates with map functions so that callers can filter lists before mapping. List mappers
 * return non-null lists. mapLanguage, mapServiceType, mapLocation, mapCustomForm and mapGender may
 * return null, while mapNote, mapCallRated and mapBrandingInfo have non-null return types.
 * CompanyAccountResponseMapperImpl relies on isLanguageEntityValid and mapLanguage agreeing about
 * nested languages.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.BrandingEntity
import com.raltania.core.data.api.dto.entities.CallRatedEntity
import com.raltania.core.data.api.dto.entities.CustomFieldEntity
import com.raltania.core.data.api.dto.entities.CustomFormEntity
import com.raltania.core.data.api.dto.entities.ExpenseCategoryEntity
import com.raltania.core.data.api.dto.entities.FileStorageFileTypeInfoEntity
import com.raltania.core.data.api.dto.entities.GenderEntity
import com.raltania.core.data.api.dto.entities.ImagePlaceholderEntity
import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.LocationEntity
import com.raltania.core.data.api.dto.entities.NoteEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.domain.dto.BrandingInfo
import com.raltania.core.domain.dto.CallRated
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.Gender
import com.raltania.core.domain.dto.ImagePlaceholder
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Location
import com.raltania.core.domain.dto.Note
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CustomFieldIdValue
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.presentation.list.ListItem

/**
 * Implementations are passed into other mappers; CompanyAccountResponseMapperImpl receives one
 * through its constructor.
 */
interface CoreResponseMapper {
    /**
     * mapFunc receives the raw page items, which may be missing.
     */
    fun <E, D : ListItem> mapPagingList(
        pagingListResponse: PagingListResponse<E>?,
        mapFunc: (List<E>?) -> List<D>
    ): PagingList<D>

    /**
     * Takes a nullable entity, unlike isNoteEntityValid, so a missing service type can be checked
     * without a null check first.
     */
    fun isServiceTypeEntityValid(serviceTypeEntity: ServiceTypeEntity?): Boolean

    /**
     * Accepts null, so callers can pass optional nested entities directly, as
     * isLanguageConfigEntityValid does with a config's language.
     */
    fun isLanguageEntityValid(languageEntity: LanguageEntity?): Boolean

    /**
     * Requires a non-null NoteEntity, so callers must remove nulls, for example with
     * filterNotNull, before checking entries.
     */
    fun isNoteEntityValid(noteEntity: NoteEntity): Boolean

    /**
     * companyAccountId is nullable here, unlike in mapImagePlaceholders. The return type is
     * non-null, so an implementation must produce a BrandingInfo even when brandingEntity is null.
     */
    fun mapBrandingInfo(
        isClientProfile: Boolean,
        companyAccountId: Long?,
        brandingEntity: BrandingEntity?
    ): BrandingInfo

    /**
     * companyAccountId is required and passed next to the entities, in the same way
     * mapLanguagePolicies takes it.
     */
    fun mapImagePlaceholders(
        imagePlaceholderEntities: List<ImagePlaceholderEntity>?,
        companyAccountId: Long
    ): List<ImagePlaceholder>

    /**
     * A null input list still needs a non-null result list; what it becomes is left to the
     * implementation.
     */
    fun mapLanguages(languageEntities: List<LanguageEntity>?): List<Language>

    fun mapServiceTypes(serviceTypeEntities: List<ServiceTypeEntity>?): List<ServiceType>

    /**
     * Returns nullable, like mapServiceType. CompanyAccountResponseMapperImpl treats a null here as a
     * failure via requireNotNull.
     */
    fun mapLanguage(languageEntity: LanguageEntity?): Language?

    fun mapServiceType(serviceTypeEntity: ServiceTypeEntity?): ServiceType?

    fun mapNote(noteEntity: NoteEntity?): Note

    /**
     * Nullable result, so callers must handle a missing Location.
     */
    fun mapLocation(locationEntity: LocationEntity?): Location?

    fun mapCallRated(callRateEntity: CallRatedEntity?): CallRated

    fun mapExpenseCategories(expenseCategoryEntities: List<ExpenseCategoryEntity>?): List<ExpenseCategory>

    fun mapFileStorageFileTypesInfo(fileStorageFileTypeInfoEntities: List<FileStorageFileTypeInfoEntity>?): List<FileStorageFileTypeInfo>

    fun mapCustomForm(customFormEntity: CustomFormEntity?): CustomForm?

    fun mapCustomFieldIdValues(customFieldEntities: List<CustomFieldEntity>?): List<CustomFieldIdValue>

    /**
     * A missing entity, id or name gives null.
     */
    fun mapGender(genderEntity: GenderEntity?) : Gender?
}
