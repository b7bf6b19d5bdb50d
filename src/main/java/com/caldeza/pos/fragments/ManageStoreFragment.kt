/*
 * Runs the store management screen: a row of categories led by an "all" entry, a product list
 * below it that a search box can filter, and actions on each product to edit, delete or restock
 * it. Each category emission from CategoryViewModel rebuilds the category adapter, and that
 * rebuild loads products from ProductViewModel into productsList. Search copies the matching
 * products into searchList, and searchActive decides which of the two lists every product click
 * position indexes. Deleting a product also removes its category once that category has no
 * products left. Restocking through the inventory dialog updates the product's cost, price, lot
 * size and stock, then stores a PurchaseModel describing the added stock.
 */
package com.caldeza.pos.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.caldeza.pos.R
import com.caldeza.pos.SanwalFun
import com.caldeza.pos.adapters.CategoriesAdapter
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.localDataBase.RoomDataBase
import com.caldeza.pos.utils.DatesHelper
import com.caldeza.pos.utils.Preferences
import com.caldeza.pos.viewModels.CategoryViewModel
import com.caldeza.pos.viewModels.CategoryViewModelFactory
import com.caldeza.pos.viewModels.ProductViewModel
import com.caldeza.pos.viewModels.ProductsViewModelFactory
import com.caldeza.pos.viewModels.PurchaseViewModel
import com.caldeza.pos.viewModels.PurchaseViewModelFactory

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Serves as the click listener for both adapters it builds; category positions index
 * categoriesList, and product positions index whichever product list the current adapter was built
 * from.
 */
