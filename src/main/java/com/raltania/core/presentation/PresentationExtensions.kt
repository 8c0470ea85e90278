/*
 * Extension helpers for Android views, dialogs, fragments and durations, plus a few string
 * constants. Most setters named "Optional" read the current value and write only when the new one
 * differs, so a call that would change nothing does not run the underlying setter at all. Some
 * helpers build on others: setTextOptionalAndVisibility uses setTextOptional and
 * setVisibleOptional, and setVisibleOptionalAnimated uses fadeIn and fadeOut, which both use
 * ANIMATION_DURATION. Fragment listener lookup walks the parent fragments and then the activity,
 * and the Duration formatters split a duration with the hour and day constants below.
 */
package com.raltania.core.presentation

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AbsSpinner
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.raltania.core.R
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.fullName
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.listeners.OnDoubleClickListener
import com.raltania.core.presentation.views.listeners.OnSingleClickListener
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import kotlin.reflect.KClass

/**
 * HTTP scheme for URLs.
 */
const val HTTP_SCHEME = "http://"

/**
 * HTTPS scheme for URLs.
 */
const val HTTPS_SCHEME = "https://"

/**
 * Character [NON_BREAKING_SPACE].
 */
const val NON_BREAKING_SPACE = "\u00A0"

/**
 * Slash.
 */
const val SLASH = "/"

/*
View properties
 */

/**
 * Duration of the fade animations for the view visibility change.
 */
private const val ANIMATION_DURATION = 250L

/**
 * Used as a modulus in the Duration formatters below so that minutes wrap at 60 and hours wrap at
 * 24.
 */
const val MINUTES_IN_HOUR = 60
private const val HOURS_IN_DAY = 24
private const val TWO_DIGIT_FORMAT = "%02d"
/*
Compound buttons
 */

/**
 * Sets only different value for [CompoundButton.setChecked].
 */
fun CompoundButton.setCheckedOptional(checked: Boolean) {
    if (checked != isChecked) {
        isChecked = checked
    }
}

/*
Context
 */

fun Context.isServiceRunning(kClass: KClass<*>): Boolean {
    // Compares the fully qualified JVM name of kClass with each running service's class name, so
    // only an exact class match counts; Int.MAX_VALUE asks for the list without a size cap.
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
        if (kClass.java.name == service.service.className) {
            return true
        }
    }

    return false
}

/**
 * Gets [TypedValue.data] for color [attRes] from the current theme.
 */
@ColorInt
fun Context.getColorIntFromAttr(@AttrRes attRes: Int): Int {
    val typedValue = TypedValue()
    // resolveRefs = true follows references down to the final value; the Boolean result is
    // ignored, so an attribute missing from the theme yields the TypedValue default of 0.
    theme.resolveAttribute(attRes, typedValue, true)
    return typedValue.data
}

/**
 * Gets [TypedValue.resourceId] for color [attRes] from the current theme.
 */
@ColorRes
fun Context.getColorResFromAttr(@AttrRes attRes: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attRes, typedValue, true)
    // resourceId is 0 when the attribute resolves to a literal color instead of a color resource
    // reference.
    return typedValue.resourceId
}

/*
DialogFragment extensions
 */

/**
 * Sets the not cancelable dialog.
 */
fun Dialog.setNotCancelable() {
    // Both calls are needed: the first blocks taps outside the dialog, the second blocks the back
    // key and other cancel paths.
    setCanceledOnTouchOutside(false)
    setCancelable(false)
}

/**
 * Sets the not cancelable dialog fragment.
 */
fun DialogFragment.setNotCancelable() {
    // Does nothing while the fragment's dialog is null, so the call has effect only once the
    // dialog has been created.
    dialog?.setNotCancelable()
}

/**
 * Attaches listener for back button press.
 */
fun DialogFragment.setOnBackPressedListener(onBackPressedClicked: () -> Unit) {
    // Replaces any key listener already on the dialog. It consumes only the back key's ACTION_UP,
    // so the dialog's own back handling, which acts on key up, is skipped; the down event returns
    // false and passes through.
    dialog?.setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPressedClicked()
            return@setOnKeyListener true
        }
        return@setOnKeyListener false
    }
}

/*
Fragments
 */

inline fun <reified T: Any> Fragment.findListener(): T? = findListener(T::class)

