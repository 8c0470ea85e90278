/*
 * Runs the main screen: a toolbar, a side drawer and a bottom navigation bar, whose menus are
 * picked by the view model's profile type. initUI wires listeners that forward clicks to the view
 * model, and render writes each MainState back onto the views, checking the bottom item that
 * matches the current screen. Redial listening is started in onStart and stopped in onStop, and
 * onResume reports that the screen appeared. A theme refresh from the view model recreates the
 * activity. Dialog button and list item callbacks are also routed to the view model.
 */
package com.raltania.main.presentation.views

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.raltania.caller.presentation.dialogs.OnDemandAdvancedListener
import com.raltania.caller.presentation.views.AbsCallerActivity
import com.raltania.core.data.log
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.isInterpreter
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setCheckedOptional
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.raltania.main.R
import com.raltania.main.databinding.MainActivityBinding
import com.raltania.main.di.MainDependencyComponent
import com.raltania.main.presentation.dto.MainBottomScreen
import com.raltania.main.presentation.states.MainState
import com.raltania.main.presentation.viewmodels.MainViewModel
import com.raltania.main.presentation.viewmodels.MainViewModelFactory
import com.raltania.main.presentation.viewmodels.MainViewModelImpl
import com.github.terrakok.cicerone.Navigator
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.LazyThreadSafetyMode

/**
 * Implements the dialog button and list item listeners so that dialogs and lists shown over this
 * screen can call back into it.
 */
