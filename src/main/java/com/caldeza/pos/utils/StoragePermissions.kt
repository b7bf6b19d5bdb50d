/*
 * Checks runtime permissions for storage and camera on an Activity. When storage access is
 * missing, it starts the system permission prompt itself and returns false, so the caller must
 * handle the answer in its permission-result callback, matching on READ_REQUEST or WRITE_REQUEST.
 * The storage check branches on SDK level: below M it returns true, from O on it checks only write
 * access, and in between it checks read and write but asks for only one of them per call.
 * checkPermissions instead hands a list of permission names to PermissionsHandler together with a
 * listener.
 */
package com.caldeza.pos.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object StoragePermissions {
    /**
     * Request codes passed to requestPermissions. The result callback compares against them to
     * tell which prompt was answered.
     */
    const val READ_REQUEST = 100
    const val WRITE_REQUEST = 200

     /**
      * Hands the listener and the permission names to PermissionsHandler.
      */
     fun checkPermissions(context: Context, listener : PermissionManagerListener, permissions: Array<String>) {
        // A new PermissionsHandler is built on each call. The outcome reaches the caller only
        // through the listener, since this method returns nothing.
        PermissionsHandler(context, listener).setMultiplePermission(permissions)
    }

    /**
     * Check permission for Storage
     */
    fun isStoragePermissionGranted(activity: Activity): Boolean {


        // Below API 23 this returns true without calling checkSelfPermission or requesting
        // anything.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ) {
                // Only write access is needed from Android O on
                return if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    true
                } else {
                    // The request is asynchronous and false is returned at once, so callers should
                    // check again after the result arrives.
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        WRITE_REQUEST
                    )
                    false
                }
            } else {
                if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
                ) {
                    true
                } else {
                    // Read is asked for before write. If both are missing, only read is requested
                    // now. For example, a fresh install on API 24 gets a READ_REQUEST (100) prompt
                    // on the first call and a WRITE_REQUEST (200) prompt on a later call.
                    if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            READ_REQUEST
                        )
                    } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            WRITE_REQUEST
                        )
                    }
                    // False is returned whenever either permission is missing, including the call
                    // that has just launched a prompt.
                    false
                }
            }
        } else {
            // Permissions are granted at install time before Android M
            true
        }
    }



    /**
     * Check permission for Camera
     */
    fun checkCameraPermission(activity: Activity):Boolean {
        // Unlike the storage check, this only reports the current state and never requests the
        // camera permission.
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }
}
