/*
 * Extends the Cicerone AndroidX navigator so the router can also show dialog fragments and
 * snackbars, and can step back past dialogs. Forward picks a path by screen type. Dialogs are
 * shown in the deepest visible fragment, found by walking nested child fragment managers. A back
 * press dismisses that fragment when it is a dialog.
 */
package com.raltania.core.navigation

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.raltania.core.navigation.screens.DialogFragmentScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.snackbar.Snackbar

class RaltaniaNavigator(
    activity: FragmentActivity,
    containerId: Int = 0
) : AppNavigator(activity, containerId) {

    override fun applyCommand(command: Command) {
        // Sends BackIgnoreDialogs straight to the base back step, skipping this class's back
        // override, which would dismiss a top dialog instead.
        when (command) {
            is BackIgnoreDialogs -> super.back()
            else -> super.applyCommand(command)
        }
    }

    override fun forward(command: Forward) {
        val screen = command.screen
        when (screen) {
            is DialogFragmentScreen -> commitNewDialogFragmentScreen(screen)
            is SnackbarScreen -> {
                // The snackbar is anchored to the activity's content view and is not recorded in
                // any back stack.
                val rootView = activity.findViewById<View>(android.R.id.content)
                Snackbar.make(rootView, screen.text, screen.duration)
                    .setAction(screen.actionText, screen.actionListener)
                    .show()
            }
            else -> {
                super.forward(command)
            }
        }
    }

    override fun commitNewFragmentScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentFactory)
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setReorderingAllowed(true)
        setupFragmentTransaction(
            screen,
            fragmentTransaction,
            fragmentManager.findFragmentById(containerId),
            fragment
        )
        // When clearContainer is true, the container's current fragment is swapped out; when
        // false, the new one is stacked on top of it.
        if (screen.clearContainer) {
            fragmentTransaction.replace(containerId, fragment, screen.screenKey)
        } else {
            fragmentTransaction.add(containerId, fragment, screen.screenKey)
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(screen.screenKey)
            // Keeps the navigator's own stack copy in step with the FragmentManager back stack,
            // only when a back entry is actually added.
            localStackCopy.add(screen.screenKey)
        }
        // Permits committing after the activity saved its state, though the change can then be
        // lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun commitNewDialogFragmentScreen(screen: DialogFragmentScreen) {
        val dialogFragment = screen.createDialogFragment()
        dialogFragment.show(topFragmentManager, screen.screenKey)
    }

    private val topFragmentManager: FragmentManager
        get() = topChildFragmentManager ?: fragmentManager

    private val topChildFragmentManager: FragmentManager?
        get() {
            var childFM = getVisibleChildFragmentManager(fragmentManager)
            // Descends while the current manager has a visible fragment. Returns null when the
            // root has none, so topFragmentManager falls back to the root manager.
            while (childFM != null && getVisibleChildFragmentManager(childFM) != null) {
                childFM = getVisibleChildFragmentManager(childFM)
            }
            return childFM
        }

    private fun getVisibleChildFragmentManager(manager: FragmentManager): FragmentManager? {
        val visibleFragment = getVisibleFragment(manager)
        return visibleFragment?.childFragmentManager
    }

    private fun getVisibleFragment(manager: FragmentManager): Fragment? {
        // If several fragments are visible, the first in the manager's list wins.
        return manager.fragments?.firstOrNull { it?.isVisible == true }
    }

    override fun back() {
        val topFragment: Fragment? = topFragment
        if (topFragment is DialogFragment) {
            topFragment.dismiss()
        } else {
            super.back()
        }
    }

    // Deepest visible fragment across nested child fragment managers
    private val topFragment: Fragment?
        get() {
            // Example: the root shows A, A's child manager shows B, and B's child manager shows
            // nothing. The loop runs twice, setting A and then B, and returns B. With nothing
            // visible in the root, it returns null.
            var fm: FragmentManager = fragmentManager
            var visibleFragment: Fragment? = getVisibleFragment(fm)
            var childFm = getVisibleChildFragmentManager(fm)
            while (childFm != null) {
                visibleFragment = getVisibleFragment(fm)
                fm = childFm
                childFm = getVisibleChildFragmentManager(fm)
            }
            return visibleFragment
        }
}
