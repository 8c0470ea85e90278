/*
 * Declares loading of image store info and placeholders, and the choice of start and main logos.
 */
package com.raltania.core.data.repositories

import com.raltania.core.domain.dto.LogoType
import io.reactivex.rxjava3.core.Completable

/**
 * @suppress
 */
interface ImageStoreInfoRepository {

    fun loadImageStoreInfoAndPlaceholders(): Completable

    fun setStartLogoType()

    fun getStartLogoType(): LogoType

    fun getMainLogoType(): LogoType
}
