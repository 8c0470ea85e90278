/*
 * Hosts the accounts screen. initUI wires the back button, pull-to-refresh and the membership list
 * to the view model, and render redraws those views from a given AccountsState. The view model is
 * also the swipe layout's refresh listener, so pulling down calls its onRefresh, and it reports
 * the results back through state fields read by render.
 */
package com.raltania.accounts.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.accounts.databinding.AccountsActivityAccountsBinding
import com.raltania.accounts.presentation.adapters.AccountsAdapter
import com.raltania.accounts.presentation.states.AccountsState
import com.raltania.accounts.presentation.viewmodels.AccountsViewModel
import com.raltania.accounts.presentation.viewmodels.AccountsViewModelFactory
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.views.BaseActivity
import com.github.terrakok.cicerone.Navigator

class AccountsActivity : BaseActivity<AccountsViewModel, AccountsState>() {

    override val logTag = "AccountsActivity"

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be first read on one thread
     * only.
     */
    override val binding: AccountsActivityAccountsBinding by lazy(LazyThreadSafetyMode.NONE) {
        AccountsActivityAccountsBinding.inflate(layoutInflater)
    }

    /**
     * Obtained through the Android viewModels delegate with this factory, so the instance is
     * scoped to the activity and survives configuration changes.
     */
    override val viewModel: AccountsViewModel by viewModels {
        AccountsViewModelFactory()
    }

    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    private val accountsAdapter by lazy { AccountsAdapter(imageProvider) }

    override fun initUI(): Unit = with(binding) {
        toolbarBackImageButton.setOnSingleClickListener { viewModel.onBackPressed() }

        // Accepted directly because AccountsViewModel extends
        // SwipeRefreshLayout.OnRefreshListener.
        swipeRefreshLayout.setOnRefreshListener(viewModel)

        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AccountsActivity)
            adapter = accountsAdapter
        }
    }

    override fun render(state: AccountsState) = with(binding) {
        placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)
        swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)

        // While the placeholder spins, the information card and the list are hidden. The refresh
        // spinner does not affect them, so a refresh keeps the old content on screen.
        informationCardView.setVisibleOptional(!state.loadingPlaceholderIsVisible)
        informationTextView.setTextOptional(state.informationText)

        recyclerView.setVisibleOptional(!state.loadingPlaceholderIsVisible)
        accountsAdapter.setItemsOptional(state.memberships)
    }

    companion object {

        /**
         * Builds an explicit intent for this activity; callers start it themselves.
         */
        fun createIntent(context: Context) = Intent(context, AccountsActivity::class.java)
    }
}
