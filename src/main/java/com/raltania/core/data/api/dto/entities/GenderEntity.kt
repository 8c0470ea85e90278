/*
 * API gender entry, and the id and name may each be null.
 */
package com.raltania.core.data.api.dto.entities

class GenderEntity(val id: Long?, val name: String?)
