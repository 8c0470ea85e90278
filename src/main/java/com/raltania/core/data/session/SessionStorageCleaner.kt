/*
 * Contract for wiping all data tied to the signed-in session.
 */
package com.raltania.core.data.session

interface SessionStorageCleaner {
    fun clear()
}
