/*
 * Backup agent that stores and restores no data: onBackup only logs which transport flags are set
 * and the output object, and onRestore only logs the app version code.
 */
package com.caldeza.pos

import android.app.backup.BackupAgent
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.os.ParcelFileDescriptor
import android.util.Log

class CustomBackupAgent : BackupAgent() {
    override fun onBackup(
        oldState: ParcelFileDescriptor?,
        data: BackupDataOutput?,
        newState: ParcelFileDescriptor?
    ) {
        // With a null output nothing is logged.
        if (data != null) {
            // Use bitwise AND (`and`) operation to check if a bit is set
            if (data.transportFlags and BackupAgent.FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED != 0) {
                Log.d("TAG", "on backup Client-side backup encryption is enabled..")
            }
            // Each flag is tested on its own, so a transport with both bits set produces both log
            // lines.
            if (data.transportFlags and BackupAgent.FLAG_DEVICE_TO_DEVICE_TRANSFER != 0) {
                Log.d("TAG", "on backup Local device-to-device transfer is enabled.")
            }
            Log.d("TAG", "on backup   $data")
        }
    }

    override fun onRestore(
        oldState: BackupDataInput?,
        appVersionCode: Int,
        newState: ParcelFileDescriptor?
    ) {
       Log.d("TAG", "on restore   $appVersionCode")
    }
}
