/*
 * Declares a Completable branding load, a synchronous apply step and an Observable of skin Int
 * values.
 */
package com.raltania.core.data.repositories

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface BrandingRepository {
    fun loadBrandingSettings(): Completable
    fun setBrandingInfo()
    val skinObservable: Observable<Int>
}
