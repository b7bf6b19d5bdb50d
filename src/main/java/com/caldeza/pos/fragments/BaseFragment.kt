package com.caldeza.pos.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the app's fragments. Coroutines started by launch run on the main thread and end with
 * the fragment. The root view is inflated once and handed back each time the view is recreated,
 * so subclasses set it up only while hasInitializedRootView is false.
 */
abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {
    var hasInitializedRootView = false
    private var rootView: View? = null

    fun getPersistentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, layout: Int
    ): View {
        val view = rootView ?: inflater.inflate(layout, container, false).also { rootView = it }
        // A reused root is still attached to the old container until it is removed from it.
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
