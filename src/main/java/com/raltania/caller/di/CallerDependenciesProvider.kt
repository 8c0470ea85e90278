/*
 * Gathers the objects the caller module hands out internally in one interface. It covers
 * interactors for quick dials, on-demand, audio and video client and interpreter calls, dialing,
 * chat, rating, join email, redial, call status and connection, plus two call hubs and a phone
 * number formatter. It extends CoreDependenciesProvider and DependencyComponent, so a single
 * implementation can be returned wherever either of those types is expected.
 * CallerDependencyComponent reads the three listener and channel sets once, inside create, and
 * registers each element with the matching core or push service.
 */
package com.raltania.caller.di

import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.caller.domain.interactors.AudioClientCallerInteractor
import com.raltania.caller.domain.interactors.AudioInterpreterCallerInteractor
import com.raltania.caller.domain.interactors.CallChatInteractor
import com.raltania.caller.domain.interactors.CallDialPadInteractor
import com.raltania.caller.domain.interactors.CallJoinEmailInteractor
import com.raltania.caller.domain.interactors.CallRateInteractor
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.ConnectionInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.domain.interactors.OnDemandInteractor
import com.raltania.caller.domain.interactors.QuickDialDetailsInteractor
import com.raltania.caller.domain.interactors.QuickDialsListInteractor
import com.raltania.caller.domain.interactors.VideoClientCallerInteractor
import com.raltania.caller.domain.interactors.VideoInterpreterCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.presentation.formatters.PhoneNumberFormatter
import com.raltania.core.data.session.SessionListener
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.push.data.push.listeners.PushListener

/**
 * Internal, so only the caller module sees it; other modules reach the same implementation object
 * through CallerDependenciesPublicProvider.
 */
internal interface CallerDependenciesProvider : CoreDependenciesProvider, DependencyComponent {
    fun provideQuickDialsListInteractor(): QuickDialsListInteractor
    fun provideQuickDialDetailsInteractor(): QuickDialDetailsInteractor
    val onDemandInteractor: OnDemandInteractor
    val audioClientCallerInteractor: AudioClientCallerInteractor
    val videoClientCallerInteractor: VideoClientCallerInteractor
    val audioInterpreterCallerInteractor: AudioInterpreterCallerInteractor
    val videoInterpreterCallerInteractor: VideoInterpreterCallerInteractor
    val dialInteractor: DialInteractor
    val callChatInteractor: CallChatInteractor
    val callRateInteractor: CallRateInteractor
    val callJoinEmailInteractor: CallJoinEmailInteractor
    val callRedialInteractor: CallRedialInteractor
    val callStatusInteractor: CallStatusInteractor
    val connectionInteractor: ConnectionInteractor
    /**
     * These two properties share the type CallDialPadInteractor and differ only by name, one for
     * client calls and one for interpreter calls, so a consumer must pick the right property.
     */
    val clientCallDialPadInteractor: CallDialPadInteractor
    val interpreterCallDialPadInteractor: CallDialPadInteractor
    val clientCallHub: ClientCallHub
    val interpreterCallHub: InterpreterCallHub
    val pushListeners: Set<@JvmSuppressWildcards PushListener>
    val sessionListeners: Set<@JvmSuppressWildcards SessionListener>
    /**
     * Each element here is passed to NotificationHandler.registerNotificationChannel during
     * CallerDependencyComponent.create.
     */
    val notificationChannelsInfo: Set<@JvmSuppressWildcards NotificationChannelInfo>
    val phoneNumberFormatter: PhoneNumberFormatter
}
