/*
 * Animation listener whose callbacks all do nothing, so subclasses override only the events they
 * need.
 */
package com.raltania.core.presentation

import android.view.animation.Animation

open class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit
}
