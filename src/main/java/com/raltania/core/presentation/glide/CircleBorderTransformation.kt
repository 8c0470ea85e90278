/*
 * Glide transformation that copies the source bitmap unchanged into a pooled bitmap of the same
 * size and strokes a circular border over it. It does not crop or scale, so the circle sits on top
 * of the full image. The cache identity comes from the border color and width: equals compares
 * both, and the disk cache key digests the class name plus both values. The create helper resolves
 * color and dimension resources into those values.
 */
package com.raltania.core.presentation.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.raltania.core.R
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class CircleBorderTransformation(private val borderColor: Int, private val borderSize: Float) : BitmapTransformation() {

    /**
     * The stroke is centered on the circle's path, so the radius is reduced by half the stroke
     * width; for width 100 and border 4 the radius is 48 and the outer edge lands at 50.
     */
    private val borderMargin = borderSize / 2
    private val paint = Paint().apply {
        color = borderColor
        strokeWidth = borderSize
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The target has the source's dimensions and falls back to ARGB_8888 when the source
        // reports no config.
        val squaredBitmap = pool.get(
            width,
            height,
            toTransform.config ?: Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(squaredBitmap)
        // Drawn at the origin with no paint, so this is a one-to-one copy of the source.
        canvas.drawBitmap(toTransform, 0F, 0F, null)
        canvas.drawCircle(
            squaredBitmap.width / 2F,
            squaredBitmap.height / 2F,
            squaredBitmap.width / 2F - borderMargin,
            paint
        )
        return squaredBitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        val bytes = ByteBuffer.allocate(BYTE_BUFFER_CAPACITY)
        // 8 bytes hold the 4-byte Int color followed by the 4-byte Float size, so different
        // borders produce different disk cache keys.
        bytes.putInt(borderColor).putFloat(borderSize)
        messageDigest.update(bytes.array())
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleBorderTransformation &&
                borderColor == other.borderColor && borderSize == other.borderSize
    }

    /**
     * Only the class name is hashed, so all instances share one hash, which stays consistent with
     * equals.
     */
    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private val ID = CircleBorderTransformation::class.java.name
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
        private const val BYTE_BUFFER_CAPACITY = 8

        fun create(
            context: Context,
            @ColorRes borderColorRes: Int = R.color.image_circle_border,
            @DimenRes borderWidthRes: Int = R.dimen.circle_border_size
        ): CircleBorderTransformation {
            val borderColor = ContextCompat.getColor(context, borderColorRes)
            // The dimension is rounded to whole pixels before being converted to Float.
            val borderWidth = context.resources.getDimensionPixelSize(borderWidthRes)
            return CircleBorderTransformation(borderColor, borderWidth.toFloat())
        }
    }
}
