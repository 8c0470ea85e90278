/*
 * Holds the call-log screen's UI state as one parcelable value, so it can be saved in a Bundle:
 * the loaded page list, chosen communication type, languages and service type, and visibility
 * flags. The defaults describe nothing loaded and every indicator hidden.
 */
package com.raltania.calllog.presentation.states

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.raltania.calllog.R
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.presentation.list.ListItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallLogState(
    val communicationType: CommunicationType? = null,
    val pagingList: PagingList<ListItem> = PagingList(),
    val language1: Language? = null,
    val language2: Language? = null,
    val loadingMoreIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    @DrawableRes val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = "",
    val serviceType: ServiceType? = null,
    val callIsLoading: Boolean = false
) : Parcelable
