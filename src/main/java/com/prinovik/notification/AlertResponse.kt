/*
 * Holds an alert's title and body, both mutable and possibly null.
 */
package com.prinovik.notification

data class AlertResponse(var body: String?,var title: String?)
