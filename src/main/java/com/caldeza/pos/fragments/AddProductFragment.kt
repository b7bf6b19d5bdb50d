/*
 * Screen for adding a new product, or editing the one passed in as a navigation argument.
 * onCreateView builds both view models, then onViewCreated reads the argument, wires the buttons
 * and fills the category spinner from live data. On save, the name and category are checked, the
 * category is created if it is missing, and the product is then inserted or updated. Picking an
 * image from the gallery stores its content Uri in filePath, and image fields on a product are
 * only filled from that Uri when a pick has happened.
 */
package com.caldeza.pos.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.caldeza.pos.CurrentUser
import com.caldeza.pos.R
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.utils.DatesHelper
import com.caldeza.pos.utils.FileUtils
import com.caldeza.pos.viewModels.CategoryViewModel
import com.caldeza.pos.viewModels.CategoryViewModelFactory
import com.caldeza.pos.viewModels.ProductViewModel
import com.caldeza.pos.viewModels.ProductsViewModelFactory

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_add_product.view.*
import kotlinx.coroutines.launch

class AddProductFragment : BaseFragment() {

    lateinit var categoryViewModel: CategoryViewModel
    private val args: AddProductFragmentArgs by navArgs()
    /**
     * Null means add mode, non-null means edit mode. It is set from the navigation argument in
     * onViewCreated before any view code reads it.
     */
    private var product: ProductModel? = null
    private lateinit var productViewModel: ProductViewModel
    /**
     * Holds the capitalized spinner text, not the stored lowercase name. It stays empty until the
     * spinner reports a selection.
     */
    private var selectedCat = ""

    /**
     * Content Uri of the last picked image, or null if nothing has been picked yet. getImageFile
     * and both save paths use it to decide whether image fields get written.
     */
    private var filePath: Uri? = null
    /**
     * Registered as a property initializer so it exists before the fragment starts. Cancelled or
     * failed picks are ignored because only RESULT_OK is passed on.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                onSelectFromGalleryResult(it.data)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both view models are scoped to this fragment and are created before inflation, so
        // onViewCreated can use them straight away.
        productViewModel =
            ViewModelProvider(this, ProductsViewModelFactory(requireContext())).get(
                ProductViewModel::class.java
            )
        categoryViewModel = ViewModelProvider(
            this,
            CategoryViewModelFactory(requireContext())
        ).get(CategoryViewModel::class.java)
        return inflater.inflate(R.layout.fragment_add_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews and getCats, because both branch on whether product is null.
        product = args.product

        initViews()
        getCats()
    }

    private fun getCats() {
        // One list is shared across all observer emissions. Clearing it each time keeps the
        // spinner matching the latest category set.
        var catsList: ArrayList<String> = arrayListOf()
        categoryViewModel.getCategories("name").observe(viewLifecycleOwner) {
            catsList.clear()
            for (item in it) {
                // Categories are saved lowercase (see checkCategory), so they are capitalized here
                // only for display.
                catsList.add(FileUtils.capitalizeString(item.name.toString()))
            }
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    requireContext(),
                    R.layout.spinner_item, catsList
                )
            adapter.setDropDownViewResource(R.layout.spinner_item)
            requireView().catSpinner.adapter = adapter
            // In edit mode, the product's stored lowercase category is capitalized the same way so
            // it can be found in the displayed list.
            product?.category?.let {
                val index = catsList.indexOf(FileUtils.capitalizeString(it))
                requireView().catSpinner.setSelection(index)
            }
        }

        // Set once, outside the observer, so adapters replaced on later emissions keep the same
        // listener.
        requireView().catSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedCat =
                        requireView().catSpinner.getItemAtPosition(position).toString()
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }
    }

    private fun initViews() {
        requireView().closeBtn.setOnClickListener {
            findNavController().navigateUp()
        }
        // Pre-fills the form in edit mode. The !! assumes every stored product has a non-null
        // image path.
        product?.let {
            requireView().nameBox.setText(it.name)
            requireView().title.text = getString(R.string.update_product)
            val file = File(it.image!!)
            Glide.with(requireContext()).load(file.path).placeholder(R.drawable.ic_image)
                .into(requireView().productImage)
        }
        requireView().addProduct.setOnClickListener {
            val name = requireView().nameBox.text.toString().trim()
            // A typed category wins over the spinner. For example, typed "Drinks" with spinner
            // "Food" saves as "drinks".
            val nCategory = requireView().categoryBox.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter name", Toast.LENGTH_LONG).show()
            } else if (nCategory.isEmpty() && selectedCat.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    "Please select or add category",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val category = nCategory.ifEmpty { selectedCat }
                if (product == null) {
                    // Admins have no cap. For others the counter is raised before adding, so a
                    // count of 19 becomes 20 and the add goes through, while at 20 a dialog opens
                    // instead.
                    if (CurrentUser.isAdmin(requireContext())) {
                        addProduct(name, category)
                    } else {
                        // Non-admin users may add at most 20 products
                        if (CurrentUser.getProductCont(requireContext()) < 20) {
                            CurrentUser.setProductCont(requireContext(), CurrentUser.getProductCont(requireContext()) + 1)
                            addProduct(name, category)
                        } else CurrentUser.openDialog(requireContext(), false)
                    }
                } else {
                    // Edit path: the same passed-in object is changed in place and then written
                    // back.
                    checkCategory(category)
                    product?.name = name
                    product?.category = category.lowercase(Locale.ROOT)
                    filePath?.let { product?.uri = it.toString() }
                    val file = getImageFile()
                    // The stored image path and uri are replaced only when a new image was picked;
                    // otherwise the existing ones are kept.
                    file?.let { product?.image = it.toString() }
                    updateProduct(product!!)
                }

            }
        }
        requireView().productImage.setOnClickListener {
            galleryIntent()
        }
    }

    /**
     * Returns null when no image was picked. Otherwise it copies the picked content into a new
     * file under the app's external files dir, named with the current millis, and returns that
     * file.
     */
    private fun getImageFile(): File? {
        return filePath?.let {
            var inputStream = requireContext().contentResolver?.openInputStream(it)
            val filePath =
                requireActivity().getExternalFilesDir(null)
                    .toString() + "/CaldezaPOS/image" + System.currentTimeMillis() + ".jpg"
            val ourFile = File(filePath)
            FileUtils.copyInputStreamToFile(inputStream!!, ourFile)
            return ourFile
        }
    }

