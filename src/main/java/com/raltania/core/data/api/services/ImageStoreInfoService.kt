/*
 * Domain contract exposing storage info per file type, and the image placeholders for a given
 * company account, each as a Single list.
 */
package com.raltania.core.data.api.services

import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.ImagePlaceholder
import io.reactivex.rxjava3.core.Single

interface ImageStoreInfoService {
    fun getImageStoreInfo(): Single<List<FileStorageFileTypeInfo>>

    fun getImagePlaceholders(companyAccountId: Long): Single<List<ImagePlaceholder>>
}
