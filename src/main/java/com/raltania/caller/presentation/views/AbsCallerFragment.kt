/*
 * Fragment counterpart of the caller base activity: passes its layout resource to BaseFragment
 * and, after the base resume runs, has the view model check call errors on every resume.
 */
package com.raltania.caller.presentation.views

import android.os.Parcelable
import androidx.annotation.LayoutRes
import com.raltania.caller.presentation.viewmodels.CallActionViewModel
import com.raltania.core.presentation.views.BaseFragment
import kotlinx.coroutines.FlowPreview

@FlowPreview
abstract class AbsCallerFragment<VM : CallActionViewModel<State>, State : Parcelable>(
    @LayoutRes
    layoutRes: Int,
) : BaseFragment<VM, State>(layoutRes) {

    override fun onResume() {
        super.onResume()
        viewModel.checkCallErrors()
    }
}
