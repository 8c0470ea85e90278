/*
 * Drives the screen for viewing, creating, editing and deleting one expense of an appointment,
 * keeping every screen value in an immutable ExpenseDetailState that each handler replaces through
 * copy. Existing expenses are loaded through ExpenseDetailInteractor, while new ones are prefilled
 * with the current profile as author, and each text, category, calculation type or receipt change
 * is written into state as the user acts. Receipt pictures come from camera or gallery launchers
 * and from a permission requester, and the view must register both before the attachment menu is
 * used; uploaded receipts are fetched and handed to the system DownloadManager. A picked travel
 * time is turned into an amount by the interactor, and saving sends only the field that matches
 * the chosen calculation type, then exits with a result text for the caller.
 */
package com.raltania.expenses.presentation.viewmodels

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.domain.mappers.NumberMapper
import com.raltania.core.navigation.screens.ErrorDialogScreen
import com.raltania.core.navigation.screens.ImagePreviewScreen
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.navigation.screens.SimpleListScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.formatHHmm
import com.raltania.core.presentation.formatReadable
import com.raltania.core.presentation.fullName
import com.raltania.core.presentation.formatters.NumberFormatter
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.permissions.CameraAndExternalStoragePermissionRequester
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.expenses.R
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.raltania.expenses.domain.errors.TravelTimeLimitError
import com.raltania.expenses.domain.interactors.ExpenseDetailInteractor
import com.raltania.expenses.navigation.ExpensesScreen
import com.raltania.expenses.presentation.states.ExpenseDetailState
import com.google.android.material.timepicker.MaterialTimePicker
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.math.BigDecimal
import java.time.Duration

/**
 * The initial state holds only the constructor inputs, and interpreterDistance is preformatted as
 * distance text, or left empty when it is null. Everything else is filled by setup(), which the
 * view has to call to either load the expense or set the author.
 */
