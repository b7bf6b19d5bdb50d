/*
 * Callback contract for granted permissions, one or a list, with optional endpoint strings passed
 * through.
 */
package com.caldeza.pos.utils

import java.util.ArrayList

interface PermissionManagerListener {
    fun onSinglePermissionGranted(
        permissionName: String, vararg endPoint: String
    )

    fun onMultiplePermissionGranted(
        permissionName: ArrayList<String>, vararg endPoint: String
    )
}
