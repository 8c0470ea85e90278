/*
 * Looks up strings, formatted strings, string arrays, colors and integers by resource id.
 */
package com.raltania.core.data.providers

interface ResourceProvider {
    fun getString(resId: Int): String

    fun getString(resId: Int, vararg args: Any?): String

    fun getStringList(resId: Int): List<String>

    fun getColorInt(colorRes: Int): Int

    fun getInteger(intRes: Int): Int
}
