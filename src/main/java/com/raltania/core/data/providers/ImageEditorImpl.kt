/*
 * Opens the Uri three times: first for bounds only, then for a sampled decode, then for EXIF.
 * Rotation and the optional crop are then applied through one createBitmap call.
 */
package com.raltania.core.data.providers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlin.math.min

/**
 * Decodes a picked or captured image sampled down to at most MAX_SIZE px a side, turned upright by
 * its EXIF orientation and, on request, cropped to the centre square.
 */
class ImageEditorImpl(private val context: Context) : ImageEditor {

    @Throws(IOException::class)
    override fun handleSamplingAndRotationBitmap(selectedImage: Uri, centerCrop: Boolean): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(selectedImage).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles the sample size until both sides fit. For example, 3000x2000 gives 4 (750x500),
        // and powers of two match how the decoder rounds inSampleSize.
        while (bounds.outWidth / sampleSize > MAX_SIZE || bounds.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        // A null decode, such as for data BitmapFactory cannot read, becomes an IOException.
        val bitmap = context.contentResolver.openInputStream(selectedImage).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Unable to decode $selectedImage")
        // rotationDegrees is 0, 90, 180 or 270. If the stream cannot be opened, 0 leaves the image
        // as decoded.
        val orientation = context.contentResolver.openInputStream(selectedImage)
            ?.use { ExifInterface(it).rotationDegrees } ?: 0
        val size = min(bitmap.width, bitmap.height)
        val matrix = Matrix().apply { postRotate(orientation.toFloat()) }
        return if (centerCrop) {
            // The square is cut before rotating, so for 750x500 it starts at (125, 0). A centred
            // square stays centred under any quarter turn.
            Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size, matrix, true)
        } else {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    private companion object {
        const val MAX_SIZE = 1024
    }
}