    private fun addProduct(name: String, category: String) {
        val product = ProductModel()
        product.name = name
        product.category = category.lowercase(Locale.ROOT)
        product.date = DatesHelper.getTodayMillis()
        // With no pick, both image and uri become the text "null", because toString on a null
        // reference gives that.
        product.image = getImageFile().toString()
        product.uri = filePath.toString()
        checkCategory(category)
        launch {
            context?.let {
                // Products are matched by name. A name that already exists updates that record's
                // category, and its image only if one was picked, instead of inserting a second
                // record.
                var existingProduct = productViewModel.getProductByName(product.name.toString())
                if (existingProduct == null)
                    productViewModel.insertProduct(product)
                else {
                    existingProduct.name = name
                    existingProduct.category = category.lowercase(Locale.ROOT)
                    // The image is replaced only when one was picked.
                    filePath?.let { existingProduct.image = product.image; existingProduct.uri = it.toString() }
                    productViewModel.updateProduct(existingProduct)
                }
            }
        }
        Log.d("AG", "image uri is 212   ${product.uri}")
        Toast.makeText(requireContext(), "Product added", Toast.LENGTH_LONG).show()
    }

    /**
     * Looks up the lowercase name and inserts a new category dated today only when none exists;
     * existing categories are left alone. Both save paths call this before writing the product.
     */
    private fun checkCategory(category: String) {
        context?.let {
            launch {
                val existingCategory = categoryViewModel.getCategory(category.lowercase(Locale.ROOT))
                if (existingCategory != null) {
                    Log.v("addPro", "Not Empty" + existingCategory.name)
                } else {
                    val cat = CategoriesModel()
                    cat.name = category.lowercase(Locale.ROOT)
                    cat.date = DatesHelper.getTodayMillis()
                    categoryViewModel.insertCategory(cat)
                    Log.v("addPro", "Empty" + existingCategory?.name)
                }
            }
        }
    }

    private fun updateProduct(product: ProductModel) {
        launch {
            context?.let {
                productViewModel.updateProduct(product)
            }
        }
        Toast.makeText(requireContext(), "Product updated", Toast.LENGTH_LONG).show()
    }

    /**
     * Requests any image MIME type through a chooser. The result comes back through
     * galleryLauncher.
     */
    private fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        galleryLauncher.launch(
            Intent.createChooser(
                intent,
                "Select Image"
            )
        )
    }

    /**
     * filePath is assigned before the copy, so an IOException during the copy still leaves the new
     * Uri in place for later saves.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        try {
            if (data != null && data.data != null) {
                filePath = data.data
                var inputStream =
                    requireContext().contentResolver?.openInputStream(filePath!!)
                // This local String shadows the Uri field, which is why the lines below use
                // this.filePath to reach the Uri.
                val filePath =
                    requireActivity().getExternalFilesDir(null)
                        .toString() + "/CaldezaPOS/image" + System.currentTimeMillis() + ".jpg"
                val ourFile = File(filePath)
                FileUtils.copyInputStreamToFile(inputStream!!, ourFile)
                Log.d("AG", "image uri is 278   ${this.filePath}")

                // The preview is loaded from the picked Uri, not from the copied file.
                Glide.with(requireContext()).load(this.filePath).into(requireView().productImage)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