class ExpenseDetailViewModelImpl(
    context: Context,
    private val expenseDetailInteractor: ExpenseDetailInteractor,
    private val fileProvider: FileProvider,
    private val resourceProvider: ResourceProvider,
    private val numberFormatter: NumberFormatter,
    private val numberMapper: NumberMapper,
    private val appointmentId: Long,
    expenseId: Long?,
    canEditExpenses: Boolean,
    distanceRuleConfigured: Boolean,
    interpreterDistance: BigDecimal?,
    private val resultKey: String
) : BaseViewModel<ExpenseDetailState>(
    ExpenseDetailState(
        appointmentId = appointmentId,
        expenseId = expenseId,
        canEditExpenses = canEditExpenses,
        distanceRuleConfigured = distanceRuleConfigured,
        distanceText = interpreterDistance?.let { numberFormatter.format(it) } ?: ""
    )
), ExpenseDetailViewModel, CameraAndExternalStoragePermissionRequester.OnPermissionRequestListener {

    // Used only by handleReceipt to enqueue the download of an uploaded receipt.
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // Set by setupPermissionsRequester; the attachment menu items for taking a photo or
    // downloading read it, so tapping them before that call throws
    // UninitializedPropertyAccessException.
    private lateinit var cameraAndExternalStoragePermissionRequester: CameraAndExternalStoragePermissionRequester
    // Both launchers stay null until registerForActivityCallbacks runs, and their launch calls are
    // null-safe, so picking a photo before registration does nothing.
    private var takePhotoLauncher: ActivityResultLauncher<Uri>? = null
    private var choosePhotoLauncher: ActivityResultLauncher<String>? = null

    override fun getCurrencySymbol() = expenseDetailInteractor.currencySettings.symbol

    override fun getDistanceUnit() = expenseDetailInteractor.distanceSettings.code

    // expenseId is null only for an expense that has not been saved yet; handleExpense fills it
    // from a loaded expense, and saving does not change it, so the result text in onSaveClicked
    // can still tell creation from editing.
    override fun isNewExpense() = state.expenseId == null

    // Must run before any attachment item that needs a permission is tapped, because this
    // ViewModel is the listener that receives the grant in onPermissionGranted.
    override fun setupPermissionsRequester(activity: FragmentActivity) {
        this.cameraAndExternalStoragePermissionRequester =
            CameraAndExternalStoragePermissionRequester(activity, this)
    }

    // Two ways in: with an id, the expense is fetched on IO and mapped by handleExpense, with a
    // load snackbar on failure; without one, the current profile is copied in as the author of the
    // expense being created.
    override fun setup() {
        if (state.expenseId != null) {
            state.expenseId?.let { id ->
                expenseDetailInteractor.getExpense(id)
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe { updatePlaceholderLoading(isVisible = true) }
                    .doOnTerminate { updatePlaceholderLoading(isVisible = false) }
                    .doOnError { showSnackbar(R.string.expenses_expense_detail_error_load) }
                    .subscribeBy(
                        onError = ::handleError,
                        onSuccess = ::handleExpense
                    )
                    .disposeOnCleared()
            }
        } else {
            expenseDetailInteractor.profile.let { profile ->
                state = state.copy(
                    createdByUserAccountId = profile.userAccountId,
                    createdByUserAccountFullName = profile.fullName,
                    createdByUserAccountImageKey = profile.imageKey
                )
            }
        }
    }

    // Shows the full-screen placeholder used for the first load, as opposed to the pull-to-refresh
    // indicator that updateRefreshLoading controls.
    private fun updatePlaceholderLoading(isVisible: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = isVisible)
    }

    // Resolves the string resource first and routes the text to a snackbar screen under
    // SNACKBAR_SCREEN_KEY.
    private fun showSnackbar(@StringRes textRes: Int) {
        router.navigateTo(
            SnackbarScreen(
                SNACKBAR_SCREEN_KEY,
                resourceProvider.getString(textRes)
            )
        )
    }

    // Replaces every editable field with server values and clears any local picture and pending
    // receipt removal, so a refresh throws away receipt changes that were not saved. Amount and
    // distance are formatted for display, and a missing vendor or note becomes an empty string.
    private fun handleExpense(expense: ExpenseDetails) {
        state = state.copy(
            expenseId = expense.main.id,
            appointmentId = expense.appointmentId,
            expenseDetails = expense,
            autoCalculated = expense.main.autoCalculated,
            createdByUserAccountId = expense.main.createdByUserAccountId,
            createdByUserAccountFullName = if (expense.main.autoCalculated) {
                // Auto-calculated expenses show a generic label instead of the stored author name.
                resourceProvider.getString(R.string.system_generated)
            } else {
                expense.main.createdByUserAccountFullName
            },
            createdByUserAccountImageKey = expense.main.createdByUserAccountImageKey,
            roundTrip = expense.roundTrip,
            hasReceipt = expense.hasReceipt,
            distanceRuleConfigured = expense.distanceRuleConfigured,
            calculationType = ExpenseCalculationType.getExpenseCalculationTypeByExpenseDetails(
                expense
            ),
            attachmentImageUri = null,
            uploadedReceiptImageUrl = expense.main.receiptImageUrl,
            removeUploadedReceipt = false,
            vendorText = expense.main.vendor ?: "",
            category = expense.main.category,
            amountText = numberFormatter.format(expense.main.amount),
            distanceText = expense.main.distance?.let { numberFormatter.format(it) } ?: "",
            noteText = expense.main.note ?: "",
            travelTimeDuration = expense.travelTime,
            travelTimeText = expense.travelTime?.formatReadable() ?: ""
        )
        // Runs after the copy because, when both travel time and its calculation exist, it
        // overwrites amountText with the calculated amount and builds the helper text from the
        // expense's limits.
        updateTravelTime(
            expense.travelTime,
            expense.travelTimeCalculation,
            minTravelTime = expense.minTravelTime,
            maxTravelTime = expense.maxTravelTime
        )
    }

    // Same request as setup() but drives the refresh indicator rather than the placeholder; for a
    // new expense there is nothing to reload, so it does nothing.
    override fun onRefresh() {
        if (state.expenseId != null) {
            state.expenseId?.let { id ->
                expenseDetailInteractor.getExpense(id)
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe { updateRefreshLoading(isLoading = true) }
                    .doOnTerminate { updateRefreshLoading(isLoading = false) }
                    .doOnError { showSnackbar(R.string.expenses_expense_detail_error_load) }
                    .subscribeBy(
                        onError = ::handleError,
                        onSuccess = ::handleExpense
                    )
                    .disposeOnCleared()
            }
        }
    }

    private fun updateRefreshLoading(isLoading: Boolean) {
        state = state.copy(loadingRefreshIsVisible = isLoading)
    }

    // Both the category list and the attachment menu report here. Category items carry their
    // ExpenseCategory as value, while attachment items are built without one, so the value type
    // decides the branch even if a category id equals an attachment item id.
    override fun onItemClicked(item: SimpleItem) {
        val value = item.value
        if (value is ExpenseCategory) {
            updateCategory(category = value)
        } else {
            onSelectAttachmentItemClicked(item)
        }
    }

    // Picking a distance-calculated category clears the amount, since the amount comes from the
    // distance; any other category clears the distance and keeps the amount. Either way the
    // category error is cleared.
    private fun updateCategory(category: ExpenseCategory) {
        state = state.copy(
            category = category,
            categoryError = null,
            // switching to a specific distance category
            amountText = if (category.distanceCalculated) "" else state.amountText,
            // cleaning distance value for common categories
            distanceText = if (category.distanceCalculated) state.distanceText else ""
        )
    }

    // Taking a photo and downloading both go through a permission request first, and the actual
    // work continues in onPermissionGranted; the gallery launcher needs no permission here.
    private fun onSelectAttachmentItemClicked(item: SimpleItem) {
        when (item.id) {
            TAKE_PHOTO_ITEM_ID -> {
                cameraAndExternalStoragePermissionRequester.requestCameraPermissions()
            }
            CHOOSE_FROM_GALLERY_ITEM_ID -> {
                choosePhotoLauncher?.launch("image/*")
            }
            OPEN_ITEM_ID -> {
                // A local picture not yet uploaded is previewed in place; otherwise the uploaded
                // receipt is downloaded, which needs storage permission first.
                if (state.attachmentImageUri != null) {
                    router.navigateTo(
                        ImagePreviewScreen(
                            title = resourceProvider.getString(R.string.receipt),
                            imageUri = state.attachmentImageUri.toString(),
                            imageType = ImageType.ATTACHMENT_FULL_SIZE
                        )
                    )
                } else {
                    cameraAndExternalStoragePermissionRequester.requestExternalStoragePermissions()
                }
            }
            REMOVE_ITEM_ID -> {
                // Removing always drops the local picture, but it only flags a server-side removal
                // when the expense already has an uploaded receipt.
                state = state.copy(
                    attachmentImageUri = null,
                    removeUploadedReceipt = state.hasReceipt
                )
            }
        }
    }

    // The granted set is compared as a whole, so only a set holding exactly CAMERA or exactly
    // WRITE_EXTERNAL_STORAGE triggers an action; any other set is ignored.
    override fun onPermissionGranted(permissions: Set<String>) {
        when (permissions) {
            setOf(Manifest.permission.CAMERA) -> {
                takePicture()
            }
            setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                downloadReceipt()
            }
        }
    }

    // The TakePicture contract only reports success as a boolean, so the target Uri is kept in
    // state before launching for the result callback to read back.
    private fun takePicture() {
        val photoUri = fileProvider.getCameraImageUri()
        state = state.copy(
            takePictureUri = photoUri
        )
        takePhotoLauncher?.launch(photoUri)
    }

    // Uses the Activity Result API, so this has to be called while the activity is being created,
    // before it reaches STARTED. Both callbacks end in onPhotoReceived, and a cancelled camera or
    // gallery pick leaves state unchanged.
    override fun registerForActivityCallbacks(activity: ComponentActivity) {
        takePhotoLauncher =
            activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { isSavedInPictureUri ->
                if (isSavedInPictureUri) {
                    state.takePictureUri?.let { onPhotoReceived(it) }
                }
            }
        choosePhotoLauncher =
            activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) {
                    onPhotoReceived(uri)
                }
            }
    }

    // Asks the interactor for the receipt's file description (url and name) and hands it to
    // handleReceipt; for an unsaved expense there is nothing to download, so it does nothing.
    private fun downloadReceipt() {
        state.expenseId?.let { expenseId ->
            expenseDetailInteractor.getExpenseReceipt(expenseId)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateAttachmentLoading(isLoading = true) }
                .doOnTerminate { updateAttachmentLoading(isLoading = false) }
                .doOnError { showSnackbar(R.string.expenses_expense_detail_error_load) }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = ::handleReceipt
                )
                .disposeOnCleared()
        }
    }

    private fun updateAttachmentLoading(isLoading: Boolean) {
        state = state.copy(loadingAttachmentIsVisible = isLoading)
    }

    // Enqueues a system download of the receipt into the public Downloads folder under its own
    // name, with a notification shown when it finishes. Any exception from parsing the url or
    // building and enqueuing the request is caught by runCatching and passed to handleError
    // instead of crashing.
    private fun handleReceipt(fileDescription: FileDescription) {
        runCatching {
            val request = DownloadManager.Request(Uri.parse(fileDescription.url))
            request.setTitle(fileDescription.name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileDescription.name
                )
                .also(downloadManager::enqueue)
        }.onFailure(::handleError)
    }

    // The picked or captured Uri is run through FileProvider.handleImageUri without center
    // cropping; when that returns null the previous attachment stays in place.
    private fun onPhotoReceived(uri: Uri) {
        fileProvider.handleImageUri(uri, centerCrop = false)?.let { imageUri ->
            state = state.copy(
                attachmentImageUri = imageUri
            )
        }
    }

    // Each text change clears that field's validation error, so an error from a failed save
    // disappears as soon as the user edits the field.
    override fun onAmountTextChanged(amount: String) {
        state = state.copy(amountText = amount, amountError = null)
    }

    override fun onDistanceTextChanged(distance: String) {
        state = state.copy(distanceText = distance, distanceError = null)
    }

    override fun onNoteTextChanged(note: String) {
        state = state.copy(noteText = note, noteError = null)
    }

    // Prefills the time picker from the current travel time, split into hours and leftover
    // minutes, for example 95 minutes gives hour 1 and minute 35; with no travel time the picker
    // opens at 0:15.
    override fun onTravelTimeClicked() {
        val hour = state.travelTimeDuration?.toHours()?.toInt() ?: DEFAULT_HOUR
        val minute =
            state.travelTimeDuration?.toMinutes()?.rem(60)?.toInt()
                ?: DEFAULT_MINUTE
        router.navigateTo(
            ExpensesScreen.ExpenseTravelTimeDialogScreen(
                hour,
                minute,
                this::createTravelTimePositiveButtonClickListener
            )
        )
    }

    // Converts the picker to minutes, for example 1 h 30 min gives 90. A new expense has no limits
    // locally, so the server checks them; an existing one is checked here first.
    private fun createTravelTimePositiveButtonClickListener(timePicker: MaterialTimePicker) {
        val newTravelTimeDuration =
            Duration.ofMinutes(timePicker.hour * 60 + timePicker.minute.toLong())
        if (isNewExpense()) {
            requestTimeCalculationExpenseCreate(state.appointmentId, newTravelTimeDuration)
        } else {
            state.expenseDetails?.let { expenseDetails ->
                val minTravelTime = expenseDetails.minTravelTime ?: Duration.ofMinutes(1)
                val maxTravelTime = expenseDetails.maxTravelTime
                // The range is only checked when a maximum exists; with minimum 1 and maximum 120
                // minutes, picking 150 fails and shows the limit error without calling the server,
                // while 90 passes.
                val isLimitFailed = if (maxTravelTime != null) {
                    minTravelTime.toMinutes() > newTravelTimeDuration.toMinutes()
                        || newTravelTimeDuration.toMinutes() > maxTravelTime.toMinutes()
                } else {
                    false
                }
                if (maxTravelTime != null && isLimitFailed) {
                    updateTravelTimeError(minTravelTime, maxTravelTime)
                } else {
                    requestTimeCalculationExpenseEdit(expenseDetails, newTravelTimeDuration)
                }
            }
        }
    }

    // Used for unsaved expenses: the server computes the calculation from the appointment and
    // reports its limits, either in the result or as TravelTimeLimitError when the time is out of
    // range.
    private fun requestTimeCalculationExpenseCreate(appointmentId: Long, travelTime: Duration) {
        expenseDetailInteractor.getTravelTimeCalculation(appointmentId, travelTime)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateTravelTimeLoading(isLoading = true) }
            .doOnTerminate { updateTravelTimeLoading(isLoading = false) }
            .subscribeBy(
                onError = { throwable ->
                    if (throwable is TravelTimeLimitError) {
                        // The limits come with the error, so the message names the allowed range.
                        updateTravelTimeError(
                            minTravelTime = throwable.minTravelTime,
                            maxTravelTime = throwable.maxTravelTime
                        )
                    } else {
                        // Any other failure gets a generic error dialog instead of the shared
                        // handleError path.
                        showTimeCalculationErrorDialog()
                    }
                },
                onSuccess = { extendedDetails ->
                    updateTravelTime(
                        travelTime,
                        extendedDetails.travelTimeCalculation,
                        minTravelTime = extendedDetails.minTravelTime,
                        maxTravelTime = extendedDetails.maxTravelTime
                    )
                }
            )
            .disposeOnCleared()
    }

    private fun updateTravelTimeLoading(isLoading: Boolean) {
        state = state.copy(loadingTravelTimeIsVisible = isLoading)
    }

    // Does nothing unless both the duration and its calculation are known, so a calculation type
    // switch before any time was picked leaves the fields untouched. On success the amount field
    // shows the calculated amount and the travel time error is cleared.
    private fun updateTravelTime(
        travelTime: Duration?,
        travelTimeCalculation: TravelTimeCalculation?,
        minTravelTime: Duration?,
        maxTravelTime: Duration?
    ) {
        if (travelTime != null && travelTimeCalculation != null) {
            val formattedDuration = travelTime.formatReadable()
            val formattedAmount = numberFormatter.format(travelTimeCalculation.amount)
            state = state.copy(
                amountText = formattedAmount,
                travelTimeCalculation = travelTimeCalculation,
                travelTimeDuration = travelTime,
                travelTimeText = formattedDuration,
                travelTimeHelperText = resourceProvider.getString(
                    R.string.expenses_expense_detail_by_time_calculation,
                    formattedDuration,
                    getCurrencySymbol(),
                    travelTimeCalculation.rate,
                    resourceProvider.getString(travelTimeCalculation.timeUnit.titleRes),
                    getCurrencySymbol(),
                    formattedAmount,
                    (minTravelTime ?: Duration.ofMinutes(1))
                        .formatReadable(),
                    maxTravelTime?.formatReadable()
                        ?: resourceProvider.getString(R.string.not_set)
                ),
                travelTimeError = ""
            )
        }
    }

    // Only sets the error text; the previous duration, amount and calculation stay as they were.
    private fun updateTravelTimeError(minTravelTime: Duration, maxTravelTime: Duration) {
        val errorText = resourceProvider.getString(
            R.string.expenses_expense_detail_by_time_calculation_limit_error,
            minTravelTime.formatReadable(),
            maxTravelTime.formatReadable()
        )
        state = state.copy(travelTimeError = errorText)
    }

    private fun showTimeCalculationErrorDialog() {
        router.navigateTo(
            ErrorDialogScreen(
                errorMessage = resourceProvider.getString(
                    R.string.expenses_expense_detail_by_time_calculation_error
                )
            )
        )
    }

    // Used for saved expenses after the local limit check; the limits shown in the helper text
    // come from the loaded expense rather than the response.
    private fun requestTimeCalculationExpenseEdit(
        expenseDetails: ExpenseDetails,
        travelTime: Duration
    ) {
        expenseDetailInteractor.getTravelTimeCalculation(expenseDetails, travelTime)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateTravelTimeLoading(isLoading = true) }
            .doOnTerminate { updateTravelTimeLoading(isLoading = false) }
            .subscribeBy(
                onError = { showTimeCalculationErrorDialog() },
                onSuccess = { travelTimeCalculation ->
                    updateTravelTime(
                        travelTime,
                        travelTimeCalculation,
                        minTravelTime = expenseDetails.minTravelTime,
                        maxTravelTime = expenseDetails.maxTravelTime
                    )
                }
            )
            .disposeOnCleared()
    }

    // Like the other text handlers, stores the raw text and clears the vendor error.
    override fun onVendorTextChanged(vendor: String) {
        state = state.copy(vendorText = vendor, vendorError = null)
    }

    // A receipt counts as present when an uploaded one is not marked for removal, or when a local
    // picture is attached; then the menu offers download, plus remove only if the user may edit
    // expenses. Otherwise it offers taking a photo or choosing one from the gallery.
    override fun onAttachmentClicked() {
        if ((state.hasReceipt && !state.removeUploadedReceipt) || state.attachmentImageUri != null) {
            router.navigateTo(
                SimpleListScreen(
                    title = resourceProvider.getString(
                        R.string.receipt
                    ),
                    items = listOf(
                        SimpleItem(
                            id = OPEN_ITEM_ID,
                            name = resourceProvider.getString(R.string.download)
                        )
                    ) + if (state.canEditExpenses) listOf(
                        SimpleItem(
                            id = REMOVE_ITEM_ID,
                            name = resourceProvider.getString(R.string.remove),
                            textColorRes = R.color.view_error
                        )
                    ) else emptyList()
                )
            )
        } else {
            router.navigateTo(
                SimpleListScreen(
                    title = resourceProvider.getString(R.string.set_receipt_picture),
                    items = listOf(
                        SimpleItem(
                            id = TAKE_PHOTO_ITEM_ID,
                            name = resourceProvider.getString(R.string.take_photo)
                        ),
                        SimpleItem(
                            id = CHOOSE_FROM_GALLERY_ITEM_ID,
                            name = resourceProvider.getString(R.string.choose_from_gallery)
                        )
                    )
                )
            )
        }
    }

    // Distance-calculated categories are only listed when a distance rule is configured. Each item
    // carries the category as value so onItemClicked can tell it from attachment items.
    override fun onCategoryClicked() {
        val data = expenseDetailInteractor.expenseCategories
            .filter { !(!state.distanceRuleConfigured && it.distanceCalculated) }
            .map { category ->
                SimpleItem(category.id, category.name, value = category)
            }
        router.navigateTo(
            SimpleListScreen(
                resourceProvider.getString(R.string.expenses_category_select_title),
                data
            )
        )
    }

    // Switching to travel time reapplies any stored calculation, so the amount text shows the
    // calculated amount again after another type changed it.
    override fun onCalculationTypeSelected(calculationType: ExpenseCalculationType) {
        state = state.copy(calculationType = calculationType)
        if (calculationType == ExpenseCalculationType.TRAVEL_TIME) {
            updateTravelTime(
                state.travelTimeDuration,
                state.travelTimeCalculation,
                minTravelTime = state.expenseDetails?.minTravelTime,
                maxTravelTime = state.expenseDetails?.maxTravelTime
            )
        }
    }

    // Only the field that matches the calculation type is sent, and the others go as empty
    // strings. Amount and distance are normalized through NumberMapper, so unparseable text
    // becomes an empty string for the interactor to reject. A missing travel time is sent as zero
    // in HH:mm form.
    override fun onSaveClicked() {
        val amountText = if (state.calculationType == ExpenseCalculationType.AMOUNT) {
            numberMapper.mapToBigDecimal(state.amountText)?.toString() ?: ""
        } else {
            ""
        }
        val distanceText = if (state.calculationType == ExpenseCalculationType.DISTANCE) {
            numberMapper.mapToBigDecimal(state.distanceText)?.toString() ?: ""
        } else {
            ""
        }
        val travelTimeText = if (state.calculationType == ExpenseCalculationType.TRAVEL_TIME) {
            val duration = state.travelTimeDuration ?: Duration.ZERO
            duration.formatHHmm()
        } else {
            ""
        }
        expenseDetailInteractor.saveExpense(
            SaveExpenseDto(
                id = state.expenseId,
                amountText = amountText,
                appointmentId = appointmentId,
                attachmentUri = state.attachmentImageUri,
                hasReceipt = state.hasReceipt,
                calculationType = state.calculationType,
                category = state.category,
                distanceText = distanceText,
                travelTimeText = travelTimeText,
                note = state.noteText,
                removeUploadedReceipt = state.removeUploadedReceipt,
                vendor = state.vendorText
            )
        )
            // the interactor subscribes on its own schedulers
            .observeOnMain()
            .doOnSubscribe { updateSaveLoading(isLoading = true) }
            .doOnTerminate { updateSaveLoading(isLoading = false) }
            .subscribeBy(
                onError = { throwable ->
                    if (throwable is TextValidationError) {
                        // Fields without an entry in the map become null, so errors from an
                        // earlier save attempt are cleared.
                        val errors = throwable.errorsMap
                        val amountError = errors[TextType.AMOUNT]
                        val categoryError = errors[TextType.CATEGORY]
                        val distanceError = errors[TextType.DISTANCE]
                        val travelTimeError = errors[TextType.TRAVEL_TIME]
                        state = state.copy(
                            amountError = amountError,
                            distanceError = distanceError,
                            travelTimeError = travelTimeError,
                            categoryError = categoryError
                        )
                    } else {
                        // Errors other than field validation go to the shared handler.
                        handleError(throwable)
                    }
                },
                onComplete = {
                    val resultText = resourceProvider.getString(
                        if (isNewExpense()) {
                            R.string.expenses_expense_detail_expense_created
                        } else {
                            R.string.expenses_expense_detail_expense_saved
                        }
                    )
                    exitWithResultText(resultText)
                }
            )
            .disposeOnCleared()
    }

    // The result is sent under resultKey before leaving, so the previous screen can show the
    // created, saved or deleted message.
    private fun exitWithResultText(resultText: String) {
        router.sendResult(resultKey, resultText)
        router.exit()
    }

    private fun updateSaveLoading(isLoading: Boolean) {
        state = state.copy(loadingSaveExpenseIsVisible = isLoading)
    }

    // Opens a confirmation dialog keyed by DELETE_DIALOG_SCREEN_KEY; nothing is deleted until its
    // positive button reports back through onDialogPositiveButtonClicked.
    override fun onDeleteClicked() {
        router.navigateTo(
            MessageDialogScreen(
                DELETE_DIALOG_SCREEN_KEY,
                title = resourceProvider.getString(R.string.expenses_expense_detail_delete_expense_dialog_title),
                message = resourceProvider.getString(R.string.expenses_expense_detail_delete_expense_dialog_message),
                positiveButtonText = resourceProvider.getString(R.string.delete),
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    // The key identifies which dialog answered; any other key, or null, is ignored.
    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        when (screenKey) {
            DELETE_DIALOG_SCREEN_KEY -> {
                deleteExpense()
            }
        }
    }

    // An unsaved expense has no id, so nothing is sent; on success the screen exits with the
    // deleted message.
    private fun deleteExpense() {
        state.expenseId?.let { expenseId ->
            expenseDetailInteractor.deleteExpense(expenseId)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateDeleteExpenseLoading(isLoading = true) }
                .doOnTerminate { updateDeleteExpenseLoading(isLoading = false) }
                .subscribeBy(
                    onError = ::handleError,
                    onComplete = {
                        val resultText =
                            resourceProvider.getString(R.string.expenses_expense_detail_expense_deleted)
                        exitWithResultText(resultText)
                    }
                )
                .disposeOnCleared()
        }
    }

    private fun updateDeleteExpenseLoading(isLoading: Boolean) {
        state = state.copy(loadingDeleteExpenseIsVisible = isLoading)
    }

    // The item ids must differ from each other because onSelectAttachmentItemClicked matches on
    // them; DEFAULT_HOUR and DEFAULT_MINUTE set the time picker to 0:15 when no travel time is
    // set.
    private companion object {
        const val DELETE_DIALOG_SCREEN_KEY = "delete_dialog"
        const val SNACKBAR_SCREEN_KEY = "snackbar"
        const val TAKE_PHOTO_ITEM_ID = 4
        const val CHOOSE_FROM_GALLERY_ITEM_ID = 1
        const val REMOVE_ITEM_ID = 2
        const val OPEN_ITEM_ID = 3
        const val DEFAULT_HOUR = 0
        const val DEFAULT_MINUTE = 15
    }
}
