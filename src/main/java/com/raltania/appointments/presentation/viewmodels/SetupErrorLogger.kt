/*
 * Function object that passes any Throwable to the core log function.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.core.data.log

object SetupErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = log(t)
}
