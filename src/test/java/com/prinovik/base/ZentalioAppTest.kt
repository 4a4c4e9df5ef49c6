package com.prinovik.base

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZentalioAppTest {
    @Test
    fun applicationStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() is ZentalioApp)
    }
}
