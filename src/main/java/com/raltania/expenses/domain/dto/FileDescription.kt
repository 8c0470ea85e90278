package com.raltania.expenses.domain.dto

/**
 * A downloadable file: the name to save it under and the url to fetch it from.
 */
class FileDescription(
	val name: String,
	val url: String
)