/**
 * Reified wrapper that passes T::class to the KClass overload below, so a caller writes
 * requireListener<Callback>().
 */
inline fun <reified T: Any> Fragment.requireListener(): T = requireListener(T::class)

/**
 * Looks for [listenerClass] among the parent fragments, then the activity.
 */
@Suppress("UNCHECKED_CAST")
fun <T: Any> Fragment.findListener(listenerClass: KClass<T>): T? {
    // The fragment itself is never tested; checking starts at its direct parent and moves outward,
    // so the nearest matching ancestor wins over any further up.
    var fragment: Fragment = this
    while (fragment.parentFragment != null) {
        fragment = fragment.requireParentFragment()
        if (listenerClass.isInstance(fragment)) {
            return fragment as T
        }
    }

    // If the fragment is detached, activity is null, isInstance(null) is false, and the result is
    // null.
    return if (listenerClass.isInstance(activity)) activity as T else null
}

fun <T: Any> Fragment.requireListener(listenerClass: KClass<T>): T {
    // checkNotNull throws IllegalStateException with this message when neither an ancestor
    // fragment nor the activity implements listenerClass.
    return checkNotNull(findListener(listenerClass)) { "Can't find listener ${listenerClass.simpleName}" }
}

/*
Spinner items
 */

/**
 * Sets only different value for [AbsSpinner.setSelection].
 */
fun AbsSpinner.setSelectionOptional(position: Int) {
    if (position != selectedItemPosition) {
        setSelection(position)
    }
}

/*
MenuItems items
 */

/**
 * Sets only different value for [MenuItem.setChecked].
 */
fun MenuItem.setCheckedOptional(isChecked: Boolean) {
    if (isChecked != this.isChecked) {
        this.isChecked = isChecked
    }
}

/**
 * Sets only different value for [MenuItem.setVisible].
 */
fun MenuItem.setVisibleOptional(isVisible: Boolean) {
    if (isVisible != this.isVisible) {
        this.isVisible = isVisible
    }
}

/**
 * Sets only different value for [MenuItem.setEnabled].
 */
fun MenuItem.setEnabledOptional(isEnabled: Boolean) {
    if (isEnabled != this.isEnabled) {
        this.isEnabled = isEnabled
    }
}

/*
ProgressBar
 */

/**
 * Sets the progress to ProgressBar using animation for Android 7.0 and newer
 */
fun ProgressBar.setProgressAnimated(progress: Int) {
    // Build.VERSION_CODES.N is API 24, the first level with the two-argument animated setProgress.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setProgress(progress, true)
    } else {
        this.progress = progress
    }
}

/*
RatingBar
 */

/**
 * Sets only different value for [RatingBar.setRating].
 */
fun RatingBar.setRatingOptional(rating: Float) {
    // Exact Float comparison, so a rating that differs by any amount is written.
    if (rating != this.rating) {
        this.rating = rating
    }
}

/*
SwipeRefreshView
 */

/**
 * Sets only different value for [SwipeRefreshLayout.setRefreshing].
 */
fun SwipeRefreshLayout.setLoadingOptional(isLoading: Boolean) {
    if (isLoading != isRefreshing) {
        isRefreshing = isLoading
    }
}

/*
TextInputLayout
 */

/**
 * Sets only different value for [TextInputLayout.setError].
 */
fun TextInputLayout.setErrorOptional(error: String?) {
    if (error != this.error) {
        this.error = error
    }
}

/**
 * Sets [TextInputLayout.setHelperText] when [hint] differs from the current helper text.
 */
fun TextInputLayout.setHelperOptional(hint: String?) {
    // Null and empty count as the same text, and the current helper text is compared through
    // toString so spans are ignored; a null hint is stored as an empty string.
    if (hint.orEmpty() != this.helperText?.toString().orEmpty()) {
        this.helperText = hint.orEmpty()
    }
}

/*
TextView
 */

/**
 * Sets only different value for [TextView.setBackgroundColor].
 */
@UiThread
fun TextView.setBackgroundColorOptional(@ColorInt color: Int) {
    val currentBackground = background
    // Only a ColorDrawable exposes a color that can be compared, so any other background, or none,
    // is always replaced.
    if (currentBackground !is ColorDrawable || currentBackground.color != color) {
        setBackgroundColor(color)
    }
}

/**
 * Gets the [TextView] content as [String].
 */
