/*
 * Glide transformation that rounds the bitmap's corners by delegating to Glide's
 * TransformationUtils. The radius is the only parameter, and equals, the hash and the disk cache
 * key are all derived from it and the class name.
 */
package com.raltania.core.presentation.glide

import android.content.Context
import android.graphics.Bitmap
import com.raltania.core.R
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundCornerTransformation(private val cornerRadius: Float) : BitmapTransformation() {

    /**
     * The Float radius is truncated by toInt, so 12.7 becomes a 12-pixel radius.
     */
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap = TransformationUtils.roundedCorners(pool, toTransform, cornerRadius.toInt())

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // Only the 4-byte float is written, so the remaining four bytes of the 8-byte array stay
        // zero in the digest.
        val bytes = ByteBuffer.allocate(BYTE_BUFFER_CAPACITY).putFloat(cornerRadius)
        messageDigest.update(bytes.array())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundCornerTransformation && other.cornerRadius == cornerRadius

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private val ID = RoundCornerTransformation::class.java.name
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
        private const val BYTE_BUFFER_CAPACITY = 8

        fun createDefault(context: Context): RoundCornerTransformation {
            // Uses the medium corner radius resource, rounded to whole pixels.
            val cornerRadiusPixels = context.resources.getDimensionPixelSize(R.dimen.corner_radius_medium)
            return RoundCornerTransformation(cornerRadiusPixels.toFloat())
        }
    }
}
