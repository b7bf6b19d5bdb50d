/*
 * App-wide constants: display strings for each report date-range choice, from Today to All time,
 * and the camera and external storage permissions gathered into one array.
 */
package com.caldeza.pos.utils

import android.Manifest

object Constants {

    // Date ranges
    const val TODAY = "Today"
    const val YESTERDAY = "Yesterday"
    const val THIS_WEEK = "This week"
    const val LAST_WEEK = "Last week"
    const val THIS_MONTH = "This month"
    const val LAST_MONTH = "Last month"
    const val CUSTOM = "Date to date"
    const val ALL_TIME = "All time"

    val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )

}
