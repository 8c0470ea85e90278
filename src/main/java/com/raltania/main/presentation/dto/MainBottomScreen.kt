/*
 * Pairs each bottom navigation menu item id with a screen value and its title string resource, and
 * turns a selected menu item id back into that value.
 */
package com.raltania.main.presentation.dto

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.raltania.main.R

enum class MainBottomScreen(
    @IdRes private val menuIdRes: Int,
    @StringRes private val titleRes: Int
) {

    APPOINTMENTS(R.id.menu_appointments, R.string.main_navigation_appointments),
    ON_DEMAND(R.id.menu_on_demand, R.string.main_navigation_on_demand),
    QUICK_DIALS(R.id.menu_quick_dials, R.string.main_navigation_quick_dials);

    @IdRes
    fun getMenuIdRes(): Int = menuIdRes

    @StringRes
    fun getTitleRes(): Int = titleRes

    companion object {

        /**
         * Scans entries in declaration order; an id that matches none throws IllegalStateException
         * instead of returning null.
         */
        fun getMainBottomScreen(@IdRes menuIdRes: Int): MainBottomScreen {
            return values().firstOrNull {
                it.getMenuIdRes() == menuIdRes
            } ?: throw IllegalStateException("Incorrect menuIdRes")
        }
    }
}
