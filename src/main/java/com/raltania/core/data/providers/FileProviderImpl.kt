/*
 * Creates, finds and fills image files under the app cache directory and turns them into URIs.
 * createImageFile builds every cache path: a subfolder of cacheDir plus a .jpg name, given or
 * taken from the current time. The camera, URI-copy and bitmap-save methods all route through it,
 * and handleImageUri passes the ImageEditor's bitmap to saveBitmapToFile.
 */
package com.raltania.core.data.providers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.util.Base64OutputStream
import androidx.core.net.toUri
import androidx.core.content.FileProvider as AndroidFileProvider

import com.raltania.core.R
import com.raltania.core.data.log

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class FileProviderImpl(
    private val context: Context,
    private val imageEditor: ImageEditor,
    private val locale: Locale
) : FileProvider {

    /**
     * Names have one-second resolution with a 12-hour hour field, so calls in the same second get
     * the same File.
     */
    private val fileNameDateFormat by lazy { SimpleDateFormat(FILE_DATE_FORMAT, locale) }

    override fun getCameraImageUri(): Uri {
        val file = createImageFile(CAMERA_PATH)
        // Throws if the file lies outside the paths configured for this authority; nothing is
        // written to disk here.
        return AndroidFileProvider.getUriForFile(
            context,
            context.getString(R.string.file_provider_authorities),
            file
        )
    }

    override fun getImageUri(path: String, name: String): Uri? {
        val folder = File(context.cacheDir, path)
        // Returns null when the folder or file is missing; name avatar looks for avatar.jpg.
        if (!folder.exists()) return null
        val yourCustomFileName = "$name$JPG_EXTENSION"
        val file = File(folder, yourCustomFileName)
        return if (file.exists()) {
            getUriForFile(file)
        } else {
            null
        }
    }

    override fun createImageFile(path: String, name: String?): File {
        val folder = File(context.cacheDir, path)
        if (!folder.exists()) {
            val dirSuccess = folder.mkdirs()
            // A failed mkdirs is only logged; the File is still returned, so later writes can
            // fail.
            if (!dirSuccess) {
                log(IllegalStateException("Failed to create directory"))
            }
        }
        val yourCustomFileName: String = if (name == null) {
            "${fileNameDateFormat.format(Date())}$JPG_EXTENSION"
        } else {
            "$name$JPG_EXTENSION"
        }
        return File(folder, yourCustomFileName)
    }

    override fun getFileFromUri(uri: Uri): File? {
        val file = createImageFile(TEMP_PATH)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        return try {
            inputStream = context.contentResolver.openInputStream(uri)
            // The output is opened before the null check, so an empty temp file exists even when
            // null is returned; finally closes both streams.
            outputStream = FileOutputStream(file)
            if (inputStream == null) {
                return null
            }
            val buffer = ByteArray(BUFFER_SIZE)
            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
            file
        } catch (e: Throwable) {
            log(e)
            null
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    override fun getUriForFile(file: File): Uri {
        return AndroidFileProvider.getUriForFile(
            context,
            context.getString(R.string.file_provider_authorities),
            file
        )
    }

    override fun handleImageUri(uri: Uri, centerCrop: Boolean): Uri? {
        // Exceptions from the editor are not caught here and reach the caller.
        val handledImage = imageEditor.handleSamplingAndRotationBitmap(uri, centerCrop)
        // toUri on a File yields a file URI, not a FileProvider content URI.
        return saveBitmapToFile(handledImage)?.toUri()
    }

    override fun saveBitmapToFile(bitmap: Bitmap, file: File?): File? {
        val fileToSave = file ?: createImageFile(TEMP_PATH)
        var out: FileOutputStream? = null
        return try {
            out = FileOutputStream(fileToSave)
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            fileToSave
        } catch (t: Throwable) {
            Timber.e(t)
            null
        } finally {
            out?.close()
        }
    }

    override fun getBase64FromFile(file: File): String {
        val buffer = ByteArrayOutputStream()
        // Closing the inner Base64 stream flushes its final padding into buffer before toString
        // reads it; DEFAULT flags add line breaks.
        FileInputStream(file).use { inputStream ->
            Base64OutputStream(buffer, Base64.DEFAULT)
                .use { output -> inputStream.copyTo(output) }
        }
        return buffer.toString()
    }

    companion object {
        private const val BUFFER_SIZE = 1024
        private const val FILE_DATE_FORMAT = "yyyy_MM_dd_hh_mm_ss"
        private const val JPG_EXTENSION = ".jpg"
        private const val CAMERA_PATH = "camera"
        private const val TEMP_PATH = "temp"
    }
}
