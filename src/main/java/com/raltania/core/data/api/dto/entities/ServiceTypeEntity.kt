/*
 * API service type, and id, code and name may each be null.
 */
package com.raltania.core.data.api.dto.entities

class ServiceTypeEntity(val id: Long?, val code: String?, val name: String?)
