/*
 * Shows an online or offline status as two stacked image buttons, of which only one is opaque at a
 * time, plus an optional pulse view and a loading progress bar. init reads the starting state from
 * XML attributes and then calls setupStatusImageButtons. After that, callers switch state either
 * at once through setupIsOnline or with a flip through setOnlineStatusOptionalAnimated. Both
 * update the isOnline field, so repeated calls with the same value are skipped. Images are loaded
 * by key through the shared image provider. Clicks on either button go to one listener, with this
 * view as the source.
 */
package com.raltania.main.presentation.views

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.dpToPx
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.updateMargin
import com.raltania.main.R
import com.raltania.main.databinding.MainViewOnlineStatusBinding
import com.raltania.main.di.MainDependencyComponent

internal class OnlineStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private companion object {
        /**
         * Multiplied by display density before use, so at density 2.0 the buttons get a camera
         * distance of 10000, which the platform uses for perspective when a view rotates in 3D.
         */
        const val CAMERA_DISTANCE = 5000
    }

    private val binding: MainViewOnlineStatusBinding =
        MainViewOnlineStatusBinding.inflate(LayoutInflater.from(context), this, true)

    private val imageProvider = MainDependencyComponent.mainDependenciesProvider.imageProvider

    private var isLoading: Boolean = false
    private var isOnline: Boolean = false
    private var isOnlineAnimated: Boolean = false
    private var onStatusClickListener: OnClickListener? = null

    /**
     * Inflated only on first use. The target is set again on every flip because the same set
     * serves either button.
     */
    private val flipInAnimatorSet by lazy {
        AnimatorInflater.loadAnimator(
            context,
            R.animator.animator_flip_in
        ) as AnimatorSet
    }

    private val flipOutAnimatorSet by lazy {
        AnimatorInflater.loadAnimator(
            context,
            R.animator.animator_flip_out
        ) as AnimatorSet
    }

    /**
     * The target is fixed once to pulseView. The cast comes after apply because loadAnimator
     * returns a plain Animator.
     */
    private val pulseAnimatorSet by lazy {
        AnimatorInflater.loadAnimator(
            context,
            R.animator.animator_scale
        ).apply {
            setTarget(binding.pulseView)
        } as AnimatorSet
    }

    /**
     * Values resolve from XML attributes, then defStyleAttr, then defStyleRes, and default to
     * false. The typed array must be recycled after reading.
     */
    init {
        val typedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.OnlineStatusView, defStyleAttr, defStyleRes)

        isLoading = typedArray.getBoolean(R.styleable.OnlineStatusView_onlineStatusViewIsLoading, false)
        isOnline = typedArray.getBoolean(R.styleable.OnlineStatusView_onlineStatusViewIsOnline, false)
        isOnlineAnimated = typedArray.getBoolean(R.styleable.OnlineStatusView_onlineStatusViewIsOnlineAnimated, false)

        typedArray.recycle()

        // Must run after the three flags are read, since it depends on isOnline and
        // isOnlineAnimated.
        setupStatusImageButtons()
    }

    private fun setupStatusImageButtons() = with(binding) {
        setupIsOnline(isOnline)
        // isOnlineAnimated is set only in init, so the pulse view's visibility is decided once.
        pulseView.isVisible = isOnlineAnimated

        val scale = resources.displayMetrics.density
        onlineStatusImageButton.cameraDistance = CAMERA_DISTANCE * scale
        offlineStatusImageButton.cameraDistance = CAMERA_DISTANCE * scale

        onlineStatusImageButton.setOnSingleClickListener {
            onStatusClickListener?.onClick(this@OnlineStatusView)
        }

        offlineStatusImageButton.setOnSingleClickListener {
            onStatusClickListener?.onClick(this@OnlineStatusView)
        }

        // Both buttons are inset by 16dp on every side, which is 32 px at density 2.0.
        if (isOnlineAnimated) {
            val paddingValue = 16.dpToPx(context).toInt()
            onlineStatusImageButton.updateMargin(
                paddingValue,
                paddingValue,
                paddingValue,
                paddingValue
            )
            offlineStatusImageButton.updateMargin(
                paddingValue,
                paddingValue,
                paddingValue,
                paddingValue
            )
        }
    }

    fun setupOnlineImage(imageKey: String?) {
        imageProvider.loadImage(
            binding.onlineStatusImageButton,
            imageKey,
            imageType = ImageType.ONLINE_STATUS
        )
    }

    fun setupOfflineImage(imageKey: String?) {
        imageProvider.loadImage(
            binding.offlineStatusImageButton,
            imageKey,
            imageType = ImageType.OFFLINE_STATUS
        )
    }

    /**
     * Swaps instantly by alpha: when online, the online button and pulse view get 1 and the
     * offline button gets 0. When offline, the reverse.
     */
    fun setupIsOnline(isOnline: Boolean) {
        binding.pulseView.alpha = getInitialAlpha(isOnline)
        binding.onlineStatusImageButton.alpha = getInitialAlpha(isOnline)
        binding.offlineStatusImageButton.alpha = getInitialAlpha(!isOnline)
        startPulseAnimationIfRequired(isOnline)

        this.isOnline = isOnline
    }

    /**
     * Does nothing unless the view was created with animation enabled. end() jumps the pulse to
     * its final values rather than leaving it mid-cycle.
     */
    private fun startPulseAnimationIfRequired(isOnline: Boolean) {
        if (isOnlineAnimated) {
            if (isOnline) {
                pulseAnimatorSet.start()
            } else {
                pulseAnimatorSet.end()
            }
        }
    }

    /**
     * Skips updating when the value matches the stored flag, which starts from the XML attribute.
     */
    fun setLoadingOptional(isLoading: Boolean) {
        if (isLoading != this.isLoading) {
            updateLoading(isLoading)
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.loadingProgressBar.isVisible = isLoading
        this.isLoading = isLoading
    }

    /**
     * Ignored when the status is unchanged. The button for the new status gets the flip-in set and
     * the other gets flip-out, e.g. going online targets flip-in at the online button.
     */
    fun setOnlineStatusOptionalAnimated(isOnline: Boolean) {
        with(binding) {
            if (isOnline != this@OnlineStatusView.isOnline) {
                val (fromView, toView) = if (isOnline) {
                    onlineStatusImageButton to offlineStatusImageButton
                } else {
                    offlineStatusImageButton to onlineStatusImageButton
                }

                flipInAnimatorSet.setTarget(fromView)
                flipOutAnimatorSet.setTarget(toView)
                flipInAnimatorSet.start()
                flipOutAnimatorSet.start()

                startPulseAnimationIfRequired(isOnline)

                this@OnlineStatusView.isOnline = isOnline
            }
        }
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnStatusClickListener(onClickListener: OnClickListener) {
        this.onStatusClickListener = onClickListener
    }

    private fun getInitialAlpha(isOnline: Boolean): Float {
        return if (isOnline) {
            1f
        } else {
            0f
        }
    }
}
