/*
 * Answers each lookup from the held Context's resources, so results follow that context's
 * configuration, such as locale and theme.
 */
package com.raltania.core.data.providers

import android.content.Context
import androidx.core.content.ContextCompat

class ResourceProviderImpl(
    private val context: Context,
) : ResourceProvider {
    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * The spread passes each argument to the format string separately rather than as one array.
     */
    override fun getString(resId: Int, vararg args: Any?): String {
        return context.getString(resId, *args)
    }

    override fun getStringList(resId: Int): List<String> {
        return context.resources.getStringArray(resId).toList()
    }

    /**
     * ContextCompat resolves the color against the context's theme where the platform supports it.
     */
    override fun getColorInt(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    override fun getInteger(intRes: Int): Int {
        return context.resources.getInteger(intRes)
    }
}
