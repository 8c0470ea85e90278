/*
 * Fetches image-store file type info and image placeholders through ImageStoreInfoApiService,
 * moves delivery to the main thread with observeOnMain, then turns the raw responses into domain
 * lists with CoreResponseMapper. Placeholder requests are built by ImageStoreInfoRequestMapper.
 * The caller's company account id is used twice: once to build the request and once to map the
 * response.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.api.mappers.ImageStoreInfoRequestMapper
import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.ImagePlaceholder
import com.raltania.core.rx.observeOnMain

import io.reactivex.rxjava3.core.Single

internal class ImageStoreInfoServiceImpl(
    private val imageStoreInfoApiService: ImageStoreInfoApiService,
    private val imageStoreInfoRequestMapper: ImageStoreInfoRequestMapper,
    private val coreResponseMapper: CoreResponseMapper
) : ImageStoreInfoService {
    override fun getImageStoreInfo(): Single<List<FileStorageFileTypeInfo>> {
        // observeOnMain comes before map, so mapFileStorageFileTypesInfo also runs on the main
        // thread. run reads fileTypeInfo from the response.
        return imageStoreInfoApiService.getImageStoreInfo().observeOnMain().map { imageStoreInfoResponse ->
            imageStoreInfoResponse?.run {
                coreResponseMapper.mapFileStorageFileTypesInfo(fileTypeInfo)
            }
        }
    }

    override fun getImagePlaceholders(companyAccountId: Long): Single<List<ImagePlaceholder>> {
        // The request mapper always receives true as its first argument. Only the account id
        // varies between calls.
        return imageStoreInfoApiService.getImagePlaceholders(
            imageStoreInfoRequestMapper.mapImagePlaceholdersRequest(true, companyAccountId)
        ).observeOnMain().map { imagePlaceholders ->
            imagePlaceholders?.run { coreResponseMapper.mapImagePlaceholders(placeholders, companyAccountId) }
        }
    }
}
