/*
 * Queues each add, remove, move and change that RecyclerView reports, then plays them in stages
 * when runPendingAnimations is called. The animate calls only prepare the view and record the
 * holder in a pending list. The Impl methods start the view's ViewPropertyAnimator and move the
 * holder to a running list, and each end listener takes it out again. Later stages wait on a
 * main-thread Handler. Every holder put in one of the eight lists must leave through an end
 * listener or endAnimation, or the finish is never reported.
 */
package com.raltania.core.presentation.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.math.max

/**
 * The item animator that the app's animators build on: removed items fade out, then moved items
 * slide and changed items cross-fade, then added items fade in. Its bookkeeping is open to
 * subclasses, which replace the add and remove animations.
 */
open class DefaultItemAnimator : SimpleItemAnimator() {

    /**
     * A queued move: the offset from where the view is shown to where it is laid out.
     */
    private class MoveInfo(val holder: RecyclerView.ViewHolder, val deltaX: Int, val deltaY: Int)

    /**
     * A queued cross-fade; endAnimation nulls each holder as it ends, and the entry is dropped
     * once both are null.
     */
    private class ChangeInfo(
        var oldHolder: RecyclerView.ViewHolder?,
        var newHolder: RecyclerView.ViewHolder?,
        val deltaX: Int,
        val deltaY: Int
    )

    protected val mPendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    protected val mPendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()
    private val pendingChanges = ArrayList<ChangeInfo>()

