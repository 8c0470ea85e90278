/*
 * Chat messages are split between two delegates by isFromMe, one for incoming and one for outgoing
 * messages.
 */
package com.raltania.caller.presentation.adapters

import com.raltania.core.presentation.adapters.BaseAdapter

class CallChatAdapter : BaseAdapter() {
    init {
        delegatesManager.addDelegate(CallChatMessageInAdapterDelegate())
        delegatesManager.addDelegate(CallChatMessageOutAdapterDelegate())
    }
}
