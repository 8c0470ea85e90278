package com.raltania.core.domain.mappers

import java.math.BigDecimal

/**
 * Interface for a number mapper.
 * Provides methods to map string representations of numbers to BigDecimal instances.
 */
interface NumberMapper {

    /**
     * Maps the given string source to a BigDecimal value.
     *
     * @param source The string representation of the number to be mapped.
     * @return The mapped BigDecimal value, or null if the mapping fails.
     */
    fun mapToBigDecimal(source: String): BigDecimal?
}