class MainActivity : AbsCallerActivity<MainViewModel, MainState>(),
    MessageDialogFragment.OnDialogButtonClickListener,
    OnItemClickListener<ListItem> {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    override val logTag = "MainActivity"

    /**
     * Fragments are placed in frameLayout, the same container the advanced options click reads its
     * current fragment from.
     */
    override val navigator: Navigator = RaltaniaNavigator(this, R.id.frameLayout)

    /**
     * The lazy value has no synchronization, so its first read must come from a single thread. The
     * layout is inflated on that first read.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) { MainActivityBinding.inflate(layoutInflater) }

    override val viewModel: MainViewModel by viewModels<MainViewModelImpl> { MainViewModelFactory() }

    private val imageProvider: ImageProvider by lazy { MainDependencyComponent.mainDependenciesProvider.imageProvider }
    /**
     * Only renderInterpreter reads this, so the notes item and its action view must be in the
     * interpreter drawer menu. That menu must be inflated before the first read, or findItem finds
     * nothing.
     */
    private val notesBadgeTextView by lazy {
        binding.navigationView.menu.findItem(R.id.menu_notes).actionView
            .findViewById<TextView>(R.id.badgeTextView)
    }
    /**
     * The account label sits in the drawer's first header view.
     */
    private val accountTextView by lazy { binding.navigationView.getHeaderView(0).findViewById<TextView>(R.id.accountTextView) }


    /**
     * Menus are inflated here, so this has to run before render looks up the drawer and bottom
     * menu items.
     */
    override fun initUI() {
        setupThemeUpdate()
        setupToolbar()
        setupNavigationView()
        setupBottomNavigationView()
    }

    private fun setupThemeUpdate() {
        // Each emission rebuilds the whole activity. An error is logged and ends the stream. The
        // subscription is disposed when the activity is destroyed.
        viewModel.refreshThemeObservable.subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onNext = { recreate() }, onError = { log(it) })
            .disposeOnDestroy()
    }

    private fun setupToolbar() = with(binding) {
        // The status view is shown only for interpreter profiles. It starts from isOnline() here,
        // and later changes arrive through render with animation.
        onlineStatusView.isVisible = viewModel.profileType.isInterpreter()
        onlineStatusView.setupIsOnline(viewModel.isOnline())
        onlineStatusView.setOnStatusClickListener { viewModel.onOnlineStatusClicked() }
        advancedOptionsImageButton.setOnSingleClickListener {
            // The click reaches the current fragment only if it implements
            // OnDemandAdvancedListener. Otherwise nothing happens.
            supportFragmentManager.findFragmentById(R.id.frameLayout)
                .let { it as? OnDemandAdvancedListener }
                ?.onAdvancedOptionsClicked()
        }
    }

    private fun setupNavigationView() = with(binding) {
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                // Runs on every drawer state change (dragging, settling or idle), not only on
                // open.
                navigationImageBadgeButton.hideKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) = Unit
            override fun onDrawerOpened(drawerView: View) = Unit
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
        })
        navigationImageBadgeButton.setOnSingleClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        navigationView.inflateMenu(getNavigationViewMenuRes())
        navigationView.setNavigationItemSelectedListener { menuItem ->
            viewModel.onNavigationViewItemClicked(menuItem)
            drawerLayout.closeDrawer(GravityCompat.START)
            // Returning false leaves the tapped drawer item unchecked. Selection is left to the
            // view model.
            false
        }
        accountTextView.setOnSingleClickListener { viewModel.onAccountClicked() }
    }

    @MenuRes
    private fun getNavigationViewMenuRes(): Int {
        // The when covers every ProfileType, so a new profile type needs its own menu branch here
        // and in the bottom menu lookup.
        return when (viewModel.profileType) {
            ProfileType.CLIENT -> R.menu.main_menu_navigation_client
            ProfileType.INTERPRETER -> R.menu.main_menu_navigation_interpreter
        }
    }

    private fun setupBottomNavigationView() {
        binding.bottomNavigationView.inflateMenu(getBottomNavigationViewMenuRes())
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            viewModel.onBottomNavigationViewItemClicked(menuItem)
            uncheckNavigationView(binding.navigationView.menu)
            // True marks the tapped bottom item as selected. Clearing the drawer checks first
            // leaves only one highlighted item across both menus.
            true
        }
    }

    // Group is made non-exclusive while clearing so every item can be unchecked
    private fun uncheckNavigationView(menu: Menu) {
        menu.setGroupCheckable(Menu.NONE, true, false)
        for (idx in 0 until menu.size()) {
            val item = menu.getItem(idx)
            item.isChecked = false
        }
        // Turns exclusive mode back on, so later checks again allow only one checked item in the
        // group.
        menu.setGroupCheckable(Menu.NONE, true, true)
    }

    @MenuRes
    private fun getBottomNavigationViewMenuRes(): Int {
        return when (viewModel.profileType) {
            ProfileType.CLIENT -> R.menu.main_menu_bottom_navigation_client
            ProfileType.INTERPRETER -> R.menu.main_menu_bottom_navigation_interpreter
        }
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        // Runs after super.setupViewModel, so the base class setup is done before the update
        // check.
        viewModel.checkUpdate(this)
    }

    override fun render(state: MainState): Unit = with(binding) {
        toolbarTitleTextView.setTextOptional(getString(state.mainBottomScreen.getTitleRes()))
        advancedOptionsImageButton.setVisibleOptional(state.advancedOptionsVisible)
        onlineStatusView.setOnlineStatusOptionalAnimated(state.isOnline)
        val logoImageView = navigationView.getHeaderView(0).findViewById<ImageView>(R.id.logoImageView)
        imageProvider.loadImage(logoImageView, state.logo)
        accountTextView.setVisibleOptional(state.membershipSelectorIsVisible)
        accountTextView.setEnabledOptional(state.membershipsSelectorEnabled)
        accountTextView.setTextOptional(state.membership.fullCompanyAccountName)
        // The drop arrow is shown only while the selector is enabled. Passing null removes any
        // arrow set by an earlier state.
        val drawable: Drawable? =
            if (state.membershipsSelectorEnabled) ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.ic_drop
            ) else null
        accountTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        versionTextView.setTextOptional(state.versionString)
        // The ?. skips the update when the bottom menu has no item with this id.
        bottomNavigationView.menu.findItem(R.id.menu_quick_dials)?.setVisibleOptional(state.quickDialsVisible)
        bottomNavigationView.menu.findItem(R.id.menu_quick_dials)?.setEnabledOptional(state.quickDialsIsEnabled)
        // The checked item follows state.mainBottomScreen. For example, ON_DEMAND checks
        // menu_on_demand and unchecks quick dials and appointments.
        bottomNavigationView.menu.findItem(R.id.menu_quick_dials)
            ?.setCheckedOptional(state.mainBottomScreen == MainBottomScreen.QUICK_DIALS)
        bottomNavigationView.menu.findItem(R.id.menu_on_demand)?.setEnabledOptional(state.onDemandIsEnabled)
        bottomNavigationView.menu.findItem(R.id.menu_on_demand)
            ?.setCheckedOptional(state.mainBottomScreen == MainBottomScreen.ON_DEMAND)
        bottomNavigationView.menu.findItem(R.id.menu_appointments)
            ?.setCheckedOptional(state.mainBottomScreen == MainBottomScreen.APPOINTMENTS)
        // Shared views are handled above. Only the parts that differ by profile are handled here.
        when (viewModel.profileType) {
            ProfileType.CLIENT -> renderClient(state)
            ProfileType.INTERPRETER -> renderInterpreter(state)
        }
    }

    private fun renderClient(state: MainState) = with(binding) {
        navigationView.menu.findItem(R.id.menu_billing)?.setVisibleOptional(state.billingIsVisible)
    }

    private fun renderInterpreter(state: MainState) = with(binding) {
        navigationView.menu.findItem(R.id.menu_accounts)?.setVisibleOptional(state.accountsIsVisible)
        navigationImageBadgeButton.setBadgeVisibleOptional(state.navigationBadgeVisible)
        // Reading this triggers the lazy lookup, so the interpreter drawer menu must already hold
        // the notes item.
        notesBadgeTextView.setTextOptionalAndVisibility(state.newNotesCountText)
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopListenRedial in onStop, so redial events are listened to only while the
        // activity is started.
        viewModel.startListenRedial()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onMainScreenAppear(this)
    }

    override fun onStop() {
        // Listening stops before super.onStop runs.
        viewModel.stopListenRedial()
        super.onStop()
    }

    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        // Only the positive button has its own action, which restarts the app for the update. The
        // negative and neutral buttons fall back to the interface's default handling.
        viewModel.onAppUpdateRestartButtonClicked()
    }

    override fun onNegativeButtonClick(fragment: DialogFragment) {
        super<MessageDialogFragment.OnDialogButtonClickListener>.onNegativeButtonClick(fragment)
    }

    override fun onNeutralButtonClick(fragment: DialogFragment) {
        super<MessageDialogFragment.OnDialogButtonClickListener>.onNeutralButtonClick(fragment)
    }

    override fun onItemClicked(item: ListItem) {
        // List item clicks go straight to the view model without any handling here.
        viewModel.onItemClicked(item)
    }

}
