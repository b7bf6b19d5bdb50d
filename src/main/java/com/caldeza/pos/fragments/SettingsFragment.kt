/*
 * Settings screen that reads the company name, currency and the category and product sort orders
 * from Preferences and writes each change back at once. The root view comes from BaseFragment's
 * getPersistentView. The hasInitializedRootView flag makes initViews run only the first time a
 * view is set up, so labels and listeners are not re-created when onViewCreated runs again for the
 * same view. The name and currency labels both open one editing dialog, which uses the tapped
 * label's id to choose what to save. Both sort spinners show the same R.array.order entries and
 * store the chosen entry's text.
 */
package com.caldeza.pos.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import com.caldeza.pos.R
import com.caldeza.pos.utils.Preferences

class SettingsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before initViews runs, so any later onViewCreated call skips the setup.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initViews()
        }
    }

    private fun initViews() {
        // This is the same array the adapter shows, so an index into it matches a spinner
        // position.
        val strings = resources.getStringArray(R.array.order)

        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            findNavController().navigateUp()
        }
        val name = Preferences.getCompanyName(requireContext())
        val currency = Preferences.getCurrency(requireContext())

        requireView().findViewById<TextView>(R.id.companyNameTV).text = name
        requireView().findViewById<TextView>(R.id.currencyTV).text = currency

        // Both labels pass themselves to the dialog, which prefills its box with the label text
        // and branches on the label's id.
        requireView().findViewById<TextView>(R.id.companyNameTV).setOnClickListener {
            showSettingsDialog(it as TextView)
        }

        requireView().findViewById<TextView>(R.id.currencyTV).setOnClickListener {
            showSettingsDialog(it as TextView)
        }

        // One adapter serves both spinners, since neither spinner changes the list.
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, resources.getStringArray(R.array.order))

        adapter.setDropDownViewResource(R.layout.spinner_item)

        requireView().findViewById<Spinner>(R.id.catsOrderSpinner).adapter = adapter
        requireView().findViewById<Spinner>(R.id.productsOrderSpinner).adapter = adapter

        // The stored text is mapped back to its position in the array. If the stored value is not
        // in the array, indexOf returns -1.
        val catsPosition = strings.indexOf(Preferences.getCatsOrder(requireContext()))
        val productsPosition = strings.indexOf(Preferences.getProductsOrder(requireContext()))



        requireView().findViewById<Spinner>(R.id.catsOrderSpinner).setSelection(catsPosition)
        requireView().findViewById<Spinner>(R.id.productsOrderSpinner).setSelection(productsPosition)


        requireView().findViewById<Spinner>(R.id.catsOrderSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, l: Long) {
                // The entry's text, not its position, is saved, and indexOf looks up that same
                // text the next time the screen is set up.
                val selectedItem = requireView().findViewById<Spinner>(R.id.catsOrderSpinner).getItemAtPosition(position).toString()
                Preferences.setCatsOrder(requireContext(), selectedItem)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }

        }

        requireView().findViewById<Spinner>(R.id.productsOrderSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, l: Long) {
                val selectedItem = requireView().findViewById<Spinner>(R.id.productsOrderSpinner).getItemAtPosition(position).toString()
                Preferences.setProductsOrder(requireContext(), selectedItem)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }

        }
    }

    private fun showSettingsDialog(view: TextView) {
        val dialog = Dialog(requireContext())
        // The window is transparent, so only the dialog layout's own background shows. Because the
        // dialog is not cancelable, only the cancel and update buttons close it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_settings)
        dialog.setCancelable(false)

        dialog.findViewById<EditText>(R.id.nameBox).setText(view.text.toString())

        dialog.findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.updateBtn).setOnClickListener {
            // The id of the tapped label decides which preference the entered text updates.
            when (view.id) {
                R.id.companyNameTV -> {
                    val name = dialog.findViewById<EditText>(R.id.nameBox).text.toString()
                    // Only a completely empty entry is rejected, so whitespace is saved as it is.
                    // The dialog is still dismissed below, so the old value stays.
                    if (name.isEmpty()) {
                        Toast.makeText(requireContext(), "Please enter valid name", Toast.LENGTH_LONG).show()
                    } else {
                        Preferences.setCompanyName(requireContext(), name)
                        // The label is updated directly, so the screen shows the new value without
                        // reading Preferences again.
                        requireView().findViewById<TextView>(R.id.companyNameTV).text = name
                    }
                }
                R.id.currencyTV -> {
                    val name = dialog.findViewById<EditText>(R.id.nameBox).text.toString()
                    if (name.isEmpty())
                        Toast.makeText(requireContext(), "Please enter valid currency", Toast.LENGTH_LONG).show()
                    else {
                        Preferences.setCurrency(requireContext(), name)
                        requireView().findViewById<TextView>(R.id.currencyTV).text = name
                    }

                }
            }
            // The dialog is dismissed on both branches, whether the entry was saved or rejected.
            dialog.dismiss()
        }

        dialog.show()
    }
}
