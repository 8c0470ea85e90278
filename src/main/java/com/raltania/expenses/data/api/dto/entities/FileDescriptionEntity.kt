/*
 * Pairs a file name with its URL; both are nullable and read-only outside the class.
 */
package com.raltania.expenses.data.api.dto.entities

class FileDescriptionEntity {

    var name: String? = null
        private set
    var url: String? = null
        private set
}
