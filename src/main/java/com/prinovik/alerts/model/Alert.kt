package com.prinovik.alerts.model

import com.prinovik.routes.model.Route

/**
 * One service alert of the trip planner: its header and text, and the routes it affects. When it
 * names no routes, routeType tells what it applies to.
 */
data class Alert(
    var header: String?,
    var description: String?,
    var routeType: String?,
    var routes: List<Route> = ArrayList()
)
