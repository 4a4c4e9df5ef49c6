package com.prinovik.tripplanning.models

/**
 * The trip planner's default router area; one class under both model packages.
 */
typealias Default = com.prinovik.helpers.locationutilmodels.Default
