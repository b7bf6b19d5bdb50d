/*
 * Robolectric tests of the access dialogs reached from HomeActivity's menu: the admin key dialog,
 * and the 4-digit pin that is set, entered, locked and changed. Each test starts from a reset
 * database. It opens menu entries through the shadow popup and reads the dialog that appeared. It
 * then types into the dialog's fields and checks the toast and the CurrentUser state.
 */
package com.caldeza.pos

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccessTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Clicking the button builds the popup, and its item listener is then called directly. The
     * dialog returned is the latest one shown, which may be an older dialog if the item opened
     * none.
     */
    private fun HomeActivity.menu(id: Int): AlertDialog? {
        findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** Types text into the dialog's field and presses its button; returns the toast shown. */
    private fun AlertDialog.submit(field: Int, button: Int, text: String): String? {
        // Cleared first, so a missing toast reads as null instead of an earlier message.
        ShadowToast.reset()
        findViewById<EditText>(field).setText(text)
        findViewById<View>(button).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Advances the main looper clock by 300 ms, so work posted with a delay of up to that time has
     * run before the next check.
     */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test fun adminAccessRefusesEmptyExpiredAndMalformedKeys() {
        val home = TestSupport.launchHome()
        val dialog = home.menu(R.id.menuAdminAccess)!!
        fun key(text: String) = dialog.submit(R.id.et_pin, R.id.btn_pin_submit, text)
        // A key made only of spaces is refused as empty.
        assertEquals("Pin empty", key("  "))
        // Digits 9,3 / 0,5 / 7,11 give the day, month and year: 01-01-2020, long past.
        assertNotEquals("Admin access allowed", key("00010102000000"))
        assertFalse(CurrentUser.isAdmin(home))
        // Fourteen letters, the length of the digit key, give this message, trailing space
        // included. The shorter "12345" is then submitted without checking its toast.
        assertEquals("Invalid key ", key("abcdefghijklmn"))
        key("12345")
        assertFalse(CurrentUser.isAdmin(home))

        val again = home.menu(R.id.menuAdminAccess)!!
        // Reopening the dialog shows its status line, which still reads Free version after the
        // refused keys.
        assertEquals("Free version", again.findViewById<TextView>(R.id.current_status_on_dialog).text.toString())
        assertFalse(CurrentUser.isAdmin(home))
    }

    @Test fun pinIsSetEnteredChangedAndLocked() {
        val home = TestSupport.launchHome()
        val set = home.menu(R.id.menuChangePin)!!
        // Three digits are refused. The pin is then set with four.
        assertEquals("Pin must be 4 digits", set.submit(R.id.et_pin, R.id.btn_pin_submit, "123"))
        set.submit(R.id.et_pin, R.id.btn_pin_submit, "1234")
        later()
        assertEquals("1234", CurrentUser.get4AdminPin(home))
        // Setting the pin also leaves it entered.
        assertTrue(CurrentUser.is4PinAdmin(home))

        home.menu(R.id.menuLock)!!.submit(R.id.et_pin, R.id.btn_pin_submit, "1234")
        later()
        assertFalse(CurrentUser.is4PinAdmin(home))

        // Locked: the store's screens ask for the pin first.
        val enter = home.menu(R.id.menuExpenses)!!
        // With a pin set and locked, the Expenses entry opens the pin dialog and starts no
        // activity.
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals("Wrong Pin", enter.submit(R.id.et_pin4, R.id.btn_pin_submit4, "4321"))
        assertFalse(CurrentUser.is4PinAdmin(home))
        enter.submit(R.id.et_pin4, R.id.btn_pin_submit4, "1234")
        // The right pin unlocks at once, before the looper advances.
        assertTrue(CurrentUser.is4PinAdmin(home))
        later()
        home.menu(R.id.menuExpenses)
        assertEquals(ExpensesActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        val previous = home.menu(R.id.menuChangePin)!!
        // A stored pin makes Change pin ask for the previous pin, in fields of its own. The dialog
        // for the new pin follows only after the previous pin matches.
        assertEquals("Wrong pin, please try again", previous.submit(R.id.et_pinn, R.id.btn_pin_submitt, "9999"))
        previous.submit(R.id.et_pinn, R.id.btn_pin_submitt, "1234")
        later()
        ShadowAlertDialog.getLatestAlertDialog().submit(R.id.et_pin, R.id.btn_pin_submit, "5678")
        assertEquals("5678", CurrentUser.get4AdminPin(home))
    }
}
