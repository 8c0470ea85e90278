/*
 * Base for screens that bind a view model's state stream to their views and hand navigation to a
 * shared navigator holder. onCreate sets orientation and theme, inflates the binding, sends back
 * presses to the view model, subscribes render to the state stream, and only then runs view model
 * setup. The navigator is attached in onResumeFragments and removed in onPause. Saving and
 * restoring instance state is forwarded to the view model. Subscriptions registered with
 * disposeOnDestroy are disposed in onDestroy.
 */
package com.raltania.core.presentation.views

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.raltania.core.R
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OrientationRequestor
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import timber.log.Timber

abstract class BaseActivity<VM : ViewModel<State>, State : Parcelable> :
    FragmentActivity(),
    OrientationRequestor {

    protected abstract val binding: ViewBinding
    protected abstract val viewModel: VM
    protected abstract val navigator: Navigator
    protected abstract val logTag: String

    private val navigatorHolder: NavigatorHolder by lazy { CoreDependencyComponent.coreDependenciesProvider.navigatorHolder }
    private val brandingStorage: BrandingStorage by lazy { CoreDependencyComponent.coreDependenciesProvider.brandingStorage }
    private val compositeDisposable = CompositeDisposable()

    protected open val overridePortraitOnly: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onCreate")
        setupScreenOrientation()
        // The theme is applied before setContentView so the inflated views pick up the branding
        // theme.
        setupTheme()
        setContentView(binding.root)
        setupBackPressed()
        initUI()
        subscribeToState()
        setupViewModel(savedInstanceState)
    }

    override fun setupScreenOrientation() {
        // When the portrait_only resource is false, the requested orientation is left untouched.
        // When it is true, subclasses that set overridePortraitOnly get full user rotation instead
        // of portrait.
        val isPortraitOnly = resources.getBoolean(R.bool.portrait_only)
        if (isPortraitOnly) {
            requestedOrientation = if (overridePortraitOnly) {
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    protected open fun setupTheme() {
        setTheme(brandingStorage.themeRes)
    }

    override fun lockScreenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onNewIntent: ${intent.data}")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onResume")
    }

    private fun setupBackPressed() {
        // The callback stays enabled, so back presses go to the view model rather than to the
        // default activity finish.
        onBackPressedDispatcher.addCallback {
            viewModel.onBackPressed()
        }
    }

    protected open fun setupViewModel(savedInstanceState: Bundle?) {
        // Setup runs only on first creation; after recreation the state comes back through
        // onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            viewModel.setup()
        }
    }

    protected open fun initUI() {}

    private fun subscribeToState() {
        // Rendering happens on the main thread. An error is logged and ends the subscription, so
        // no later states are rendered.
        viewModel.stateObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { render(it) }
            )
            .disposeOnDestroy()
    }

    protected open fun render(state: State) {}

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Paired with removeNavigator in onPause, so the holder has this activity's navigator only
        // between resume and pause.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * Returns the same disposable so the call can end a subscription chain.
     */
    protected fun Disposable.disposeOnDestroy() = apply {
        compositeDisposable.add(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onSaveInstanceState")
        viewModel.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onDestroy")
        super.onDestroy()
        // Disposed rather than cleared, so any disposable added after this point is disposed at
        // once.
        compositeDisposable.dispose()
    }
}