fun TextView.getString(): String {
    return text.toString()
}

/**
 * Sets clickable span and enables the [LinkMovementMethod] setup.
 */
fun TextView.setClickableSpan(spannableString: SpannableString) {
    text = spannableString
    // LinkMovementMethod is what routes touches to ClickableSpans in the text; the transparent
    // highlight stops the tapped span from being tinted.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

fun TextView.setOnEditorActionDoneListener(action: () -> Unit) {
    // Replaces any existing editor action listener; it returns true only for IME_ACTION_DONE, so
    // every other action falls through to default handling.
    setOnEditorActionListener { _, actionId, _ ->
        return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            true
        } else {
            false
        }
    }
}

/**
 * Android 6+ support.
 */
fun TextView.setTextAppearanceCompat(@StyleRes styleResId: Int) {
    // Below API 23 (M) only the deprecated overload that takes a Context exists.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        setTextAppearance(context, styleResId)
    } else {
        setTextAppearance(styleResId)
    }
}

/**
 * Adds the red '*' (as required) for label string.
 */
fun TextView.setLabelRequiredOptional(label: String, required: Boolean) {
    if (label != this.getString()) {
        val inputLabel: CharSequence = if (required) {
            SpannableString(context.getString(R.string.required_format, label)).apply {
                // The span covers only the last character of the formatted string, so the required
                // marker must be the final character produced by R.string.required_format.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.error)),
                    length - 1,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            label
        }
        this.text = inputLabel
    }
}

/**
 * Sets only different value for [TextView.setText].
 */
fun TextView.setTextOptional(text: String?) {
    // getString never returns null, so a null text always counts as different and is written as an
    // empty string.
    if (text != this.getString()) {
        this.text = text.orEmpty()
    }
}

fun TextView.setTextOptionalAndVisibility(text: String?) {
    setTextOptional(text)
    // The view is visible only for non-empty text; null or "" sets it to GONE through
    // setVisibleOptional.
    this.setVisibleOptional(!text.isNullOrEmpty())
}

/**
 * Sets only different value for [TextView.setTextColor].
 */
fun TextView.setTextColorOptional(@ColorInt textColor: Int) {
    if (textColor != currentTextColor) {
        setTextColor(textColor)
    }
}
/*
View
 */

fun Float.dpToPx(context: Context): Float {
    // Scales by the display density; for example 16f at density 2.0 gives 32f pixels.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    )
}

fun Int.dpToPx(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    )
}


/**
 * Make view appear with fade-in animation.
 */
fun View.fadeIn() {
    with(AlphaAnimation(0f, 1f)) {
        this.duration = ANIMATION_DURATION

        this.setAnimationListener(object : EmptyAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                // Visibility is set when the animation starts, so the alpha ramp from 0 to 1 is
                // drawn on a visible view.
                this@fadeIn.visibility = View.VISIBLE
            }
        })
        startAnimation(this)
    }
}

/**
 * Make view disappear with fade-out animation.
 */
fun View.fadeOut() {
    with(AlphaAnimation(1f, 0f)) {
        duration = ANIMATION_DURATION
        this.setAnimationListener(object : EmptyAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                // GONE is applied only when the animation ends, so the view stays laid out while
                // it fades over ANIMATION_DURATION.
                this@fadeOut.visibility = View.GONE
            }
        })
        startAnimation(this)
    }
}

/**
 * Hides keyboard.
 */
fun View.hideKeyboard(): Boolean {
    // Returns the Boolean from hideSoftInputFromWindow, and false when a RuntimeException is
    // thrown.
    return try {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    } catch (e: RuntimeException) {
        false
    }
}

/**
 * Checks keyboard is appeared or not.
 */
fun View.isKeyboardAppeared(bottomInset: Int): Boolean {
    // The inset is taken as a fraction of screen height; with heightPixels 2000, an inset of 600
    // gives 0.3 and returns true, while 400 gives 0.2 and returns false.
    return bottomInset.toDouble() / resources.displayMetrics.heightPixels > 0.25
}

/**
 * Sets only different value for [View.setEnabled].
 */
fun View.setEnabledOptional(isEnabled: Boolean) {
    if (isEnabled != this.isEnabled) {
        this.isEnabled = isEnabled
    }
}

