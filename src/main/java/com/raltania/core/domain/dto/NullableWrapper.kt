/*
 * Wraps one value of any type, including null, in a non-null holder.
 */
package com.raltania.core.domain.dto

class NullableWrapper<T>(val value: T)
