/*
 * Checks each requested permission with ContextCompat. If none is missing, it reports at once;
 * otherwise it launches the system request for just the missing ones. In both cases the listener
 * receives the full requested list. If any answer is a denial, the listener hears nothing.
 */
package com.caldeza.pos.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for the permissions not yet granted and tells the listener once all of them are.
 */
class PermissionsHandler(private val context: Context, private val listener: PermissionManagerListener) {

    fun setMultiplePermission(permissions: Array<String>) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.onMultiplePermissionGranted(ArrayList(permissions.toList()))
            return
        }
        (context as ComponentActivity).activityResultRegistry
            .register("permissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                if (result.values.all { it }) listener.onMultiplePermissionGranted(ArrayList(permissions.toList()))
            }
            .launch(missing.toTypedArray())
    }
}
