/*
 * Immutable language record with an id, code, enabled flag and English, localized, plain and
 * native names, all nullable.
 */
package com.raltania.core.data.api.dto.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from either its camelCase key or its PascalCase alternate, so for
 * example both "code" and "Code" set code. If both keys appear in one object, the value read last
 * wins.
 */
class LanguageEntity(@SerializedName(value = "id",
                                         alternate = ["Id"]) val id: Long?,
                         @SerializedName(value = "code",
                                         alternate = ["Code"]) val code: String?,
                         @SerializedName(value = "enabled",
                                         alternate = ["Enabled"]) val enabled: Boolean?,
                         @SerializedName(value = "englishName",
                                         alternate = ["EnglishName"]) val englishName: String?,
                         @SerializedName(value = "localizedName",
                                         alternate = ["LocalizedName"]) val localizedName: String?,
                         @SerializedName(value = "name",
                                         alternate = ["Name"]) val name: String?,
                         @SerializedName(value = "nativeName",
                                         alternate = ["NativeName"]) val nativeName: String?)
