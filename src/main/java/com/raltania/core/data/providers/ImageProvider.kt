/*
 * Contract for filling an ImageView: one overload takes an optional key, URI or URL plus an
 * ImageType and Glide listener, the other a LogoType; clear is also declared.
 */
package com.raltania.core.data.providers

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.raltania.core.domain.dto.LogoType
import com.bumptech.glide.request.RequestListener

interface ImageProvider {
    fun loadImage(
        imageView: ImageView,
        imageKey: String? = null,
        imageUri: String? = null,
        imageUrl: String? = null,
        imageType: ImageType,
        requestListener: RequestListener<Drawable>? = null
    )

    fun loadImage(imageView: ImageView, logoType: LogoType)

    fun clear()
}
