/*
 * Contract for image files in the cache: creating and locating them, copying URI content into
 * files, saving bitmaps, Base64 encoding and reprocessing picked images; defaults let callers omit
 * a name or target file.
 */
package com.raltania.core.data.providers

import android.graphics.Bitmap
import android.net.Uri

import java.io.File

interface FileProvider {
    fun getCameraImageUri(): Uri
    fun getUriForFile(file: File): Uri
    fun createImageFile(path: String, name: String? = null): File
    fun getImageUri(path: String, name: String): Uri?
    fun saveBitmapToFile(bitmap: Bitmap, file: File? = null): File?
    fun getBase64FromFile(file: File): String
    fun getFileFromUri(uri: Uri): File?
    fun handleImageUri(uri: Uri, centerCrop: Boolean): Uri?

    companion object {
        const val IMAGE_MIME_TYPE = "image/*"
        const val IMAGE_JPG_MIME_TYPE = "image/jpg"
    }
}
