/*
 * A Throwable that carries a minimum and a maximum travel time as its data.
 */
package com.raltania.expenses.domain.errors

import java.time.Duration

class TravelTimeLimitError(val minTravelTime: Duration, val maxTravelTime: Duration) : Throwable()