class ManageStoreFragment : BaseFragment(), ProductsAdapter.ClickListener,
    CategoriesAdapter.ClickListener {

    private lateinit var productViewModel: ProductViewModel

    /**
     * Products of the latest query, either one category or all, cleared and refilled on every
     * emission; this is the list that search filters.
     */
    private val productsList = mutableListOf<ProductModel>()
    private lateinit var productsAdapter: ProductsAdapter

    private lateinit var categoryViewModel: CategoryViewModel
    /**
     * Categories as displayed, with an "all" entry inserted at index 0 whenever any stored
     * categories exist.
     */
    private val categoriesList = mutableListOf<CategoriesModel>()

    private lateinit var categoriesAdapter: CategoriesAdapter

    /**
     * Products that match the current search; while searchActive is true, every product position
     * from the adapter indexes this list instead of productsList.
     */
    private val searchList = mutableListOf<ProductModel>()
    private var searchActive = false

    private lateinit var inventoryDialog: Dialog

    private lateinit var purchaseViewModel: PurchaseViewModel

    /**
     * Index of the category currently marked selected, kept so the next click can clear that
     * entry's flag; each category reload sets it back to 0, the "all" entry.
     */
    private var lastCatPosition = 0
    /**
     * Category of the current product query, or null when all products are shown; clearing the
     * search box uses it to reload the same set.
     */
    private var mCategory: String? = null
    /**
     * The products LiveData being observed, kept so its observer can be removed before a new query
     * replaces it.
     */
    private var productsLive: LiveData<List<ProductModel>>? = null

    private lateinit var selectedCat: CategoriesModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each view model comes from a factory given the context and is scoped to this fragment;
        // all three must exist before onViewCreated starts the queries.
        productViewModel = ViewModelProvider(
            this, ProductsViewModelFactory(requireContext())
        ).get(ProductViewModel::class.java)

        categoryViewModel = ViewModelProvider(
            this, CategoryViewModelFactory(requireContext())
        ).get(CategoryViewModel::class.java)

        purchaseViewModel = ViewModelProvider(
            this, PurchaseViewModelFactory(requireContext())
        ).get(PurchaseViewModel::class.java)

        return getPersistentView(
            inflater,
            container,
            savedInstanceState,
            R.layout.fragment_manage_store
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lets setup run once per fragment instance, so returning to the screen adds
        // neither a second text watcher nor a second set of observers.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            initViews()
            initSearch()
        }
    }

    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.searchBox)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    newText: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Clearing the box ends the search and re-runs the query for mCategory, or for
                    // all products when it is null; that query's observer then rebuilds the
                    // adapter from productsList.
                    if (newText?.length == 0) {
                        searchActive = false
                        if (mCategory == null) getProducts()
                        else getProducts(mCategory!!)
                    } else {
                        // Non-empty text keeps the products whose name contains it, ignoring case
                        // under the default locale: typing "cola" keeps "Coca Cola" and "COLA
                        // Zero". A product with a null name never matches.
                        searchActive = true
                        searchList.clear()
                        for (i in productsList) {
                            if (i.name?.lowercase(Locale.getDefault())
                                    ?.contains(newText.toString().lowercase(Locale.getDefault())) == true
                            ) {
                                searchList.add(i)
                            }
                        }
                        // The adapter is rebuilt over searchList, in line with the index rule that
                        // searchActive sets for clicks.
                        initProductsAdapter(searchList)
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }

            })
    }


    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            findNavController().navigateUp()
        }

        getCats()

    }

    private fun getCats() {
        val order = Preferences.getCatsOrder(requireContext()).toString().lowercase()

        Log.v("Caldeza", "order= $order")
        // The sort order comes from preferences, lowercased before the query. Every emission
        // rebuilds the category adapter, which in turn reloads all products. The observers follow
        // the fragment, not its view, since the root view is kept while the fragment is away.
        categoryViewModel.getCategories(order).observe(this, { cats ->
            categoriesList.clear()
            categoriesList.addAll(cats)
            // The "all" entry added below starts out selected, so the selection index points back
            // to it.
            lastCatPosition = 0

            // With no stored categories nothing is rebuilt or loaded, and the adapters already on
            // screen stay as they were.
            if (categoriesList.isNotEmpty()) {
                val cat = CategoriesModel().apply {
                    name = "all"
                    selected = true
                }

                categoriesList.add(0, cat)
                initCatsAdapter(categoriesList)
            }
        })

    }

    /**
     * Attaches a new category adapter on every call. cats is never empty here, because getCats
     * only calls this after adding "all". The products are therefore reset to all products,
     * whatever category was chosen before.
     */
    private fun initCatsAdapter(cats: MutableList<CategoriesModel>) {
        categoriesAdapter = CategoriesAdapter(requireContext(), cats, this)
        requireView().findViewById<RecyclerView>(R.id.catsRecyclerView).adapter =
            categoriesAdapter
        requireView().findViewById<RecyclerView>(R.id.catsRecyclerView).itemAnimator =
            DefaultItemAnimator()

        if (cats.isNotEmpty()) getProducts()
    }



    /**
     * Loads one category's products in the products order from preferences and records the
     * category in mCategory, so that clearing a search returns to it.
     */
    private fun getProducts(category: String) {
        val order = Preferences.getProductsOrder(requireContext()).toString().lowercase()
        mCategory = category

        // Only the latest product source is observed, so an earlier category can't refill the list.
        productsLive?.removeObservers(this)
        productsLive = productViewModel.getProducts(category, order)
        productsLive!!.observe(this, {products ->
            Log.v("Caldeza", "observe products")

            productsList.clear()
            productsList.addAll(products)
            // While a search is active, writing its text again filters the new products.
            if (searchActive) requireView().findViewById<EditText>(R.id.searchBox).let { it.text = it.text }
            else initProductsAdapter(productsList)
        })
    }

    /**
     * Loads every product and also copies them into the shared SanwalFun.productListgloble. Only
     * this unfiltered query writes that list, so after a category query it still holds the last
     * full set.
     */
    private fun getProducts() {
        val order = Preferences.getProductsOrder(requireContext()).toString().lowercase()
        mCategory = null

        productsLive?.removeObservers(this)
        productsLive = productViewModel.getAllProducts(order)
        productsLive!!.observe(this, { products ->
            productsList.clear()
            productsList.addAll(products)
            // The shared list is refilled on every emission.
            SanwalFun.productListgloble.clear()
            SanwalFun.productListgloble.addAll(products)
            Log.d(
                "TAG",
                "Products............  " + SanwalFun.productListgloble.size
            )
            // While a search is active, writing its text again filters the new products.
            if (searchActive) requireView().findViewById<EditText>(R.id.searchBox).let { it.text = it.text }
            else initProductsAdapter(productsList)
        })
    }

    /**
     * Shows the empty message exactly when the given list has no items, then attaches a new
     * adapter in store mode. The caller passes productsList or searchList, and later click
     * positions must index that same list.
     */
    private fun initProductsAdapter(products: MutableList<ProductModel>) {
        if (products.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.emptyMsg).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.emptyMsg).visibility = View.VISIBLE
        }


        productsAdapter = ProductsAdapter(ProductsAdapter.STORE,requireContext(), products, this)
        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).adapter =
            productsAdapter
        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).itemAnimator =
            DefaultItemAnimator()
    }

    /**
     * Navigates with the fragment's own controller; used to open the add-product screen for
     * editing.
     */
    private fun navigate(directions: NavDirections) {
        NavHostFragment.findNavController(this)
            .navigate(directions)
    }

    /**
     * The position is used only when OK is pressed. deleteProduct then resolves it in whichever
     * list searchActive selects at that moment.
     */
    private fun showAlertMessage(position: Int) {
        AlertDialog.Builder(context)
            .setTitle("Delete Product")
            .setMessage("Are you sure you want to delete this product?")
            .setPositiveButton(
                android.R.string.ok
            ) { _, _ ->
                deleteProduct(position)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * Runs in a coroutine and does nothing if the fragment has lost its context by then. The
     * product is deleted through the DAO; the lists on screen are not changed here.
     */
    private fun deleteProduct(position: Int) {
        launch {
            context?.let {

                val product = if (searchActive) searchList[position] else productsList[position]
                RoomDataBase(requireContext()).productsDao().apply {
                    delete(product)
                }

                // Drop the product's category once it has no products left
                if (!productViewModel.hasItem(product.category.toString()))
                    // The category is looked up by the deleted product's category name and then
                    // removed; its emission rebuilds the category row, and with it the products.
                    categoryViewModel.deleteCategory(categoryViewModel.getCategory(product.category.toString()))
            }
        }
    }

    /**
     * The action depends on the clicked view's id: the update button opens the add-product screen
     * with this product, and the delete button asks for confirmation. Any other view, or a null
     * view, opens the inventory dialog.
     */
    override fun onProductClick(position: Int, v: View?, isLot: Boolean) {

        Log.d(
            "tag",
            "testing... product position is " + position + "  size of search is  " + searchList.size + "  all products  " + productsList.size
        )
        // The product comes from searchList or productsList according to searchActive, the same
        // rule the delete and inventory paths use.
        var product = if (searchActive) {
            searchList[position].also {
                Log.d("tag", "testing..1. product position is " + it.name)
            }
        } else {
            productsList[position].also {
                Log.d("tag", "testing..2. product position is " + it.name)
            }
        }
        if (v?.id == R.id.updateBtn) {
            Log.d("tag", "testing..5555555 " + product.name)
            navigate(
                ManageStoreFragmentDirections
                    .navToAddProduct(
                        product
                    )
            )
        } else if (v?.id == R.id.deleteBtn) {
            showAlertMessage(position)
        } else {
            showInventoryDialog(position)
        }

    }

    /**
     * Loads products for the clicked entry, or all products for "all", and an active search is
     * re-applied to them by the observer. Example: with lastCatPosition 0 and a click on position
     * 2, entry 2 becomes selected, entry 0 is cleared, the row is redrawn and lastCatPosition
     * becomes 2. Clicking the entry that is already selected reloads its products but changes no
     * flags.
     */
    override fun onCategoryClick(position: Int, v: View?) {

        val name = categoriesList[position].name.toString()
        if (name == "all") {
            getProducts()
        } else getProducts(name)
        selectedCat = categoriesList[position]

        if (!categoriesList[position].selected) {
            val catModel = categoriesList[position]
            catModel.selected = true

            categoriesList[position] = catModel

            val lastCat = categoriesList[lastCatPosition]
            lastCat.selected = false
            categoriesList[lastCatPosition] = lastCat

            categoriesAdapter.notifyDataSetChanged()
        }
        lastCatPosition = position

    }

    /**
     * Builds a new dialog on every call, prefilled from the product at this position. The dialog
     * can't be cancelled from outside, so only the confirm and cancel buttons close it. The lot
     * count box is not prefilled.
     */
    private fun showInventoryDialog(position: Int) {
        var product = if (searchActive) {
            searchList[position].also {
                Log.d("tag", "testing..1. product position is " + it.name)
            }
        } else {
            productsList[position].also {
                Log.d("tag", "testing..2. product position is " + it.name)
            }
        }
        inventoryDialog = Dialog(requireContext())
        inventoryDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        inventoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        inventoryDialog.setContentView(R.layout.dialog_update_inventory)
        inventoryDialog.setCancelable(false)

        inventoryDialog.findViewById<TextView>(R.id.title).text = product.name

        inventoryDialog.findViewById<EditText>(R.id.cost_box).setText(product.cost.toString())
        inventoryDialog.findViewById<EditText>(R.id.price_box).setText(product.price.toString())

        // A lot size of 0 is shown as 1, so confirm works without editing that box.
        if ((product.lot_unit_quantity.toString() == "0"))
            inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).setText("1")
        else inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box)
            .setText(product.lot_unit_quantity.toString())


        // The plus and minus buttons below share one pattern: an empty box is first set to a base
        // value, then its number is parsed and stepped by 1. Cost and price parse as Double, so
        // 4.5 becomes 5.5. The counts parse as Long, and text that isn't a whole number makes the
        // parse throw.
        inventoryDialog.findViewById<ImageView>(R.id.add_cost).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.cost_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.cost_box).setText("0")
            }
            inventoryDialog.findViewById<EditText>(R.id.cost_box)
                .setText(
                    (inventoryDialog.findViewById<EditText>(R.id.cost_box).text.toString()
                        .toDouble() + 1).toString()
                )
        }

        inventoryDialog.findViewById<ImageView>(R.id.remove_cost).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.cost_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.cost_box).setText("0")
            }
            val cost =
                inventoryDialog.findViewById<EditText>(R.id.cost_box).text.toString().toDouble()
            // Minus acts only above 0, so a cost entered as a whole number stops at 0.
            if (cost > 0) {
                inventoryDialog.findViewById<EditText>(R.id.cost_box)
                    .setText((cost.plus(-1)).toString())
            }
        }

        inventoryDialog.findViewById<ImageView>(R.id.add_price).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.price_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.price_box).setText("0")
            }
            inventoryDialog.findViewById<EditText>(R.id.price_box)
                .setText(
                    (inventoryDialog.findViewById<EditText>(R.id.price_box).text.toString()
                        .toDouble() + 1).toString()
                )
        }

        inventoryDialog.findViewById<ImageView>(R.id.remove_price).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.price_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.price_box).setText("0")
            }
            val price =
                inventoryDialog.findViewById<EditText>(R.id.price_box).text.toString()
                    .toDouble()
            // Same floor as for cost: a whole-number price stops at 0.
            if (price > 0) {
                inventoryDialog.findViewById<EditText>(R.id.price_box)
                    .setText((price.plus(-1)).toString())
            }
        }



        // The lot count box holds the number of lots that confirm multiplies by the lot size.
        inventoryDialog.findViewById<ImageView>(R.id.add_qnt).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.qnt_box).setText("0")
            }
            inventoryDialog.findViewById<EditText>(R.id.qnt_box)
                .setText(
                    (inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.toString()
                        .toLong() + 1).toString()
                )
        }

        inventoryDialog.findViewById<ImageView>(R.id.remove_qnt).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.qnt_box).setText("0")
            }
            val qnt =
                inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.toString().toLong()
            if (qnt > 0) {
                inventoryDialog.findViewById<EditText>(R.id.qnt_box)
                    .setText((qnt.plus(-1)).toString())
            }
        }

        // An empty lot size counts as 1 here, so the first press shows 2.
        inventoryDialog.findViewById<ImageView>(R.id.add_unit_qnt).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).setText("1")
            }
            inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box)
                .setText(
                    (inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.toString()
                        .toLong() + 1).toString()
                )
        }

        inventoryDialog.findViewById<ImageView>(R.id.remove_unit_qnt).setOnClickListener {
            if (inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).setText("0")
            }
            val qnt =
                inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.toString()
                    .toLong()
            // This button never takes the lot size below 1. An empty box is set to 0 and stays 0
            // until it is edited or increased.
            if (qnt > 1) {
                inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box)
                    .setText((qnt.plus(-1)).toString())
            }
        }

        // Confirm needs a lot size above 0; with 0 it shows a toast and leaves the dialog open so
        // the value can be corrected.
        inventoryDialog.findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            Log.d("tag", "testing..1. confirm btn position is " + product.name)
            // An empty lot count adds no stock, as the buttons read it.
            if (inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.isEmpty()) {
                inventoryDialog.findViewById<EditText>(R.id.qnt_box).setText("0")
            }
            val unitQuantity =
                inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.toString().trim()

            if (unitQuantity.toInt() > 0) {
                // The product is looked up again by position in the list that searchActive
                // selects, as when the dialog opened.
                if (searchActive) {
                    product = searchList[position]
                } else {
                    product = productsList[position]
                    Log.d("tag", "testing..2. confirm btn position is " + product.name)
                }
                // Cost, price and lot size are overwritten with the values in the boxes, not added
                // to the stored ones.
                product.cost =
                    inventoryDialog.findViewById<EditText>(R.id.cost_box).text.toString().toDouble()
                product.price =
                    inventoryDialog.findViewById<EditText>(R.id.price_box).text.toString()
                        .toDouble()
                product.lot_unit_quantity =
                    inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.toString()
                        .toLong()
                // Stock grows by lot size times number of lots: 12 units per lot and 3 lots add
                // 36. A null quantity stays null.
                product.quantity = product.quantity?.plus(
                    inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.toString()
                        .toLong() * inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.toString()
                        .toLong()
                )
                // The product's date becomes today, set together with the new stock.
                product.date = DatesHelper.getTodayMillis()

                // The update runs in a coroutine; the purchase record built next reads the same
                // boxes again.
                updateProduct(product)

                // Records the restock. With 3 lots of 12 units, quantity is 36 and
                // originalQuantity is 3, and cost and price are copied from the boxes as entered.
                val m = PurchaseModel().also { m ->
                    m.productId = product?.id
                    m.name = product?.name
                    m.timeInMillis = DatesHelper.getTodayMillis()
                    m.cost =
                        inventoryDialog.findViewById<EditText>(R.id.cost_box).text.toString()
                            .toDouble()
                    m.price =
                        inventoryDialog.findViewById<EditText>(R.id.price_box).text.toString()
                            .toDouble()
                    m.quantity = inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.toString()
                        .toLong() * inventoryDialog.findViewById<EditText>(R.id.unit_qnt_box).text.toString()
                        .toLong()
                    m.originalQuantity = inventoryDialog.findViewById<EditText>(R.id.qnt_box).text.toString()
                        .toLong()
                    m.date = DatesHelper.getStringDate()
                    m.status = "true"
                }
                // The dialog closes only after every box has been read into the record, and the
                // insert follows.
                inventoryDialog.dismiss()
                insertPurchase(m)

            } else {
                Toast.makeText(context, "Invalid unit quantity", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Cancel closes the dialog and leaves the product and purchases unchanged.
        inventoryDialog.findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            inventoryDialog.dismiss()
            inventoryDialog.cancel()
        }
        inventoryDialog.show()
    }

    /**
     * The toast is shown as soon as the update is launched, not after it finishes, and the
     * coroutine skips the update if the context is gone by then.
     */
    private fun updateProduct(product: ProductModel) {
        launch {
            context?.let {
                productViewModel.updateProduct(product)
            }
        }
        Toast.makeText(requireContext(), "Product updated", Toast.LENGTH_LONG).show()

    }

    /**
     * Stores the purchase in a coroutine, which is skipped if the fragment no longer has a context
     * when it runs.
     */
    private fun insertPurchase(purchase: PurchaseModel) {
        launch {
            context?.let {
                purchaseViewModel.insertPurchase(purchase)
            }
        }
    }

}
