/*
 * Converts nullable API entities into domain objects, checking required fields and filling
 * defaults for optional ones. Custom forms are filtered down to valid fields and sent through a
 * per-type dispatch, and their options are sorted by order. List mappers either drop invalid items
 * and return an empty list for null input, or throw a parsing exception when the whole list is
 * null. Single-entity mappers return null, throw, or fall back to a disabled default, depending on
 * the type. Note dates go through the injected formatter, and paging lists hand item mapping to a
 * function from the caller.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.entities.BrandingEntity
import com.raltania.core.data.api.dto.entities.CallRatedEntity
import com.raltania.core.data.api.dto.entities.CustomFieldEntity
import com.raltania.core.data.api.dto.entities.CustomFieldOptionEntity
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
import com.raltania.core.domain.dto.FileStorageFileType
import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.Gender
import com.raltania.core.domain.dto.ImagePlaceholder
import com.raltania.core.domain.dto.ImagePlaceholderType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Location
import com.raltania.core.domain.dto.Note
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CheckBoxCustomField
import com.raltania.core.domain.dto.custom.CustomField
import com.raltania.core.domain.dto.custom.CustomFieldIdValue
import com.raltania.core.domain.dto.custom.CustomFieldOption
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.FieldType
import com.raltania.core.domain.dto.custom.ListMultipleCustomField
import com.raltania.core.domain.dto.custom.ListSingleCustomField
import com.raltania.core.domain.dto.custom.RadioButtonCustomField
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.list.ListItem

/**
 * Keeps no state of its own apart from the date formatter, which only mapNote uses, so the mappers
 * can be called in any order and from any caller.
 */
