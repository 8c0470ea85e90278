/*
 * Describes navigation to the image preview activity, passing the title, the image type and
 * whichever of key, Uri string or URL the caller supplies; each of those three sources defaults to
 * null.
 */
package com.raltania.core.navigation.screens

import android.content.Context
import android.content.Intent
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.views.ImagePreviewActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

class ImagePreviewScreen(
    private val title: String?,
    private val imageKey: String? = null,
    private val imageUri: String? = null,
    private val imageUrl: String? = null,
    private val imageType: ImageType
) : ActivityScreen {
    override val screenKey = "imagePreview"

    override fun createIntent(context: Context): Intent =
        ImagePreviewActivity.createIntent(context, title, imageKey, imageUri, imageUrl, imageType)
}
