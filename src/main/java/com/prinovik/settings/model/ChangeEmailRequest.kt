/*
 * Bundles a first and last name, an id and a password as plain strings for an email change
 * request.
 */
package com.prinovik.settings.model

data class ChangeEmailRequest(
    val firstName : String,
    val lastName : String,
    val id : String,
    val password : String,
)
