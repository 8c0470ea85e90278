/*
 * Tests that ExpenseDetailInteractorImpl validates a save before posting it. The third repository
 * fake counts posts instead of calling an API, and the real TextValidatorImpl does the checking.
 * Trampoline schedulers make the Completable run on the test thread, so test() sees its result at
 * once.
 */
package com.raltania.expenses

import androidx.test.core.app.ApplicationProvider
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.domain.mappers.NumberMapperImpl
import com.raltania.core.domain.validators.TextValidatorImpl
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.expenses.data.repositories.ExpensesRepository
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.interactors.ExpenseDetailInteractorImpl
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.DecimalFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ExpenseDetailInteractorImplTest {
    /**
     * Incremented only when the fake repository's Completable is subscribed and run.
     */
    private var posts = 0
    private val interactor = ExpenseDetailInteractorImpl(
        fake(), fake(),
        fake<ExpensesRepository> { _, _ -> Completable.fromAction { posts++ } },
        fake(),
        TextValidatorImpl(NumberMapperImpl(DecimalFormat("#,##0.00")), ResourceProviderImpl(ApplicationProvider.getApplicationContext()), Locale.US)
    )

    @Before
    fun setUp() {
        // Main-thread and io work run immediately on the calling thread; tearDown resets both so
        // other tests get the normal schedulers.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }

    /**
     * Only the calculation type, amount and category vary between calls, and test() subscribes and
     * returns an observer.
     */
    private fun save(type: ExpenseCalculationType, amount: String, category: ExpenseCategory?) = interactor.saveExpense(
        SaveExpenseDto(null, amount, 5, null, false, type, category, "", "", "", false, "")
    ).test()

    @Test
    fun onlyTheFieldOfTheCalculationTypeIsValidatedAndAnInvalidExpenseIsNotPosted() {
        // With DISTANCE, the missing distance and category are reported, while the empty amount is
        // not checked.
        save(ExpenseCalculationType.DISTANCE, "", null)
            .assertError { it is TextValidationError && it.errorsMap.keys == setOf(TextType.DISTANCE, TextType.CATEGORY) }
        // Validation fails before the repository Completable runs, so nothing is posted.
        assertEquals(0, posts)

        // With AMOUNT, a valid amount and a category pass and exactly one post is made.
        save(ExpenseCalculationType.AMOUNT, "10", ExpenseCategory(id = 3, name = "Taxi")).assertComplete()
        assertEquals(1, posts)
    }
}
