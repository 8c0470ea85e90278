/*
 * Base bottom sheet that wires a ViewModel's state stream into an abstract render method.
 * onViewCreated runs in a fixed order: it routes back presses to the ViewModel, calls the initUI
 * hook, subscribes to state, then lets setupViewModel start the ViewModel. Saving and restoring
 * instance state are delegated to the ViewModel. All subscriptions are collected in one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.raltania.core.presentation.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.raltania.core.data.log
import com.raltania.core.presentation.setOnBackPressedListener
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

abstract class BaseBottomSheetFragment<VM : ViewModel<State>, State : Parcelable>(
    @LayoutRes private val layoutRes: Int
) : BottomSheetDialogFragment() {

    private val compositeDisposable = CompositeDisposable()

    protected abstract val viewModel: VM
    protected abstract val binding: ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackPressed()
        initUI()
        // Subscribing before setup means states emitted during setup are observed even when the
        // stream does not replay them.
        subscribeToState()
        setupViewModel(savedInstanceState)
    }

    private fun setupBackPressed() {
        setOnBackPressedListener { viewModel.onBackPressed() }
    }

    /**
     * dialog is null before the dialog is created, and this method does nothing in that case.
     * skipCollapsed makes a downward drag from expanded go straight to hidden.
     */
    protected fun setupExpandedDialog() {
        dialog?.let {
            val behavior = BottomSheetBehavior.from(it.findViewById<ViewGroup>(R.id.design_bottom_sheet))
            behavior.halfExpandedRatio = 0.1F
            behavior.skipCollapsed = true
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    protected fun setupDraggableDialog(isDraggable: Boolean) {
        dialog?.let {
            val behavior = BottomSheetBehavior.from(it.findViewById<ViewGroup>(R.id.design_bottom_sheet))
            behavior.isDraggable = isDraggable
        }
    }

    protected open fun initUI() {
    }

    private fun subscribeToState() {
        viewModel.stateObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onNext = this::render, onError = Throwable::log)
            .disposeOnDestroy()
    }

    protected open fun setupViewModel(savedInstanceState: Bundle?) {
        // A null bundle means a fresh creation. On recreation, state comes back through
        // onViewStateRestored, which runs after onViewCreated.
        if (savedInstanceState == null) {
            viewModel.setup()
        }
    }

    protected abstract fun render(state: State)

    /**
     * Returns the receiver so it can end a subscription chain, as in subscribeToState.
     */
    protected fun Disposable.disposeOnDestroy(): Disposable {
        compositeDisposable.add(this)
        return this
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once disposed, a CompositeDisposable disposes any Disposable added later right away.
        compositeDisposable.dispose()
    }
}
