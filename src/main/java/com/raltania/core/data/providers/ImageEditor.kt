/*
 * Single-method contract that turns an image URI into a Bitmap and may throw IOException.
 */
package com.raltania.core.data.providers

import android.graphics.Bitmap
import android.net.Uri

import java.io.IOException

interface ImageEditor {
    @Throws(IOException::class)
    fun handleSamplingAndRotationBitmap(selectedImage: Uri, centerCrop: Boolean): Bitmap
}
