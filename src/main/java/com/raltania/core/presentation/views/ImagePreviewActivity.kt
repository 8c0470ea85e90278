/*
 * Full-screen image preview opened through createIntent, which packs a title, image sources and an
 * ImageType into intent extras. onCreate builds a toolbar whose back button finishes the activity
 * and shows the title. It then hands the image view and all source extras to the shared
 * ImageProvider, which loads from them. Extras are read lazily from the intent on first use.
 */
package com.raltania.core.presentation.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.databinding.AcitivtyImagePreviewBinding
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.setOnSingleClickListener

class ImagePreviewActivity : FragmentActivity() {

    /**
     * Read when the instance is constructed, before onCreate runs.
     */
    private val coreDependenciesProvider = CoreDependencyComponent.coreDependenciesProvider
    private val imageProvider: ImageProvider = coreDependenciesProvider.imageProvider

    /**
     * An unsynchronized lazy works here because only onCreate, on the main thread, touches the
     * binding.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { AcitivtyImagePreviewBinding.inflate(layoutInflater) }

    /**
     * The title is required: createIntent accepts null, but a missing title throws when onCreate
     * reads it.
     */
    private val screenTitle by lazy { requireNotNull(intent.getStringExtra(EXTRA_TITLE)) }
    private val imageKey by lazy { intent.getStringExtra(EXTRA_IMAGE_KEY) }
    private val imageUri by lazy { intent.getStringExtra(EXTRA_IMAGE_URI) }
    private val imageUrl by lazy { intent.getStringExtra(EXTRA_IMAGE_URL) }
    /**
     * The cast throws if the extra is absent, so createIntent always supplies a non-null
     * imageType.
     */
    private val imageType by lazy { intent.getSerializableExtra(EXTRA_IMAGE_TYPE) as ImageType }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.apply {
            toolbarBackImageButton.setOnSingleClickListener { finish() }
            toolbarTitleTextView.text = screenTitle
        }.root)

        imageProvider.loadImage(binding.imageView, imageKey, imageUri, imageUrl, imageType)
    }

    companion object {
        private const val EXTRA_IMAGE_KEY = "image_key"
        private const val EXTRA_IMAGE_URI = "image_uri"
        private const val EXTRA_IMAGE_URL = "image_url"
        private const val EXTRA_IMAGE_TYPE = "image_type"

        private const val EXTRA_TITLE = "title"

        /**
         * Key, uri and url default to null, and null extras are still put, so the lazy readers get
         * null for those left out.
         */
        fun createIntent(
            context: Context,
            title: String?,
            imageKey: String? = null,
            imageUri: String? = null,
            imageUrl: String? = null,
            imageType: ImageType
        ): Intent {
            return Intent(context, ImagePreviewActivity::class.java)
                .putExtra(EXTRA_IMAGE_KEY, imageKey)
                .putExtra(EXTRA_IMAGE_URI, imageUri)
                .putExtra(EXTRA_IMAGE_URL, imageUrl)
                .putExtra(EXTRA_IMAGE_TYPE, imageType)
                .putExtra(EXTRA_TITLE, title)
        }
    }
}
