/*
 * Sends the home screen's taps to navigation destinations, to other activities and to the access
 * dialogs of CurrentUser. onCreate takes navController from the nav host in the layout, then wires
 * the bottom bar and the menu button to it. openMenuItem decides what each menu entry opens. The
 * three access entries open their dialogs at once, while the store's entries first check the
 * 4-digit pin state kept by CurrentUser.
 */
package com.caldeza.pos

import android.content.Intent
import android.os.Bundle
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.caldeza.pos.databinding.ActivityHomeBinding

/**
 * The launcher. Its nav host opens on the Orders screen; the bottom bar switches between Orders
 * and Cart, and the menu button reaches every other screen and dialog.
 */
class HomeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout must hold a NavHostFragment with this id. navController is set here, before
        // any listener or onBackPressed can read it.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        binding.navOrders.setOnClickListener { navController.navigate(R.id.orderFragment) }
        binding.navCart.setOnClickListener { navController.navigate(R.id.cartFragment) }
        binding.menuBtn.setOnClickListener {
            // The popup is built again on each tap, with home_menu inflated into it.
            PopupMenu(this, binding.menuBtn).apply {
                menuInflater.inflate(R.menu.home_menu, menu)
                // Returning true marks the click as handled.
                setOnMenuItemClickListener { openMenuItem(it.itemId); true }
                show()
            }
        }
    }

    private fun openMenuItem(id: Int) {
        when (id) {
            R.id.menuAdminAccess -> CurrentUser.openDialog(this, true)
            // When a pin is already stored, the old pin is asked for first. When none is stored,
            // the dialog to set one opens directly.
            R.id.menuChangePin ->
                if (CurrentUser.get4AdminPin(this).isNotEmpty()) CurrentUser.openEnterPreviousPin(this)
                else CurrentUser.openDialogToChangePin(this)
            R.id.menuLock -> CurrentUser.openDialogToLogout(this)
            // While a pin is set, the store's screens open only after it is entered.
            else -> if (CurrentUser.get4AdminPin(this).isNotEmpty() && !CurrentUser.is4PinAdmin(this))
                CurrentUser.openDialogToSet4PinAccess(this)
            else when (id) {
                R.id.menuManageStore -> navController.navigate(R.id.manageStoreFragment)
                R.id.menuAddProduct -> navController.navigate(R.id.addProductFragment)
                R.id.menuReports -> navController.navigate(R.id.reportFragment)
                R.id.menuSettings -> navController.navigate(R.id.settingsFragment)
                R.id.menuExpenses -> startActivity(Intent(this, ExpensesActivity::class.java))
                R.id.menuCredits -> startActivity(Intent(this, CreditActivity::class.java))
                R.id.menuExportImport -> startActivity(Intent(this, ExportImportActivity::class.java))
            }
        }
    }

    override fun onBackPressed() {
        // On the Orders screen, back opens SanwalFun.exitDialog instead of leaving. On every other
        // destination it falls back to the activity's own back handling.
        if (navController.currentDestination?.id == R.id.orderFragment) SanwalFun.exitDialog(this)
        else super.onBackPressed()
    }
}
