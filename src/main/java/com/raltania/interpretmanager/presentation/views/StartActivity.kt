/*
 * Shows the splash screen. It inflates its layout and loads the logo chosen by the view model. It
 * then passes itself to the view model as the context for checking and binding running call
 * services, and the view model's router navigation decides the next screen.
 */
package com.raltania.interpretmanager.presentation.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.states.StateEmpty
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.interpretmanager.databinding.ActivityStartBinding
import com.raltania.interpretmanager.di.AppDependenciesComponent
import com.raltania.interpretmanager.presentation.viewmodels.StartViewModel
import com.raltania.interpretmanager.presentation.viewmodels.StartViewModelFactory
import com.github.terrakok.cicerone.Navigator
import kotlin.LazyThreadSafetyMode

class StartActivity : BaseActivity<StartViewModel, StateEmpty>() {
    override val logTag = "StartActivity"
    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * NONE skips synchronization, so the binding must only be touched from the main thread.
     */
    override val binding: ActivityStartBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStartBinding.inflate(layoutInflater)
    }

    override val viewModel: StartViewModel by viewModels { StartViewModelFactory() }

    private val imageProvider: ImageProvider by lazy {
        AppDependenciesComponent.appDependenciesProvider.imageProvider
    }

    override fun initUI() {
        setupLogo()
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)

        // The activity is the context used for binding, so the restore check runs on each
        // setupViewModel call.
        viewModel.handleServiceCallRestore(this)
    }

    private fun setupLogo() {
        imageProvider.loadImage(binding.logoImageView, viewModel.logoType)
    }

    companion object {
        /**
         * Builds an explicit intent with no extras to launch this screen.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, StartActivity::class.java)
        }
    }
}