fun View.setOnSingleClickListener(onClickListener: View.OnClickListener) {
    this.setOnClickListener(
        OnSingleClickListener {
            // The wrapped listener always receives this view, not the view passed to the outer
            // click callback.
            onClickListener.onClick(this)
        }
    )
}

fun View.setOnDoubleClickListener(onDoubleClick: () -> Unit) {
    // Installs a touch listener, replacing any touch listener the view already had.
    this.setOnTouchListener(OnDoubleClickListener(this.context, onDoubleClick))
}

/**
 * Sets only different value for [View.setSelected].
 */
fun View.setSelectedOptional(isSelected: Boolean) {
    if (isSelected != this.isSelected) {
        this.isSelected = isSelected
    }
}

/**
 * Sets only different value for [View.setVisibility].
 */
fun View.setVisibleOptional(isVisible: Boolean) {
    // INVISIBLE counts as not visible, so setVisibleOptional(false) on an INVISIBLE view changes
    // it to GONE.
    if (isVisible != (visibility == View.VISIBLE)) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

fun View.setVisibleOptionalAnimated(isVisible: Boolean) {
    // Uses the same visibility test as setVisibleOptional; for example, a GONE view with true
    // fades in, and a VISIBLE view with true does nothing.
    if (isVisible != (visibility == View.VISIBLE)) {
        if (isVisible) {
            this.fadeIn()
        } else {
            this.fadeOut()
        }
    }
}

/**
 * Sets only different value for [View.setVisibility] (INVISIBLE).
 */
fun View.setInvisibleOptional(isInvisible: Boolean) {
    // A GONE view with false stays GONE, because GONE is not INVISIBLE and so no change is
    // detected.
    if (isInvisible != (visibility == View.INVISIBLE)) {
        visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
    }
}

/**
 * Shows keyboard.
 */
fun View.showKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first because showSoftInput targets the view that should receive input.
    this.requestFocus()
    inputMethodManager.showSoftInput(this, 0)
}

/**
 * Updates view margins.
 */
fun View.updateMargin(
    start: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    end: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    // The defaults read the current margins, so only the named arguments change. This cast throws
    // ClassCastException when layoutParams is not MarginLayoutParams, even though the defaults
    // fall back to 0 in that case.
    val mlp = layoutParams as ViewGroup.MarginLayoutParams
    mlp.setMargins(start, top, end, bottom)
    // Reassigning layoutParams makes the view pick up the new margins on the next layout.
    layoutParams = mlp
}

/*
Adaptation
 */

fun Language.toSimpleItem(): SimpleItem {
    // name comes from the domain fullName extension imported for Language, not from the Profile
    // property below.
    return SimpleItem(
        id = id,
        name = fullName,
        value = this
    )
}

/**
 * The non-breaking space keeps the first and last name together on one line when the text wraps.
 */
val Profile.fullName: String
    get() = listOf(firstName, lastName).joinToString(NON_BREAKING_SPACE)

fun ServiceType.toSimpleItem(): SimpleItem {
    return SimpleItem(
        id = id,
        name = name,
        value = this
    )
}

fun Duration.formatHHmm(): String {
    // The modulo drops whole days; for example, 26 h 5 min formats as "02:05".
    val hours = this.toHours() % HOURS_IN_DAY
    val minutes = this.toMinutes() % MINUTES_IN_HOUR
    return String.format(TWO_DIGIT_FORMAT, hours) + ":" + String.format(TWO_DIGIT_FORMAT, minutes)
}

fun Duration.formatReadable(): String {
    val builder = StringBuilder()
    // Zero units are left out and no separator is added between parts; for example, 90 minutes
    // gives "1 hr30 min", and a zero duration gives an empty string.
    val days = this.toDays()
    val hours = this.toHours() % HOURS_IN_DAY
    val minutes = this.toMinutes() % MINUTES_IN_HOUR

    if (days != 0L)
        builder.append("$days d")
    if (hours != 0L)
        builder.append("$hours hr")
    if (minutes != 0L)
        builder.append("$minutes min")

    return builder.toString()
}

fun TextView.setTextChangedListener(listener: (String) -> Unit) {
    // beforeTextChanged and onTextChanged are left empty; only the final text is reported, from
    // afterTextChanged.
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            listener(editable.toString())
        }
    }
    // The watcher is added, not swapped, so each call stacks another watcher on the view.
    addTextChangedListener(textWatcher)
}
