/*
 * Shows one expense of an appointment and lets the user edit, create or delete it, with the view
 * model holding all the logic and state. createIntent packs the launch arguments into extras, and
 * the viewModels factory reads the same keys back to build ExpenseDetailViewModel. initUI forwards
 * every click and text edit to the view model, which publishes ExpenseDetailState objects that
 * render draws onto the bound layout. Dialog button presses and list item picks made over this
 * screen are also passed straight to the view model.
 */
package com.raltania.expenses.presentation.views

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setErrorOptional
import com.raltania.core.presentation.setHelperOptional
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextColorOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.R
import com.raltania.expenses.databinding.ExpensesActivityExpenseDetailBinding
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.presentation.states.ExpenseDetailState
import com.raltania.expenses.presentation.viewmodels.ExpenseDetailViewModel
import com.raltania.expenses.presentation.viewmodels.ExpenseDetailViewModelFactory
import com.github.terrakok.cicerone.Navigator

import java.math.BigDecimal

import kotlin.LazyThreadSafetyMode

/**
 * The two listener interfaces let message dialogs and item lists shown over this screen report
 * back here, and each report is then passed on to the view model.
 */
class ExpenseDetailActivity : BaseActivity<ExpenseDetailViewModel, ExpenseDetailState>(),
    MessageDialogFragment.OnDialogButtonClickListener, OnItemClickListener<SimpleItem> {
    /**
     * These keys are shared by createIntent and the factory in viewModel, so renaming one means
     * changing both places.
     */
    companion object {
        const val EXTRA_APPOINTMENT_ID = "appointment_id"
        const val EXTRA_EXPENSE_ID = "expense_id"
        const val EXTRA_CAN_EDIT_EXPENSES = "can_edit_expenses"
        const val EXTRA_DISTANCE_RULE_CONFIGURED = "distance_rule_configured"
        const val EXTRA_INTERPRETER_DISTANCE = "interpreter_distance"
        const val EXTRA_RESULT_KEY = "result_key"

        /**
         * Because expenseId and interpreterDistance are nullable, Kotlin passes them as
         * java.lang.Long and BigDecimal to the Serializable overload of putExtra, and null is
         * stored as-is. That is why the factory reads them back with getSerializableExtra and not
         * getLong.
         */
        fun createIntent(context: Context, appointmentId: Long, expenseId: Long?, canEditExpenses: Boolean, distanceRuleConfigured: Boolean, interpreterDistance: BigDecimal?, resultKey: String): Intent {
            return Intent(context, ExpenseDetailActivity::class.java).apply {
                putExtra(EXTRA_APPOINTMENT_ID, appointmentId)
                putExtra(EXTRA_EXPENSE_ID, expenseId)
                putExtra(EXTRA_CAN_EDIT_EXPENSES, canEditExpenses)
                putExtra(EXTRA_DISTANCE_RULE_CONFIGURED, distanceRuleConfigured)
                putExtra(EXTRA_INTERPRETER_DISTANCE, interpreterDistance)
                putExtra(EXTRA_RESULT_KEY, resultKey)
            }
        }
    }

    override val logTag: String = "ExpenseDetailActivity"

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * With NONE the lazy binding takes no lock, so it relies on the first access happening on one
     * thread, as UI setup does.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        ExpensesActivityExpenseDetailBinding.inflate(layoutInflater)
    }

    /**
     * The factory runs the first time viewModel is read, so the intent must already carry its
     * extras by then. requireNotNull only throws when the extras Bundle itself is null; a missing
     * key inside a present Bundle reads as 0 for getLong and false for getBoolean.
     */
    override val viewModel: ExpenseDetailViewModel by viewModels(
        factoryProducer = {
            val appointmentId = requireNotNull(intent.extras?.getLong(EXTRA_APPOINTMENT_ID))
            val expenseId = intent.getSerializableExtra(EXTRA_EXPENSE_ID) as? Long
            val canEditExpenses = requireNotNull(intent?.extras?.getBoolean(EXTRA_CAN_EDIT_EXPENSES))
            val distanceRuleConfigured = requireNotNull(intent?.extras?.getBoolean(EXTRA_DISTANCE_RULE_CONFIGURED))
            val interpreterDistance = intent.getSerializableExtra(EXTRA_INTERPRETER_DISTANCE) as? BigDecimal
            val resultKey = requireNotNull(intent.getStringExtra(EXTRA_RESULT_KEY))

            ExpenseDetailViewModelFactory(applicationContext, appointmentId, expenseId, canEditExpenses, distanceRuleConfigured, interpreterDistance, resultKey)
        }
    )

    /**
     * Taken from the shared core dependency provider and used only in render to load the author
     * photo and the attachment picture.
     */
    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    /**
     * Only wires input to the view model and sets nothing that depends on state. Both toggle
     * groups have a button that selects AMOUNT, so either group can switch back to a plain amount.
     */
    override fun initUI() {
        binding.apply {
            backImageButton.setOnSingleClickListener {
                viewModel.onBackPressed()
            }
            // The view model itself serves as the refresh listener, so a pull-to-refresh goes
            // straight to it.
            swipeRefreshLayout.setOnRefreshListener(viewModel)
            // The currency prefix and distance suffix are set once here and are not refreshed by
            // render.
            amountTextInputLayout.prefixText = viewModel.getCurrencySymbol()
            distanceTextInputLayout.suffixText = viewModel.getDistanceUnit()
            attachmentImageButton.setOnSingleClickListener {
                viewModel.onAttachmentClicked()
            }
            categoryLinearLayout.setOnSingleClickListener {
                viewModel.onCategoryClicked()
            }
            amountButton.setOnSingleClickListener {
                viewModel.onCalculationTypeSelected(ExpenseCalculationType.AMOUNT)
            }
            distanceButton.setOnSingleClickListener {
                viewModel.onCalculationTypeSelected(ExpenseCalculationType.DISTANCE)
            }
            travelTimeAmountButton.setOnSingleClickListener {
                viewModel.onCalculationTypeSelected(ExpenseCalculationType.AMOUNT)
            }
            travelTimeTimeButton.setOnSingleClickListener {
                viewModel.onCalculationTypeSelected(ExpenseCalculationType.TRAVEL_TIME)
            }
            travelTimeFrameLayout.setOnSingleClickListener {
                viewModel.onTravelTimeClicked()
            }
            // Every text change is sent to the view model, and render later writes that state's
            // text back through setTextOptional.
            amountTextInputEditText.setTextChangedListener {
                viewModel.onAmountTextChanged(it)
            }
            distanceTextInputEditText.setTextChangedListener {
                viewModel.onDistanceTextChanged(it)
            }
            noteTextInputEditText.setTextChangedListener {
                viewModel.onNoteTextChanged(it)
            }
            vendorTextInputEditText.setTextChangedListener {
                viewModel.onVendorTextChanged(it)
            }
            // The keyboard is hidden after the click has been handed to the view model.
            saveButton.setOnSingleClickListener {
                viewModel.onSaveClicked()
                saveButton.hideKeyboard()
            }
            deleteButton.setOnSingleClickListener {
                viewModel.onDeleteClicked()
                deleteButton.hideKeyboard()
            }
        }
    }

    /**
     * The base setup runs first. The activity is then given to the view model so it can ask for
     * permissions and register for activity callbacks.
     */
    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        viewModel.setupPermissionsRequester(this)
        viewModel.registerForActivityCallbacks(this)
    }

    /**
     * Redraws the whole screen from one state each time, so every view's text, error, enabled
     * state and visibility comes from the state and not from what was shown before.
     */
    override fun render(state: ExpenseDetailState) {
        binding.apply {
            // Author
            imageProvider.loadImage(
                photoImageView,
                state.createdByUserAccountImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL_HINT
            )
            fullNameTextView.setTextOptionalAndVisibility(state.createdByUserAccountFullName)
            // Attachment
            when {
                state.attachmentImageUri != null -> {
                    imageProvider.loadImage(
                        attachmentImageButton,
                        imageUri = state.attachmentImageUri.toString(),
                        imageType = ImageType.ATTACHMENT_BIG
                    )
                }
                state.hasReceipt && !state.removeUploadedReceipt -> {
                    if (!state.uploadedReceiptImageUrl.isNullOrEmpty()) {
                        imageProvider.loadImage(
                            attachmentImageButton,
                            imageUrl = state.uploadedReceiptImageUrl,
                            imageType = ImageType.ATTACHMENT_BIG
                        )
                    } else {
                        attachmentImageButton.setImageDrawable(ContextCompat.getDrawable(this@ExpenseDetailActivity, R.drawable.ic_baseline_attach_file_24))
                    }
                }
                else -> {
                    attachmentImageButton.setImageDrawable(ContextCompat.getDrawable(this@ExpenseDetailActivity, R.drawable.ic_baseline_add_photo_alternate_24))
                }
            }
            attachmentImageButton.setEnabledOptional(state.canEditExpenses)
            //Category
            categoryLinearLayout.setEnabledOptional(state.categoryViewEnabled)
            categoryTextInputLayout.setEnabledOptional(state.categoryViewEnabled)
            categoryTextInputEditText.setTextOptional(state.category?.name)
            categoryTextInputLayout.setErrorOptional(state.categoryError)
            // The category text and its end icon switch to hint colours whenever
            // categoryViewEnabled is false, so a locked category looks inactive.
            categoryTextInputEditText.setTextColorOptional(if (state.categoryViewEnabled) {
                ContextCompat.getColor(this@ExpenseDetailActivity, R.color.text_view_on_white)
            } else {
                ContextCompat.getColor(this@ExpenseDetailActivity, R.color.text_view_hint)
            })
            categoryTextInputLayout.setEndIconTintList(if (state.categoryViewEnabled) {
                ContextCompat.getColorStateList(this@ExpenseDetailActivity, R.color.image_primary_on_white)
            } else {
                ContextCompat.getColorStateList(this@ExpenseDetailActivity, R.color.image_hint)
            })
            //Vendor
            vendorTextInputLayout.setEnabledOptional(state.canEditExpenses)
            vendorTextInputEditText.setTextOptional(state.vendorText)
            vendorTextInputLayout.setErrorOptional(state.vendorError)
            //Calculation type
            toggleGroup.setVisibleOptional(state.calculationTypeViewVisible)
            toggleGroup.setEnabledOptional(true)
            // At most one of the two buttons is checked. When calculationType is TRAVEL_TIME,
            // amountButton and distanceButton are both left unchecked.
            amountButton.isChecked = state.calculationType == ExpenseCalculationType.AMOUNT
            distanceButton.isChecked = state.calculationType == ExpenseCalculationType.DISTANCE
            toggleGroup.setEnabledOptional(state.calculationTypeViewEnabled)
            amountButton.setEnabledOptional(state.calculationTypeViewEnabled)
            distanceButton.setEnabledOptional(state.calculationTypeViewEnabled)
            //Calculation type for travel time
            travelTimeToggleGroup.setVisibleOptional(state.travelTimeGroupVisible)
            travelTimeToggleGroup.setEnabledOptional(true)
            // The travel-time pair checks AMOUNT or TRAVEL_TIME, so a DISTANCE type leaves both
            // unchecked. Unlike the first group, these controls are enabled by
            // categoryViewEnabled.
            travelTimeAmountButton.isChecked = state.calculationType == ExpenseCalculationType.AMOUNT
            travelTimeTimeButton.isChecked = state.calculationType == ExpenseCalculationType.TRAVEL_TIME
            travelTimeToggleGroup.setEnabledOptional(state.categoryViewEnabled)
            travelTimeAmountButton.setEnabledOptional(state.categoryViewEnabled)
            travelTimeTimeButton.setEnabledOptional(state.categoryViewEnabled)
            //Amount
            amountTextInputLayout.setVisibleOptional(state.amountViewVisible)
            amountTextInputLayout.setEnabledOptional(state.amountViewEnabled)
            amountTextInputEditText.setTextOptional(state.amountText)
            amountTextInputLayout.setErrorOptional(state.amountError)
            //Distance
            distanceTextInputLayout.setVisibleOptional(state.distanceViewVisible)
            distanceTextInputLayout.setEnabledOptional(state.distanceViewEnabled)
            distanceTextInputEditText.setTextOptional(state.distanceText)
            distanceTextInputLayout.setErrorOptional(state.distanceError)
            //Round trip
            roundTripTextInputLayout.setVisibleOptional(state.roundTripViewVisible)
            // Travel time
            travelTimeFrameLayout.setVisibleOptional(state.travelTimeViewVisible)
            travelTimeTextInputEditText.setTextOptional(state.travelTimeText)
            travelTimeTextInputLayout.setHelperOptional(state.travelTimeHelperText)
            travelTimeTextInputLayout.setErrorOptional(state.travelTimeError)
            travelTimeFrameLayout.setEnabledOptional(state.categoryViewEnabled)
            travelTimeTextInputLayout.setEnabledOptional(state.categoryViewEnabled)
            // The text colour is picked by resource id first and then resolved, because
            // setTextColor needs a colour value and not an id.
            val textColor = if (state.categoryViewEnabled) R.color.edit_primary_text else R.color.edit_primary_text_hint
            travelTimeTextInputEditText.setTextColor(ContextCompat.getColor(this@ExpenseDetailActivity, textColor))
            //Notes
            noteTextInputLayout.setEnabledOptional(state.canEditExpenses)
            noteTextInputEditText.setTextOptional(state.noteText)
            noteTextInputLayout.setErrorOptional(state.noteError)
            //Buttons
            saveButton.setEnabledOptional(state.canEditExpenses)
            saveButton.setVisibleOptional(state.canEditExpenses)
            // The button label comes from viewModel.isNewExpense() and not from the state, so it
            // reads Create or Save apart from what the state holds.
            saveButton.setTextOptional(if (viewModel.isNewExpense()) getString(R.string.create) else getString(R.string.save))
            deleteButton.setEnabledOptional(state.canDelete)
            deleteButton.setVisibleOptional(state.canDelete)

            // Runs after every field has been set, so the loading flags are applied on top of the
            // field state on each render.
            renderLoadingViews(state)
        }
    }

    private fun renderLoadingViews(state: ExpenseDetailState) {
        binding.apply {
            // The card and the placeholder swap places, so while the placeholder is loading the
            // form stays hidden.
            cardView.setVisibleOptional(!state.loadingPlaceholderIsVisible)
            placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)
            swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)
            attachmentProgressBar.setVisibleOptional(state.loadingAttachmentIsVisible)
            saveButton.setLoadingOptional(state.loadingSaveExpenseIsVisible)
            deleteButton.setLoadingOptional(state.loadingDeleteExpenseIsVisible)
            // The travel-time field and its progress bar are shown in turn, so exactly one of them
            // is visible at a time.
            travelTimeTextInputLayout.setVisibleOptional(!state.loadingTravelTimeIsVisible)
            travelTimeProgressBar.setVisibleOptional(state.loadingTravelTimeIsVisible)
        }
    }

    /**
     * List picks go to the view model, which decides what the picked item means.
     */
    override fun onItemClicked(item: SimpleItem) {
        viewModel.onItemClicked(item)
    }

    /**
     * The dialog's tag is passed along so the view model can tell which of its dialogs was
     * confirmed.
     */
    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        viewModel.onDialogPositiveButtonClicked(dialogFragment.tag)
    }
}
