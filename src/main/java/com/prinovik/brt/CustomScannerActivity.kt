package com.prinovik.brt

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * The camera screen that reads a BRT station code. ScanActivity hands it to IntentIntegrator, which
 * starts it and returns the decoded text in the result intent. The library's own capture screen does
 * the work; this app-side class is the one the app's manifest registers.
 */
class CustomScannerActivity : CaptureActivity()
