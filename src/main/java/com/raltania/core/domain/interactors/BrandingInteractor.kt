/*
 * Contract that reacts to session changes, handles clicks, and publishes theme-refresh events.
 */
package com.raltania.core.domain.interactors

import android.view.View
import com.raltania.core.data.session.SessionListener
import io.reactivex.rxjava3.core.Observable

interface BrandingInteractor : SessionListener, View.OnClickListener {

    fun getRefreshThemeObservable(): Observable<Unit>

}
