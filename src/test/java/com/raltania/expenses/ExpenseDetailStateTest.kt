/*
 * Checks the visibility and enabled flags that ExpenseDetailState derives from its category,
 * calculation type and autoCalculated flag, and when deletion is allowed. views() packs five flags
 * into a list in a fixed order, so each case is a single comparison.
 */
package com.raltania.expenses

import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.presentation.states.ExpenseDetailState
import org.junit.Assert.assertEquals
import org.junit.Test

class ExpenseDetailStateTest {
    private val mileage = ExpenseCategory(id = 4, distanceCalculated = true)
    private val travelTime = ExpenseCategory(id = ExpenseCategory.TRAVEL_TIME_ID)
    private val state = ExpenseDetailState(appointmentId = 5, expenseId = null, canEditExpenses = true, distanceRuleConfigured = true, distanceText = "")

    private fun ExpenseDetailState.views() =
        listOf(amountViewVisible, amountViewEnabled, distanceViewVisible, travelTimeViewVisible, calculationTypeViewVisible)

    @Test
    fun fieldsFollowTheCategoryAndTheCalculationType() {
        // A distance-calculated category with the default type shows an enabled amount field and
        // the type choice.
        assertEquals(listOf(true, true, false, false, true), state.copy(category = mileage).views())
        // Choosing DISTANCE hides the amount field and shows the distance field.
        assertEquals(listOf(false, false, true, false, true), state.copy(category = mileage, calculationType = ExpenseCalculationType.DISTANCE).views())
        // Travel time shows a disabled amount field and the travel-time field, without the type
        // choice.
        assertEquals(listOf(true, false, false, true, false), state.copy(category = travelTime, calculationType = ExpenseCalculationType.TRAVEL_TIME).views())
        // autoCalculated leaves only a disabled amount field visible.
        assertEquals(listOf(true, false, false, false, false), state.copy(category = mileage, autoCalculated = true).views())
        assertEquals(false, state.canDelete)
        // A new expense with a null id cannot be deleted; one with id 1 can.
        assertEquals(true, state.copy(expenseId = 1).canDelete)
    }
}
