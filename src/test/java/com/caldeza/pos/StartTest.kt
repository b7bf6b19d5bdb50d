/*
 * Checks the home screen from launch to exit. Back from the cart returns to orders with no dialog,
 * and the top menu lists its items in a fixed order. Back on orders asks whether to exit, and only
 * confirming that finishes the activity.
 */
package com.caldeza.pos

import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.navController
import com.caldeza.pos.fragments.CartFragment
import com.caldeza.pos.fragments.OrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Gives each test an empty database and empty global lists.
     */
    @Before fun setUp() = TestSupport.resetDatabase()

    @Test fun startsOnOrdersWithBottomBarMenuAndExitDialog() {
        val home = TestSupport.launchHome()
        assertTrue(home.currentFragment() is OrderFragment)

        home.findViewById<android.view.View>(R.id.navCart).performClick()
        // Navigation completes through main-looper work, so the check polls rather than asserting
        // right after the click.
        TestSupport.waitUntil { home.currentFragment() is CartFragment }
        // Back off the start screen goes back, with no exit question.
        home.onBackPressed()
        TestSupport.waitUntil { home.currentFragment() is OrderFragment }
        // Null here means no dialog has been created so far in this test, which proves the first
        // back press asked nothing.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())

        home.findViewById<android.view.View>(R.id.menuBtn).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        assertEquals(listOf("Manage store", "Add product", "Reports", "Expenses", "Credits", "Export / Import",
            "Settings", "Admin access", "Change pin", "Lock"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        home.onBackPressed()
        val exit = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you want to exit?", shadowOf(exit).message)
        // The dialog alone must not finish the activity; only the positive button does.
        assertFalse(home.isFinishing)
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitUntil("finish") { home.isFinishing }
        // Finishing does not pop the navigation stack, so the destination is still the orders
        // screen.
        assertEquals(R.id.orderFragment, home.navController().currentDestination?.id)
    }
}
