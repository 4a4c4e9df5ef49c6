package com.prinovik.alerts.repo

import com.prinovik.alerts.model.Alert
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.notification.AlertResponse

import io.reactivex.Observable

/**
 * Service alerts from the trip planner host, and the detail page a push notification points to.
 */
class AlertsRepository(private val api: GFAPIInterface, private val tenant: String) {

    fun getAlerts(): Observable<List<Alert>> {
        return api.getAlerts(tenant)
    }

    /**
     * The number shown on the alerts entry of the side menu.
     */
    fun getAlertsCount(alerts: List<Alert>): Int {
        return alerts.size
    }

    fun getNotificationData(url: String?): Observable<AlertResponse> {
        return api.getNotificationData(url.orEmpty())
    }
}
