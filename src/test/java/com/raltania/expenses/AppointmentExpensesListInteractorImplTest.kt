/*
 * Checks the arguments AppointmentExpensesListInteractorImpl passes to the expenses repository for
 * initial load, search, refresh and loadMore. The fake repository records every call's argument
 * list and answers with an empty PagingList. It also checks when more pages are reported as
 * available.
 */
package com.raltania.expenses

import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.views.custom.FilterView.FilterItem
import com.raltania.expenses.data.repositories.ExpensesRepository
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.interactors.AppointmentExpensesListInteractorImpl
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppointmentExpensesListInteractorImplTest {
    private val requests = mutableListOf<List<Any?>>()
    private val interactor = AppointmentExpensesListInteractorImpl(fake<ExpensesRepository> { _, args ->
        requests += args
        Single.just(PagingList<AppointmentExpense>())
    })
    private val withExpenses = FilterItem(true, "With", 1)
    private val withoutExpenses = FilterItem(true, "Without", 2)

    @Test
    fun oneFilterIsSentByItsIdAndSeveralOrNoneAsNoFilter() {
        interactor.loadInitial(listOf(withoutExpenses))
        interactor.search("abc", listOf(withExpenses, withoutExpenses))
        interactor.refresh("abc", emptyList())

        // The order is search text, filter id, page and page size: loadInitial sends no text, the
        // single filter's id 2, and page 1 of 20.
        assertEquals(listOf(null, 2, 1, 20), requests[0])
        // Selecting both filters sends a null filter, the same as selecting none.
        assertEquals(listOf("abc", null, 1, 20), requests[1])
        assertEquals(listOf("abc", null, 1, 20), requests[2])
    }

    @Test
    fun loadMoreAsksForTheNextPageUntilTheLast() {
        interactor.loadMore("abc", listOf(withExpenses), PagingList<AppointmentExpense>(page = 3, totalPages = 5))

        // After page 3, loadMore asks for page 4 with the one filter's id 1.
        assertEquals(listOf("abc", 1, 4, 20), requests.single())
        assertTrue(interactor.isLoadMoreAvailable(PagingList<AppointmentExpense>(page = 3, totalPages = 5)))
        // No further page is offered once page equals totalPages.
        assertFalse(interactor.isLoadMoreAvailable(PagingList<AppointmentExpense>(page = 5, totalPages = 5)))
    }
}
