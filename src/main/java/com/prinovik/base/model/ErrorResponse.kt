/*
 * OAuth-style error body, with both fields nullable so a partial body still parses.
 */
package com.prinovik.base.model

data class ErrorResponse(
    val error: String?,
    val error_description: String?
)
