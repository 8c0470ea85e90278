/*
 * Base type for list rows, exposing an id and extending Serializable.
 */
package com.raltania.core.presentation.list

import java.io.Serializable

interface ListItem : Serializable {
    val id: Any
}
