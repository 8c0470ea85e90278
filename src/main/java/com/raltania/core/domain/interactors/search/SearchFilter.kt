/*
 * Generic contract that returns the items of a list that match search text.
 */
package com.raltania.core.domain.interactors.search

interface SearchFilter<T> {
    fun search(items: List<T>, searchText: String): List<T>
}
