/*
 * Groups the caller module's public navigation targets as Cicerone screens that other modules can
 * open. Each nested class stores its constructor arguments and builds the activity intent,
 * fragment or dialog only when the navigator asks for it. The nested classes implement the screen
 * interfaces directly and do not extend CallerPublicScreen, so the sealed parent only acts as a
 * namespace. Each screenKey is a constant string, so two instances with different arguments share
 * the same key.
 */
package com.raltania.caller.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.raltania.caller.presentation.dialogs.QuickDialDetailsDialogFragment
import com.raltania.caller.presentation.views.OnDemandFragment
import com.raltania.caller.presentation.views.QuickDialsListFragment
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.navigation.screens.DialogFragmentScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

sealed class CallerPublicScreen {
	/**
	 * The intent built elsewhere is returned unchanged and the context is ignored, so every
	 * navigation with this screen reuses that same Intent instance.
	 */
	class ServiceCallRestoreScreen(private val serviceCallIntent: Intent) : ActivityScreen {
		override val screenKey: String
			get() = "serviceCallRestore"

		override fun createIntent(context: Context): Intent {
			return serviceCallIntent
		}
	}

	class OnDemandScreen : FragmentScreen {
		override val screenKey: String
			get() = "onDemand"

		/**
		 * The FragmentFactory parameter is not used; the fragment comes from its own
		 * createInstance method.
		 */
		override fun createFragment(factory: FragmentFactory): Fragment {
			return OnDemandFragment.createInstance()
		}
	}

	class QuickDialsScreen : FragmentScreen {
		override val screenKey: String
			get() = "quickDials"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return QuickDialsListFragment.createInstance()
		}
	}

	class QuickDialDetailsScreen(private val quickDial: QuickDial) : DialogFragmentScreen {
		override val screenKey: String
			get() = "quickDialDetails"

		/**
		 * The QuickDial passed to the constructor is held until the dialog is created and is then
		 * forwarded as its only argument.
		 */
		override fun createDialogFragment(): DialogFragment {
			return QuickDialDetailsDialogFragment.createInstance(quickDial)
		}
	}
}
