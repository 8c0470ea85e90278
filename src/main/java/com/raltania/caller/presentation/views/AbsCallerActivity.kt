/*
 * Base activity for screens backed by a CallActionViewModel; after BaseActivity's own resume work,
 * every resume asks the view model to check call errors.
 */
package com.raltania.caller.presentation.views

import android.annotation.SuppressLint
import android.os.Parcelable
import com.raltania.caller.presentation.viewmodels.CallActionViewModel
import com.raltania.core.presentation.views.BaseActivity
import kotlinx.coroutines.FlowPreview

@FlowPreview
@SuppressLint("Registered")
abstract class AbsCallerActivity<VM : CallActionViewModel<State>, State : Parcelable> :
    BaseActivity<VM, State>() {

    override fun onResume() {
        super.onResume()
        viewModel.checkCallErrors()
    }
}
