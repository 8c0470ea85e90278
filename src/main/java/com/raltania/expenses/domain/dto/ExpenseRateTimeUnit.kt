/*
 * Maps a numeric rate time unit id to an enum value with a display string resource.
 */
package com.raltania.expenses.domain.dto

import androidx.annotation.StringRes

import com.raltania.expenses.R

enum class ExpenseRateTimeUnit(val id: Int, @StringRes val titleRes: Int) {
	PER_HOUR(2, R.string.hr), PER_MIN(1, R.string.min), NONE(0, R.string.none);

	companion object {
		fun getExpenseRateTimeUnit(id: Int?): ExpenseRateTimeUnit {
			// A null id or an id matching no entry falls back to NONE.
			return values().find { id != null && it.id == id } ?: NONE
		}
	}
}