    /**
     * Holders whose animation has started; a subclass overriding animateAddImpl or
     * animateRemoveImpl must add here and remove on end, or isRunning never turns false.
     */
    protected val mAddAnimations = ArrayList<RecyclerView.ViewHolder>()
    protected val mRemoveAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val changeAnimations = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Runs the delayed stages; endAnimations clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        /**
         * Ends anything already playing on the holder before queueing it; returning true asks
         * RecyclerView to call runPendingAnimations.
         */
        resetAnimation(holder)
        mPendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        // Hidden now so the item does not show before its fade-in, which may wait for removals and
        // moves.
        holder.itemView.alpha = 0f
        mPendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // A view still moving starts from where it is now.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        resetAnimation(holder)
        // E.g. fromY 100, translationY 20 and toY 300 give a start of 120 and a deltaY of 180.
        val deltaX = toX - startX
        val deltaY = toY - startY
        // Nothing to slide: the move is reported finished at once, and false means nothing is
        // queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // The view is laid out at its new place already: it is shifted back and slides home.
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(MoveInfo(holder, deltaX, deltaY))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // The same holder is rebound in place, so only its position can change.
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        val oldView = oldHolder.itemView
        val deltaX = toX - fromX - oldView.translationX.toInt()
        val deltaY = toY - fromY - oldView.translationY.toInt()
        // Saved because resetAnimation may cancel and reset the old view; restoring them lets the
        // cross-fade start from what is on screen.
        val oldTranslationX = oldView.translationX
        val oldTranslationY = oldView.translationY
        val oldAlpha = oldView.alpha
        resetAnimation(oldHolder)
        oldView.translationX = oldTranslationX
        oldView.translationY = oldTranslationY
        oldView.alpha = oldAlpha
        newHolder?.let {
            resetAnimation(it)
            // The new view starts over the old one's place, invisible, and slides and fades to its
            // own.
            it.itemView.translationX = -deltaX.toFloat()
            it.itemView.translationY = -deltaY.toFloat()
            it.itemView.alpha = 0f
        }
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, deltaX, deltaY))
        return true
    }

    /**
     * Removals run at once, moves and changes once the removals are done, additions last.
     */
    override fun runPendingAnimations() {
        // Read before draining, since the delays below depend on which stages had work.
        val removals = mPendingRemovals.isNotEmpty()
        val moves = pendingMoves.isNotEmpty()
        val changes = pendingChanges.isNotEmpty()
        val additions = mPendingAdditions.isNotEmpty()
        if (!removals && !moves && !changes && !additions) return

        mPendingRemovals.drain { animateRemoveImpl(it) }
        // E.g. with remove 120 ms, move 250 ms and change 300 ms, moves and changes start at 120
        // ms and additions at 420 ms; with no removals, moves start at once.
        val removeDelay = if (removals) removeDuration else 0L
        if (moves || changes) {
            runAfter(removeDelay) {
                pendingMoves.drain { animateMoveImpl(it) }
                pendingChanges.drain { animateChangeImpl(it) }
            }
        }
        if (additions) {
            // Additions wait for the longer of the move and change stages that actually have work.
            val moveOrChangeDelay = max(if (moves) moveDuration else 0L, if (changes) changeDuration else 0L)
            runAfter(removeDelay + moveOrChangeDelay) {
                mPendingAdditions.drain { animateAddImpl(it) }
            }
        }
    }

    private fun <T> ArrayList<T>.drain(action: (T) -> Unit) {
        // Copied and cleared before the actions run, so each holder leaves the pending list as its
        // animation starts and no list is changed while being iterated.
        val items = ArrayList(this)
        clear()
        items.forEach(action)
    }

    private fun runAfter(delay: Long, action: () -> Unit) {
        // A zero delay runs the stage now, inside runPendingAnimations.
        if (delay == 0L) action() else handler.postDelayed(action, delay)
    }

    protected open fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        // Recorded before start so isRunning stays true until the end listener removes it.
        mRemoveAnimations.add(holder)
        animation.alpha(0f)
            .setDuration(removeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Cleared because the view's ViewPropertyAnimator is reused for its later
                    // animations.
                    animation.setListener(null)
                    // Alpha goes back to 1 so the view is opaque when reused.
                    view.alpha = 1f
                    dispatchRemoveFinished(holder)
                    mRemoveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    protected open fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mAddAnimations.add(holder)
        animation.alpha(1f)
            .setDuration(addDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchAddStarting(holder)
                }

                override fun onAnimationCancel(animator: Animator) {
                    // A cancelled fade-in still leaves the item fully shown.
                    view.alpha = 1f
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    dispatchAddFinished(holder)
                    mAddAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    private fun animateMoveImpl(moveInfo: MoveInfo) {
        val holder = moveInfo.holder
        val view = holder.itemView
        val animation = view.animate()
        moveAnimations.add(holder)
        animation.translationX(0f)
            .translationY(0f)
            .setDuration(moveDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchMoveStarting(holder)
                }

                override fun onAnimationCancel(animator: Animator) {
                    // A cancelled slide snaps the view to its laid-out place.
                    resetView(view)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    dispatchMoveFinished(holder)
                    moveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    private fun animateChangeImpl(changeInfo: ChangeInfo) {
        // The old view slides to the new place while fading out; the new one slides in and fades in.
        changeInfo.oldHolder?.let { animateChangeHolder(it, true, changeInfo.deltaX.toFloat(), changeInfo.deltaY.toFloat(), 0f) }
        changeInfo.newHolder?.let { animateChangeHolder(it, false, 0f, 0f, 1f) }
    }

    /**
     * oldItem tells RecyclerView which side of the change the holder is, in both dispatch calls.
     */
    private fun animateChangeHolder(
        holder: RecyclerView.ViewHolder,
        oldItem: Boolean,
        translationX: Float,
        translationY: Float,
        alpha: Float
    ) {
        val view = holder.itemView
        val animation = view.animate()
        changeAnimations.add(holder)
        animation.translationX(translationX)
            .translationY(translationY)
            .alpha(alpha)
            .setDuration(changeDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchChangeStarting(holder, oldItem)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // Both views end at their laid-out place and fully opaque, ready for reuse.
                    resetView(view)
                    dispatchChangeFinished(holder, oldItem)
                    changeAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    private fun resetView(view: View) {
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    /**
     * Ends whatever runs or waits on the holder before it gets a new animation.
     */
    protected fun resetAnimation(holder: RecyclerView.ViewHolder) {
        endAnimation(holder)
    }

    /**
     * A running animation ends through its listener; a waiting one ends here, with the view at
     * its final place.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling first makes a running animation's end listener dispatch its finish and leave
        // the running lists.
        view.animate().cancel()
        // A queued move is dropped and its view put at its final place, as if it had played.
        if (pendingMoves.removeAll { it.holder === item }) {
            resetView(view)
            dispatchMoveFinished(item)
        }
        // Iterates a copy because entries are removed inside the loop; the change's other holder
        // stays queued.
        pendingChanges.toList().forEach { changeInfo ->
            if (changeInfo.oldHolder === item || changeInfo.newHolder === item) {
                val oldItem = changeInfo.oldHolder === item
                if (oldItem) changeInfo.oldHolder = null else changeInfo.newHolder = null
                resetView(view)
                dispatchChangeFinished(item, oldItem)
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    pendingChanges.remove(changeInfo)
                }
            }
        }
        // remove returns false for a holder not queued, so only queued ones are dispatched.
        if (mPendingRemovals.remove(item)) {
            resetView(view)
            dispatchRemoveFinished(item)
        }
        if (mPendingAdditions.remove(item)) {
            resetView(view)
            dispatchAddFinished(item)
        }
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        // Drops the delayed stages first so none starts after everything has been ended.
        handler.removeCallbacksAndMessages(null)
        // Collected into a new list before ending, because endAnimation and the end listeners
        // change these lists.
        val holders = mPendingRemovals + mPendingAdditions + pendingMoves.map { it.holder } +
            pendingChanges.flatMap { listOfNotNull(it.oldHolder, it.newHolder) } +
            mRemoveAnimations + mAddAnimations + moveAnimations + changeAnimations
        // distinct keeps a holder found in several lists from being ended twice.
        holders.distinct().forEach { endAnimation(it) }
    }

    override fun isRunning(): Boolean =
        mPendingRemovals.isNotEmpty() || mPendingAdditions.isNotEmpty() || pendingMoves.isNotEmpty() ||
            pendingChanges.isNotEmpty() || mRemoveAnimations.isNotEmpty() || mAddAnimations.isNotEmpty() ||
            moveAnimations.isNotEmpty() || changeAnimations.isNotEmpty()

    /**
     * Tells the RecyclerView once nothing waits or runs any more.
     */
    protected fun dispatchFinishedWhenDone() {
        // Called after each end; it reports the finish whenever all eight lists are found empty.
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }
}
