/*
 * Shows a live camera code scanner and returns the first non-empty decoded text to the previous
 * navigation destination, then leaves the screen. The CodeScanner is built in onViewCreated, which
 * runs before onResume, so the lateinit field is set by the time onResume starts the preview.
 * onPause releases it again. Camera permission is requested only when it is missing, with this
 * fragment receiving the grant callbacks.
 */
package com.caldeza.pos.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.caldeza.pos.R
import com.caldeza.pos.databinding.FragmentScannerBinding
import com.caldeza.pos.utils.Constants
import com.caldeza.pos.utils.FileUtils
import com.caldeza.pos.utils.PermissionManagerListener
import com.caldeza.pos.utils.StoragePermissions

class ScannerFragment : Fragment(), PermissionManagerListener {
    private lateinit var codeScanner: CodeScanner
    private lateinit var binding: FragmentScannerBinding
    /**
     * The from argument is passed with each decoded result to FileUtils.setNavigationResult.
     */
    val args: ScannerFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_scanner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentScannerBinding.bind(view)
        val activity = requireActivity()

        codeScanner = CodeScanner(activity, binding.scannerView).apply {
            // The decode result is handled on the UI thread because navigateUp and other fragment
            // calls must run there.
            decodeCallback = DecodeCallback {
                activity.runOnUiThread {
                    // Empty decoded text is ignored, so the scanner stays open and keeps scanning.
                    if (it.text.isNotEmpty()) {
                        FileUtils.setNavigationResult(this@ScannerFragment, it.text.toString(), args.from)
                        findNavController().navigateUp()
                    }
                }
            }
        }

        if (!StoragePermissions.checkCameraPermission(requireActivity()))
            StoragePermissions.checkPermissions(requireActivity(), this, Constants.permissions)
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        // Resources are released before the superclass pause, so the camera is freed whenever the
        // screen leaves the foreground; onResume starts the preview again.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onMultiplePermissionGranted(permissionName: ArrayList<String>, vararg endPoint: String) {
        // Once the permissions are granted, tapping the scanner view restarts the preview.
        binding.scannerView.setOnClickListener {
            codeScanner.startPreview()
        }

        binding.scannerView.setOnClickListener {
            codeScanner.startPreview()
        }
    }

    override fun onSinglePermissionGranted(permissionName: String, vararg endPoint: String) {

    }
}
