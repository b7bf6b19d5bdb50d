/*
 * Checks that each HomeActivity menu item opens its fragment, activity or dialog, then that a
 * stored admin pin makes store items ask for it first. pick opens the popup and fires its listener
 * directly, so every check reads the newest popup. Fragment items are awaited as the current
 * fragment. Activity items are checked through their started intents. Dialog items are checked by
 * their contents.
 */
package com.caldeza.pos

import android.view.View
import android.widget.TextView
import com.caldeza.pos.TestSupport.app
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.navController
import com.caldeza.pos.TestSupport.waitUntil
import com.caldeza.pos.fragments.AddProductFragment
import com.caldeza.pos.fragments.ManageStoreFragment
import com.caldeza.pos.fragments.ReportFragment
import com.caldeza.pos.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    @Test fun eachMenuItemOpensItsScreenOrDialogAndAPinGuardsTheStore() {
        val home = TestSupport.launchHome()
        fun pick(id: Int) {
            home.findViewById<View>(R.id.menuBtn).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        }
        fun dialogTitle() = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.title_dialog).text.toString()

        // Each of these items must make its fragment the current one.
        for ((id, screen) in listOf(R.id.menuManageStore to ManageStoreFragment::class, R.id.menuAddProduct to AddProductFragment::class,
                R.id.menuReports to ReportFragment::class, R.id.menuSettings to SettingsFragment::class)) {
            pick(id)
            waitUntil("$screen") { screen.isInstance(home.currentFragment()) }
            // The report screen also waits until its generate button is shown.
            if (id == R.id.menuReports) waitUntil("report loaded") { home.findViewById<View>(R.id.generateBtn).isShown }
        }
        for ((id, activity) in listOf(R.id.menuExpenses to ExpensesActivity::class.java, R.id.menuCredits to CreditActivity::class.java,
                R.id.menuExportImport to ExportImportActivity::class.java)) {
            pick(id)
            // Each activity item records a started intent; the activity is built from it and
            // closed again.
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(activity.name, intent.component?.className)
            Robolectric.buildActivity(activity, intent).setup().close()
        }

        pick(R.id.menuAdminAccess)
        val admin = ShadowAlertDialog.getLatestAlertDialog()
        // Admin access asks for a pin and shows the contact section.
        assertNotNull(admin.findViewById(R.id.et_pin))
        assertEquals(View.VISIBLE, admin.findViewById<View>(R.id.li_contact_us).visibility)
        pick(R.id.menuChangePin)
        assertEquals("Change your pin", dialogTitle())
        pick(R.id.menuLock)
        assertEquals("Enter pin to exit", dialogTitle())

        // A pin set and not entered: store items ask for it first.
        CurrentUser.set4AdminPin(app, "1234")
        home.findViewById<View>(R.id.navOrders).performClick()
        waitUntil("orders") { home.navController().currentDestination?.id == R.id.orderFragment }
        for (id in listOf(R.id.menuManageStore, R.id.menuExpenses)) {
            // Reset so that each check sees only the dialog from its own pick.
            ShadowAlertDialog.reset()
            pick(id)
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_pin4))
        }
        // No navigation happened; every earlier intent was already taken, so null means Expenses
        // started nothing.
        assertEquals(R.id.orderFragment, home.navController().currentDestination?.id)
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
