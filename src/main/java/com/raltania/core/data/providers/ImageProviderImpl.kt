/*
 * Loads images into ImageView instances through Glide from one of three sources: a local URI, a
 * storage URL built from an image key, or a direct logo URL. The public loadImage resolves the
 * sources and skips work when the view's tag already matches the source key; otherwise it hands
 * off to innerLoadImage, which sets caching, transformations and substitute drawables from the
 * ImageType. Storage URLs are assembled from the file-type entries held in ImageStoreInfoStorage,
 * and the session's authorization header travels in a GlideUrl. The view tag is the state shared
 * between calls: it is written after each load and read before the next.
 */
package com.raltania.core.data.providers

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.raltania.core.R
import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.storages.ImageStoreInfoStorage
import com.raltania.core.domain.dto.FileStorageFileType
import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ImageProviderImpl(
    private val context: Context,
    private val imageStoreInfoStorage: ImageStoreInfoStorage,
    private val sessionManager: SessionManager,
) : ImageProvider {

    private companion object {
        @Deprecated("Only for legacy. Remove after old passcode is removed.")
        const val IMAGE_SOURCE_NULL = "null"
    }

    /**
     * The tag is written only after a load is started, so a repeat call with the same source key
     * does nothing, and NONE neither loads nor sets the tag; for example, key "abc" with no URI
     * tags the view "abc", and a second call with key "abc" returns early.
     */
    override fun loadImage(
        imageView: ImageView,
        imageKey: String?,
        imageUri: String?,
        imageUrl: String?,
        imageType: ImageType,
        requestListener: RequestListener<Drawable>?,
    ) {
        val uri = getImageUri(imageUri)
        // Logo types take the URL as given; every other type builds it from the key, which yields
        // null when the key is null or storage has no entry for the type's file type.
        val url =
            if (imageType == ImageType.LOGO_RALTANIA || imageType == ImageType.LOGO_INTERPRETMANAGER) {
                imageUrl
            } else {
                getImageUrl(imageKey, imageType)
            }
        // The header-carrying GlideUrl is built from the raw imageUrl argument, not from the
        // resolved url above.
        val glideUrl = getGlideUrl(imageUrl)
        if (!isImageAlreadyLoaded(imageView, imageKey, imageUri, imageUrl)
            && imageType != ImageType.NONE
        ) {
            innerLoadImage(imageView, uri, url, glideUrl, imageType, requestListener)
            imageView.tag = imageUri ?: imageKey ?: imageUrl ?: IMAGE_SOURCE_NULL
        }
    }

    /**
     * Uses the same URI, key, URL precedence as the tag written by loadImage; a drawable id stored
     * as the tag by the LogoType overload is an Int and never equals these strings.
     */
    private fun isImageAlreadyLoaded(
        imageView: ImageView,
        imageKey: String?,
        imageUri: String?,
        imageUrl: String?,
    ): Boolean {
        val tag = imageView.tag
        return (imageUri ?: imageKey ?: imageUrl ?: IMAGE_SOURCE_NULL) == tag
    }

    private fun getImageUrl(imageKey: String?, imageType: ImageType): String? {
        return imageKey
            ?.let { getFileTypeInfo(imageType.fileType) }
            ?.let { innerGetImageUrl(imageKey, it, imageType.requestedSize) }
    }

    /**
     * Takes the first storage entry whose type matches; no match makes the whole URL null.
     */
    private fun getFileTypeInfo(fileStorageFileType: FileStorageFileType): FileStorageFileTypeInfo? {
        return imageStoreInfoStorage.getImageStoreInfo().find { it.fileStorageFileType == fileStorageFileType }
    }

    /**
     * With base URL B, key k, extension png and chosen size 512 the result is B/k-512.png; with no
     * usable sizes it is B/k.png.
     */
    private fun innerGetImageUrl(
        imageKey: String,
        fileTypeInfo: FileStorageFileTypeInfo,
        requestedSize: Int?,
    ): String {
        val size = getClosestSize(fileTypeInfo, requestedSize)
        return if (size == null) {
            "${fileTypeInfo.baseUrl}/$imageKey.${fileTypeInfo.extension}"
        } else {
            "${fileTypeInfo.baseUrl}/$imageKey-$size.${fileTypeInfo.extension}"
        }
    }

    /**
     * Finds the closest supported image size for the requested size.
     * Example: It was requested 256 size. Current sizes supported by the
     * bucket are 64, 128, 512, 1024. Need to return 512.
     */
    private fun getClosestSize(
        imageStoreInfo: FileStorageFileTypeInfo,
        requestedSize: Int?,
    ): Int? {
        val sizeList = imageStoreInfo.sizes
            ?.filterNotNull()
            .orEmpty()
        // Null entries are dropped first, then the lookup tries an exact match, else the first
        // listed size larger than the request, else the last entry, so it depends on list order:
        // from 64, 128, 512, 1024 a request of 2048 gives 1024, 0 gives 64, null gives 1024, and
        // an empty list gives null.
        return sizeList.find { requestedSize != null && it == requestedSize } ?: (
            sizeList.find { requestedSize != null && requestedSize < it }
                ?: sizeList.lastOrNull()
            )
    }

    /**
     * The header key and value are read from the session each time a GlideUrl is built.
     */
    private fun getGlideUrl(imageUrl: String?): GlideUrl? {
        return if (imageUrl == null) {
            null
        } else GlideUrl(
            imageUrl,
            LazyHeaders.Builder()
                .addHeader(
                    sessionManager.authorizationHeaderKey,
                    sessionManager.authorizationHeaderValue
                )
                .build(),
        )
    }

    private fun innerLoadImage(
        imageView: ImageView,
        imageUri: Uri? = null,
        imageUrl: String? = null,
        glideUrl: GlideUrl? = null,
        imageType: ImageType,
        requestListener: RequestListener<Drawable>?,
    ) {
        // Loads the first non-null of URI, URL string and GlideUrl; a null source makes Glide show
        // the fallback drawable when one is set.
        val source: Any? = imageUri ?: imageUrl ?: glideUrl

        // DiskCacheStrategy.ALL keeps both the fetched data and the transformed result on disk,
        // and the transformations are applied in the set's order.
        val image = Glide
            .with(imageView)
            .load(source)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(requestListener)
            .transform(*imageType.getTransformations(imageView.context).toTypedArray())
        when (imageType) {
            ImageType.LOGO_RALTANIA, ImageType.LOGO_INTERPRETMANAGER -> {
                val logoRes = imageType.alternateImageRes
                // Logos bypass the memory cache and use the logo drawable for errors and null
                // sources, with no placeholder.
                image.skipMemoryCache(true)
                image.error(logoRes)
                image.fallback(logoRes)
            }

            else -> {
                val alternateImageRes = imageType.alternateImageRes
                // ic_none marks types without a substitute drawable, so nothing is shown in place
                // of a missing image.
                if (alternateImageRes != R.drawable.ic_none) {
                    image.error(alternateImageRes)
                    image.fallback(alternateImageRes)
                    image.placeholder(alternateImageRes)
                }
            }
        }
        image.into(imageView)
    }

    /**
     * A resource logo is set directly and its id becomes the tag; a URL logo goes through the
     * string path, with branding choosing the logo type, and other LogoType subtypes leave the
     * view untouched.
     */
    override fun loadImage(imageView: ImageView, logoType: LogoType) {
        when (logoType) {
            is LogoType.ImageResource -> {
                imageView.setImageResource(logoType.drawableRes)
                imageView.tag = logoType.drawableRes
            }

            is LogoType.Url -> {
                loadImage(
                    imageView = imageView,
                    imageUrl = logoType.url,
                    imageType = if (logoType.isBrandingEnabled) ImageType.LOGO_INTERPRETMANAGER else ImageType.LOGO_RALTANIA
                )
            }

            else -> {}
        }
    }

    override fun clear() {
        // Glide clears memory on the main thread and its disk cache off it, so only the disk step
        // moves to the IO scheduler; failures are only logged.
        Glide.get(context).clearMemory()
        Completable.fromCallable { Glide.get(context).clearDiskCache() }
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onError = {
                    Timber.e(it, "[ImageProviderImpl] clear ${it.message}")
                }
            )
    }

    /**
     * A null string stays null; anything else is parsed without validation.
     */
    private fun getImageUri(imageUri: String?): Uri? =
        imageUri
            ?.let { Uri.parse(it) }
}