class CoreResponseMapperImpl(private val dateDurationFormatter: DateDurationFormatter) :
    CoreResponseMapper {

    /**
     * A null entity gives null, but a null fields list gives a form with an empty type map and an
     * empty field list rather than null.
     */
    override fun mapCustomForm(customFormEntity: CustomFormEntity?): CustomForm? {
        if (customFormEntity == null) return null

        // Drops null entries and fields with no id, no type id, or a type that resolves to NONE,
        // so the requireNotNull on fieldId below cannot fail.
        val filteredCustomFields =
            customFormEntity.fields?.filterNotNull()?.filter { isCustomFieldEntityValid(it) }
        // associateBy keeps the last entity for a duplicated id: for two fields both with id 5,
        // the map holds the later field's type, while customFields below still contains both
        // fields.
        val fieldTypes = filteredCustomFields
            ?.associateBy { requireNotNull(it.fieldId) }
            ?.mapValues { entry -> FieldType.getFieldType(entry.value.fieldTypeId) }
            .orEmpty()
        // flatMap flattens the per-field lists; every branch of mapCustomFields either adds one
        // element or throws, so each valid field gives one CustomField.
        val customFields =
            filteredCustomFields?.flatMap { customFieldEntity ->
                mapCustomFields(
                    customFieldEntity
                )
            }.orEmpty()

        return CustomForm(customFormEntity.fieldPolicyId, fieldTypes, customFields)
    }

    /**
     * These are the same conditions that mapCustomFields and the per-type mappers depend on;
     * loosening them lets NONE or a missing id reach code that throws.
     */
    private fun isCustomFieldEntityValid(customFieldEntity: CustomFieldEntity): Boolean =
        customFieldEntity.fieldId != null &&
                customFieldEntity.fieldTypeId != null &&
                FieldType.getFieldType(customFieldEntity.fieldTypeId) != FieldType.NONE

    /**
     * Builds a list so that mapCustomForm can use flatMap; the when covers every FieldType, so
     * adding a new type requires a new branch here.
     */
    private fun mapCustomFields(customFieldEntity: CustomFieldEntity): List<CustomField> =
        arrayListOf<CustomField>().apply {
            val fieldType = FieldType.getFieldType(customFieldEntity.fieldTypeId)
            when (fieldType) {
                // Both text variants share one mapper, which receives fieldType so the result
                // still records whether it is single-line or multi-line.
                FieldType.EDIT_TEXT_SINGLE_LINE,
                FieldType.EDIT_TEXT_MULTI_LINE -> add(
                    mapEdiTextCustomField(
                        customFieldEntity,
                        fieldType
                    )
                )
                FieldType.CHECK_BOX -> add(mapCheckBoxCustomField(customFieldEntity))
                FieldType.RADIO_BUTTON -> add(mapRadioButtonCustomField(customFieldEntity))
                FieldType.LIST_SINGLE -> add(mapListSingleCustomField(customFieldEntity))
                FieldType.LIST_MULTIPLE -> add(mapListMultipleCustomField(customFieldEntity))
                // Cannot be reached from mapCustomForm, because the validity filter removes NONE
                // first; a direct call with such a field throws a parsing exception.
                FieldType.NONE -> throwParsingException<CustomFieldEntity>()
            }
        }

    /**
     * A checkbox value must be a list whose elements are Double; each element is truncated to
     * Long, so [3.0, 7.0] becomes [3, 7]. A value that is not a list gives an empty list, and an
     * element that is not a Double throws ClassCastException.
     */
    private fun mapCheckBoxCustomField(customFieldEntity: CustomFieldEntity): CheckBoxCustomField =
        CheckBoxCustomField(
            requireNotNull(customFieldEntity.fieldId),
            null,
            customFieldEntity.label.orEmpty(),
            customFieldEntity.readonly ?: false,
            customFieldEntity.required ?: false,

            (customFieldEntity.value as? List<*>).orEmpty().map { (it as Double).toLong() },
            mapOptions(customFieldEntity.options)
        )

    /**
     * A null list gives an empty list. Null and invalid options are dropped before sorting.
     * sortedBy is stable, so options with equal order keep their server order, and a missing order
     * sorts as 1000: orders [2, null, 1] come out as [1, 2, 1000].
     */
    private fun mapOptions(customFieldOptionEntities: List<CustomFieldOptionEntity>?): List<CustomFieldOption> =
        customFieldOptionEntities
            ?.filterNotNull()
            ?.filter { isCustomFieldOptionEntityValid(it) }
            ?.map { customFieldOptionEntity ->
                mapCustomFieldOption(customFieldOptionEntity)
            }
            ?.sortedBy { it.order }
            .orEmpty()

    /**
     * Matches the requireNotNull and requireNotNullOrNotEmpty calls in mapCustomFieldOption, so
     * mapping an option that passed this check does not throw.
     */
    private fun isCustomFieldOptionEntityValid(customFieldOptionEntity: CustomFieldOptionEntity): Boolean =
        customFieldOptionEntity.id != null && customFieldOptionEntity.name.isNullOrEmpty().not()

    /**
     * A missing isDeleted is treated as not deleted.
     */
    private fun mapCustomFieldOption(customFieldOptionEntity: CustomFieldOptionEntity): CustomFieldOption =
        CustomFieldOption(
            requireNotNull(customFieldOptionEntity.id),
            customFieldOptionEntity.isDeleted ?: false,
            requireNotNullOrNotEmpty(customFieldOptionEntity.name),
            customFieldOptionEntity.order ?: DEFAULT_FIELD_ORDER_NUMBER
        )

    /**
     * Any value that is not a String, including null or a number, becomes an empty string.
     */
    private fun mapEdiTextCustomField(
        customFieldEntity: CustomFieldEntity, fieldType: FieldType
    ): EditTextCustomField =
        EditTextCustomField(
            requireNotNull(customFieldEntity.fieldId),
            null,
            customFieldEntity.label.orEmpty(),
            customFieldEntity.readonly ?: false,
            customFieldEntity.required ?: false,

            (customFieldEntity.value as? String).orEmpty(),
            fieldType
        )

    /**
     * Accepts any Number and truncates it, so 12.0 becomes 12; a missing or non-numeric value
     * means nothing is selected (null). The list-based mappers are stricter and require Double
     * elements.
     */
    private fun mapListSingleCustomField(customFieldEntity: CustomFieldEntity): ListSingleCustomField =
        ListSingleCustomField(
            requireNotNull(customFieldEntity.fieldId),
            null,
            customFieldEntity.label.orEmpty(),
            customFieldEntity.readonly ?: false,
            customFieldEntity.required ?: false,

            (customFieldEntity.value as? Number)?.toLong(),
            mapOptions(customFieldEntity.options)
        )

    /**
     * Handles its value the same way as the checkbox mapper: it requires a list of Double and
     * truncates each element to Long.
     */
    private fun mapListMultipleCustomField(customFieldEntity: CustomFieldEntity): ListMultipleCustomField =
        ListMultipleCustomField(
            requireNotNull(customFieldEntity.fieldId),
            null,
            customFieldEntity.label.orEmpty(),
            customFieldEntity.readonly ?: false,
            customFieldEntity.required ?: false,

            (customFieldEntity.value as? List<*>).orEmpty().map { (it as Double).toLong() },
            mapOptions(customFieldEntity.options)
        )

    /**
     * Reads its value the same way as the single-select list: any Number becomes a Long, and
     * anything else becomes null.
     */
    private fun mapRadioButtonCustomField(customFieldEntity: CustomFieldEntity): RadioButtonCustomField =
        RadioButtonCustomField(
            requireNotNull(customFieldEntity.fieldId),
            null,
            customFieldEntity.label.orEmpty(),
            customFieldEntity.readonly ?: false,
            customFieldEntity.required ?: false,

            (customFieldEntity.value as? Number)?.toLong(),
            mapOptions(customFieldEntity.options)
        )

    /**
     * Unlike mapCustomForm, applies no validity filter. Null entries are skipped and a null list
     * gives an empty list, but an entity with no fieldId or no value throws
     * IllegalArgumentException.
     */
    override fun mapCustomFieldIdValues(customFieldEntities: List<CustomFieldEntity>?): List<CustomFieldIdValue> =
        customFieldEntities?.filterNotNull()?.map { customFieldEntity ->
            CustomFieldIdValue(
                requireNotNull(customFieldEntity.fieldId),
                mapCustomFieldValue(customFieldEntity)
            )
        }.orEmpty()

    /**
     * Only list values are converted, each element to Long; a scalar such as 4.0 or "abc" is
     * returned unchanged. A list element that is not a Double throws ClassCastException.
     */
    private fun mapCustomFieldValue(customFieldEntity: CustomFieldEntity): Any =
        when (customFieldEntity.value) {
            is List<*> -> (customFieldEntity.value).map { customFieldValue -> (customFieldValue as Double).toLong() }
            else -> requireNotNull(customFieldEntity.value)
        }

    /**
     * Returns null when the entity, its id or its name is missing; an empty name is still
     * accepted.
     */
    override fun mapGender(genderEntity: GenderEntity?): Gender? {
        val id = genderEntity?.id
        val name = genderEntity?.name
        return if (id == null || name == null) {
            null
        } else {
            Gender(id, name)
        }
    }


    /**
     * A null list throws a parsing exception, whereas mapLanguages returns an empty list; null and
     * invalid categories are dropped.
     */
    override fun mapExpenseCategories(expenseCategoryEntities: List<ExpenseCategoryEntity>?): List<ExpenseCategory> =
        expenseCategoryEntities
            ?.filterNotNull()
            ?.filter { isExpenseCategoryEntityValid(it) }
            ?.map { mapExpenseCategory(it) }
            ?: throwParsingException<ExpenseCategoryEntity>()

    /**
     * Checks exactly the fields that mapExpenseCategory requires; priority is optional and may
     * pass through as null.
     */
    private fun isExpenseCategoryEntityValid(expenseCategoryEntity: ExpenseCategoryEntity): Boolean =
        expenseCategoryEntity.id != null &&
                expenseCategoryEntity.distanceCalculated != null &&
                expenseCategoryEntity.enabled != null &&
                expenseCategoryEntity.name.isNullOrEmpty().not()

    private fun mapExpenseCategory(expenseCategoryEntity: ExpenseCategoryEntity) =
        ExpenseCategory(
            requireNotNull(expenseCategoryEntity.id),
            requireNotNull(expenseCategoryEntity.distanceCalculated),
            requireNotNull(expenseCategoryEntity.enabled),
            requireNotNullOrNotEmpty(expenseCategoryEntity.name),
            expenseCategoryEntity.priority
        )

    /**
     * When called directly, any missing or empty field throws IllegalArgumentException; only a
     * null entity gives null.
     */
    override fun mapLanguage(languageEntity: LanguageEntity?): Language? =
        if (languageEntity == null) {
            null
        } else {
            Language(
                requireNotNull(languageEntity.id),
                requireNotNullOrNotEmpty(languageEntity.code),
                requireNotNull(languageEntity.enabled),
                requireNotNullOrNotEmpty(languageEntity.englishName),
                requireNotNullOrNotEmpty(languageEntity.localizedName),
                requireNotNullOrNotEmpty(languageEntity.name),
                requireNotNullOrNotEmpty(languageEntity.nativeName)
            )
        }

    /**
     * Filtering first means mapLanguage is only given complete entities, so this list mapper never
     * throws on a bad item.
     */
    override fun mapLanguages(languageEntities: List<LanguageEntity>?): List<Language> =
        languageEntities
            ?.filter { isLanguageEntityValid(it) }
            ?.mapNotNull { languageEntity -> mapLanguage(languageEntity) }
            .orEmpty()

    /**
     * Must stay in step with the requirements in mapLanguage; a field required there but not
     * checked here would make mapLanguages throw instead of skipping the item.
     */
    override fun isLanguageEntityValid(languageEntity: LanguageEntity?): Boolean =
        languageEntity != null &&
                languageEntity.id != null &&
                languageEntity.code.isNullOrEmpty().not() &&
                languageEntity.enabled != null &&
                languageEntity.englishName.isNullOrEmpty().not() &&
                languageEntity.localizedName.isNullOrEmpty().not() &&
                languageEntity.name.isNullOrEmpty().not() &&
                languageEntity.nativeName.isNullOrEmpty().not()

    override fun mapLocation(locationEntity: LocationEntity?): Location? =
        if (locationEntity == null) {
            null
        } else {
            Location(
                locationEntity.addressLine1.orEmpty(),
                locationEntity.addressLine2.orEmpty(),
                locationEntity.city.orEmpty(),
                locationEntity.countryId,
                locationEntity.displayName.orEmpty(),

                requireNotNull(locationEntity.latitude),
                requireNotNull(locationEntity.longitude),
                locationEntity.name.orEmpty(),
                requireNotNull(locationEntity.obfuscatedLatitude),
                requireNotNull(locationEntity.obfuscatedLongitude),
                locationEntity.streetAddress.orEmpty()
            )
        }

    /**
     * A null entity throws a parsing exception rather than returning null.
     */
    override fun mapNote(noteEntity: NoteEntity?): Note {
        if (noteEntity == null) {
            throwParsingException<NoteEntity>()
        } else {
            // createdDate is kept as-is and also turned into a short time string by the formatter,
            // so the Note carries both forms.
            val createdDate = requireNotNull(noteEntity.createdDate)
            return Note(
                requireNotNull(noteEntity.noteId),
                requireNotNull(noteEntity.appointmentId),
                createdDate,
                dateDurationFormatter.formatTimeShort(createdDate),
                noteEntity.isNew ?: false,
                noteEntity.note.orEmpty(),
                noteEntity.userFullName.orEmpty(),
                noteEntity.userImageKey,
                noteEntity.userPictureKey
            )
        }
    }

    /**
     * Checks the three fields that mapNote requires, so callers can filter with this before
     * mapping.
     */
    override fun isNoteEntityValid(noteEntity: NoteEntity): Boolean =
        noteEntity.appointmentId != null &&
                noteEntity.createdDate != null &&
                noteEntity.noteId != null

    /**
     * Generic over the item type; the raw items, possibly null, go to mapFunc, which decides how
     * null and invalid items are handled.
     */
    override fun <E, D : ListItem> mapPagingList(
        pagingListResponse: PagingListResponse<E>?,
        mapFunc: (entities: List<E>?) -> List<D>
    ): PagingList<D> {
        // A null response throws; the four paging numbers are required and throw
        // IllegalArgumentException if missing.
        if (pagingListResponse == null) throwParsingException<PagingListResponse<E>>()
        val images = mapFunc(pagingListResponse.items)
        return PagingList(
            images,
            requireNotNull(pagingListResponse.pageIndex),
            requireNotNull(pagingListResponse.pageSize),
            requireNotNull(pagingListResponse.totalItems),
            requireNotNull(pagingListResponse.totalPages)
        )
    }

    /**
     * Like mapLanguage: a null entity gives null, and a missing id, code or name throws.
     */
    override fun mapServiceType(serviceTypeEntity: ServiceTypeEntity?): ServiceType? =
        if (serviceTypeEntity == null) {
            null
        } else {
            ServiceType(
                requireNotNull(serviceTypeEntity.id),
                requireNotNullOrNotEmpty(serviceTypeEntity.code),
                requireNotNullOrNotEmpty(serviceTypeEntity.name)
            )
        }

    /**
     * Filtering with isServiceTypeEntityValid first keeps mapServiceType from throwing on
     * incomplete items.
     */
    override fun mapServiceTypes(serviceTypeEntities: List<ServiceTypeEntity>?): List<ServiceType> =
        serviceTypeEntities
            ?.filter { isServiceTypeEntityValid(it) }
            ?.mapNotNull { serviceType -> mapServiceType(serviceType) }
            .orEmpty()

    /**
     * Mirrors the fields that mapServiceType requires; change the two together.
     */
    override fun isServiceTypeEntityValid(serviceTypeEntity: ServiceTypeEntity?): Boolean =
        serviceTypeEntity != null &&
                serviceTypeEntity.id != null &&
                serviceTypeEntity.code.isNullOrEmpty().not() &&
                serviceTypeEntity.name.isNullOrEmpty().not()


    /**
     * A null list throws a parsing exception; null entries and items missing a type, base URL,
     * extension or URL pattern are dropped.
     */
    override fun mapFileStorageFileTypesInfo(fileStorageFileTypeInfoEntities: List<FileStorageFileTypeInfoEntity>?): List<FileStorageFileTypeInfo> =
        fileStorageFileTypeInfoEntities
            ?.filterNotNull()
            ?.filter { isFileStorageFileTypeInfoEntityValid(it) }
            ?.map { mapFileStorageFileTypeInfo(it) }
            ?: throwParsingException<FileStorageFileTypeInfoEntity>()

    private fun isFileStorageFileTypeInfoEntityValid(
        fileStorageFileTypeInfoEntity: FileStorageFileTypeInfoEntity
    ): Boolean =
        fileStorageFileTypeInfoEntity.fileStorageFileType != null &&
                fileStorageFileTypeInfoEntity.baseUrl.isNullOrEmpty().not() &&
                fileStorageFileTypeInfoEntity.extension.isNullOrEmpty().not() &&
                fileStorageFileTypeInfoEntity.urlPattern.isNullOrEmpty().not()

    /**
     * Converts the numeric type through FileStorageFileType.byId; sizes is optional and passes
     * through unchecked.
     */
    private fun mapFileStorageFileTypeInfo(
        fileStorageFileTypeInfoEntity: FileStorageFileTypeInfoEntity
    ): FileStorageFileTypeInfo {
        val fileStorageFileType = fileStorageFileTypeInfoEntity.fileStorageFileType
        return FileStorageFileTypeInfo(
            FileStorageFileType.byId(requireNotNull(fileStorageFileType)),
            requireNotNullOrNotEmpty(fileStorageFileTypeInfoEntity.baseUrl),
            requireNotNullOrNotEmpty(fileStorageFileTypeInfoEntity.extension),
            requireNotNullOrNotEmpty(fileStorageFileTypeInfoEntity.urlPattern),
            fileStorageFileTypeInfoEntity.sizes
        )
    }

    /**
     * A null list throws; companyAccountId from the caller is stamped onto every placeholder,
     * since the entity does not carry it.
     */
    override fun mapImagePlaceholders(
        imagePlaceholderEntities: List<ImagePlaceholderEntity>?,
        companyAccountId: Long
    ): List<ImagePlaceholder> =
        imagePlaceholderEntities
            ?.filterNotNull()
            ?.filter { isImagePlaceholderEntityValid(it) }
            ?.map { mapImagePlaceholder(it, companyAccountId) }
            ?: throwParsingException<ImagePlaceholderEntity>()

    /**
     * imageUrl is not checked here, so a placeholder can be mapped without a URL.
     */
    private fun isImagePlaceholderEntityValid(
        imagePlaceholderEntity: ImagePlaceholderEntity
    ): Boolean =
        imagePlaceholderEntity.placeholder != null &&
                imagePlaceholderEntity.width != null &&
                imagePlaceholderEntity.height != null

    /**
     * The placeholder id is converted through ImagePlaceholderType.byId; width and height were
     * already checked by the validity filter.
     */
    private fun mapImagePlaceholder(
        imagePlaceholderEntity: ImagePlaceholderEntity,
        companyAccountId: Long
    ): ImagePlaceholder {
        val placeholder = imagePlaceholderEntity.placeholder
        return ImagePlaceholder(
            ImagePlaceholderType.byId(requireNotNull(placeholder)),
            imagePlaceholderEntity.imageUrl,
            requireNotNull(imagePlaceholderEntity.width),
            requireNotNull(imagePlaceholderEntity.height),
            companyAccountId
        )
    }

    /**
     * Throws a parsing exception for a null entity and IllegalArgumentException for a missing
     * callId; it never returns null.
     */
    override fun mapCallRated(callRateEntity: CallRatedEntity?): CallRated {
        if (callRateEntity == null) {
            throwParsingException<CallRatedEntity>()
        } else {
            return CallRated(requireNotNull(callRateEntity.callId))
        }
    }

    /**
     * Branding is enabled only when the profile is a client profile and the server flag is true,
     * with a missing flag counting as false. isClientProfile false with the flag true gives the
     * disabled default, and companyAccountId and the skin data are then discarded.
     */
    override fun mapBrandingInfo(isClientProfile: Boolean, companyAccountId: Long?, brandingEntity: BrandingEntity?): BrandingInfo =
        if (brandingEntity == null) BrandingInfo.createDisabled() else {
            val isBrandingEnabled = isClientProfile && (brandingEntity.isBrandingEnabled ?: false)
            if (isBrandingEnabled) {
                // A missing skinId falls back to skin 1; sharedDomain and subdomain pass through
                // possibly null.
                BrandingInfo(
                    isBrandingEnabled,
                    companyAccountId,
                    brandingEntity.skinId ?: 1,
                    brandingEntity.sharedDomain,
                    brandingEntity.subdomain
                )
            } else BrandingInfo.createDisabled()
        }

    private companion object {
        /**
         * Order given to options that have none, so they sort after options with a lower explicit
         * order.
         */
        const val DEFAULT_FIELD_ORDER_NUMBER = 1000
    }
}
