/*
 * Animates RecyclerView item adds and removes with a horizontal slide and a fade, using the base
 * animator's pending and running holder lists. animateAdd puts a holder into its start pose and
 * queues it. animateAddImpl later moves it into the running adds. Each animation's end callback
 * removes the holder from its running list and calls dispatchFinishedWhenDone. Removed views are
 * reset afterwards so the pooled view can be reused.
 */
package com.raltania.core.presentation.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

class SlideFromEndFadeItemAnimator : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // Cancels any animation already running on this holder, so the start values set below are
        // not overwritten.
        resetAnimation(holder)
        holder.itemView.apply {
            alpha = 0f
            // For example, a 400px-wide item starts fully transparent and 400px to the right of
            // its final position.
            translationX = width.toFloat()
        }
        mPendingAdditions.add(holder)
        // Returning true tells RecyclerView that runPendingAnimations must be called to start the
        // queued add.
        return true
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mAddAnimations.add(holder)
        animation.alpha(1f)
            .translationX(0f)
            .setDuration(addDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchAddStarting(holder)
                }

                // On cancel the view jumps to its final pose. Bookkeeping is left to
                // onAnimationEnd, which also runs after a cancel.
                override fun onAnimationCancel(animator: Animator) {
                    view.alpha = 1f
                    view.translationX = 0f
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The ViewPropertyAnimator belongs to the view and is reused, so the listener
                    // is cleared to keep it from firing for later animations.
                    animation.setListener(null)
                    dispatchAddFinished(holder)
                    mAddAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mRemoveAnimations.add(holder)
        animation.alpha(0f)
            .translationX(view.width.toFloat())
            .setDuration(removeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // The removed view ends transparent and off to the side, so it is restored
                    // before being handed back for reuse.
                    view.alpha = 1f
                    view.translationX = 0f
                    dispatchRemoveFinished(holder)
                    mRemoveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }
}
