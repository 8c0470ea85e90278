/*
 * Describes each kind of image the app loads: the drawable shown in its place, the storage file
 * type used to look up a base URL, extension and sizes, the pixel size requested from storage, and
 * the Glide bitmap transformations applied after loading. ImageProviderImpl reads all four: the
 * file type and size build a storage URL from an image key, the drawable serves as error, fallback
 * and placeholder, and getTransformations shapes the request. Constants sharing a file type differ
 * only in size, drawable or styling.
 */
package com.raltania.core.data.providers

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import com.raltania.core.R
import com.raltania.core.domain.dto.FileStorageFileType
import com.raltania.core.presentation.getColorResFromAttr
import com.raltania.core.presentation.glide.CircleBorderTransformation
import com.raltania.core.presentation.glide.RoundCornerTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * [requestedSize] In pixels. Should be supported by the bucket. Otherwise, resizing will be applied automatically.
 */
enum class ImageType(
    @DrawableRes val alternateImageRes: Int,
    val fileType: FileStorageFileType,
    val requestedSize: Int,
) {
    /**
     * Attachment thumbnails are center-cropped, then given rounded corners; small and big differ
     * only in requested size.
     */
    ATTACHMENT_SMALL(
        R.drawable.ic_baseline_receipt_24,
        fileType = FileStorageFileType.ATTACHMENT,
        requestedSize = 128
    ) {
        override fun getTransformations(context: Context) =
            setOf(CenterCrop(), RoundCornerTransformation.createDefault(context))
    },
    ATTACHMENT_BIG(
        R.drawable.ic_baseline_receipt_24,
        fileType = FileStorageFileType.ATTACHMENT,
        requestedSize = 256
    ) {
        override fun getTransformations(context: Context) =
            setOf(CenterCrop(), RoundCornerTransformation.createDefault(context))
    },
    /**
     * Full-size attachments are shrunk to fit without cropping and ask for the 1024 size.
     */
    ATTACHMENT_FULL_SIZE(
        R.drawable.ic_image_preview,
        fileType = FileStorageFileType.ATTACHMENT,
        requestedSize = 1024
    ) {
        override fun getTransformations(context: Context) =
            setOf(CenterInside())
    },
    /**
     * With requested size 0, a key-based URL takes the first listed size above 0, and it resolves
     * only when storage lists an entry for file type NONE.
     */
    IMAGE(
        R.drawable.ic_image_preview,
        fileType = FileStorageFileType.NONE,
        requestedSize = 0
    ) {
        override fun getTransformations(context: Context) =
            setOf(CenterInside())
    },
    /**
     * Logo URLs are passed in directly, so the file type and size are never used; the drawable
     * doubles as the error and fallback image.
     */
    LOGO_RALTANIA(
        R.drawable.ic_raltania_logo,
        fileType = FileStorageFileType.NONE,
        requestedSize = 0
    ) {
        override fun getTransformations(context: Context) =
            setOf(CenterInside())
    },
    LOGO_INTERPRETMANAGER(
        R.drawable.ic_interpretmanager_logo,
        fileType = FileStorageFileType.NONE,
        requestedSize = 0
    ) {
        override fun getTransformations(context: Context) =
            setOf(CenterInside())
    },
    /**
     * Status avatars draw a circular border, then crop to a circle; offline uses the error color
     * and online a color resolved from the theme's tertiary attribute.
     */
    OFFLINE_STATUS(
        R.drawable.ic_offline_status_default,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 512
    ) {
        override fun getTransformations(context: Context) =
            setOf(CircleBorderTransformation.create(context,  R.color.error, R.dimen.dp4), CircleCrop())
    },
    ONLINE_STATUS(
        R.drawable.ic_online_status_default,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 512
    ) {
        override fun getTransformations(context: Context) =
            setOf(
                CircleBorderTransformation.create(
                    context,
                    context.getColorResFromAttr(R.attr.tertiary),
                    R.dimen.dp4
                ),
                CircleCrop()
            )
    },
    /**
     * The hint variants differ from their plain counterparts only in the substitute drawable.
     */
    PROFILE_PHOTO_BIG(
        R.drawable.ic_name_placeholder,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 256
    ) {
        override fun getTransformations(context: Context) =
            setOf(CircleBorderTransformation.create(context), CircleCrop())
    },
    /**
     * Keeps only the circle crop, with no border.
     */
    PROFILE_PHOTO_BIG_NO_BORDER(
        R.drawable.ic_name_placeholder,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 256
    ) {
        override fun getTransformations(context: Context) =
            setOf(CircleCrop())
    },
    PROFILE_PHOTO_BIG_HINT(
        R.drawable.ic_name_placeholder_hint,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 256
    ) {
        override fun getTransformations(context: Context) =
            setOf(CircleBorderTransformation.create(context), CircleCrop())
    },
    PROFILE_PHOTO_SMALL(
        R.drawable.ic_name_placeholder,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 128
    ) {
        override fun getTransformations(context: Context) =
            setOf(CircleBorderTransformation.create(context), CircleCrop())
    },
    PROFILE_PHOTO_SMALL_HINT(
        R.drawable.ic_name_placeholder_hint,
        fileType = FileStorageFileType.PROFILE_IMAGE,
        requestedSize = 128
    ) {
        override fun getTransformations(context: Context) =
            setOf(CircleBorderTransformation.create(context), CircleCrop())
    },
    /**
     * loadImage skips NONE entirely, and its ic_none drawable is the marker innerLoadImage checks
     * before setting substitutes.
     */
    NONE(
        R.drawable.ic_none,
        fileType = FileStorageFileType.NONE,
        requestedSize = 0
    ) {
        override fun getTransformations(context: Context): Set<Transformation<Bitmap>> {
            return emptySet()
        }
    };

    /**
     * Each call builds new transformation instances, and setOf keeps insertion order, which is the
     * order Glide applies them.
     */
    abstract fun getTransformations(context: Context): Set<Transformation<Bitmap>>
}
