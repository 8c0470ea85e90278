/*
 * Base for screens that inflate a layout, route back presses to the view model and render every
 * state the view model emits. For each new view it adds a back callback, lets subclasses build
 * their UI, subscribes to stateObservable on the main thread, and calls setup() only on a fresh
 * start with no saved state. Saved state goes through the view model's save and restore hooks. The
 * state subscription lasts for one view and is dropped in onDestroyView, while other
 * disposeOnDestroy() subscriptions are kept until onDestroy.
 */
package com.raltania.core.presentation.views

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.raltania.core.data.log
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

abstract class BaseFragment<VM : ViewModel<State>, State : Parcelable>(
    @LayoutRes private val layoutRes: Int
) : Fragment() {

    protected abstract val logTag: String

    protected abstract val binding: ViewBinding

    protected abstract val viewModel: VM

    private val compositeDisposable = CompositeDisposable()

    private var stateDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    /**
     * Order matters: initUI runs before subscribeToState so views exist when render is first
     * called, and the subscription is in place before setup() runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("[$logTag].[${System.identityHashCode(this)}] onViewCreated")
        setupBackPressed()
        initUI()
        subscribeToState()
        setupViewModel(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onResume")
    }

    @CallSuper
    protected open fun initUI() {

    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed with the view, and a recreated view
     * does not stack a second one.
     */
    private fun setupBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
        }
    }

    /**
     * A non-null bundle means the fragment is being recreated, so setup() is skipped and the state
     * comes back through onRestoreInstanceState instead.
     */
    protected open fun setupViewModel(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            viewModel.setup()
        }
    }

    /**
     * An error is logged and ends the stream, and render gets no further states for this view.
     */
    private fun subscribeToState() {
        stateDisposable = viewModel.stateObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = Throwable::log,
                onNext = ::render
            )
            .disposeOnDestroy()
    }

    /**
     * Returns the same disposable so it can be kept, as subscribeToState does with
     * stateDisposable.
     */
    protected fun Disposable.disposeOnDestroy(): Disposable = apply {
        compositeDisposable.add(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The view model writes into outState before super saves the fragment's own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * CompositeDisposable.remove also disposes the subscription, so render stops with the view,
     * and clearing the field stops a second removal.
     */
    override fun onDestroyView() {
        stateDisposable?.let { compositeDisposable.remove(it) }
        stateDisposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("[$logTag].[${System.identityHashCode(this)}] onDestroy")
        // Other subscriptions made in onViewCreated stay active until the fragment itself is destroyed.
        // Once disposed, any later disposeOnDestroy() call disposes its subscription immediately.
        compositeDisposable.dispose()
    }

    protected abstract fun render(state: State)
}
