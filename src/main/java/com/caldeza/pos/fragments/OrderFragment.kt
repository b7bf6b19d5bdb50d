/*
 * Runs the sale screen: a category strip and a product grid, a search box and a scan button, and
 * it adds tapped products to an order held in the activity-scoped SharedViewModel. Categories load
 * first, and building their adapter starts the product query. Each product emission is merged into
 * sharedData.productsList, so the stock shown is the database quantity minus what is already
 * ordered. mCategory and searchActive decide which list the grid shows and which list a click
 * position indexes into. Clicks update both the shared product entry and the order, through
 * insertNewItem or updateItem, while orderList mirrors the order LiveData.
 */
package com.caldeza.pos.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.CurrentUser
import com.caldeza.pos.R
import com.caldeza.pos.adapters.CategoriesAdapter
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.utils.FileUtils
import com.caldeza.pos.utils.Preferences
import com.caldeza.pos.viewModels.CategoryViewModel
import com.caldeza.pos.viewModels.CategoryViewModelFactory
import com.caldeza.pos.viewModels.ProductViewModel
import com.caldeza.pos.viewModels.ProductsViewModelFactory
import com.caldeza.pos.viewModels.SharedViewModel
import java.util.Locale
import kotlinx.coroutines.launch

class OrderFragment : BaseFragment() , ProductsAdapter.ClickListener, CategoriesAdapter.ClickListener{
    /**
     * True while the search box holds text. The grid then shows searchList, and click positions
     * index into searchList instead of mProductsList.
     */
    private var searchActive = false
    /**
     * Local copy of sharedData.orderListLive, refilled on each emission. It is used to decide
     * whether a tapped product already has an order line and at which index to update it.
     */
    private val orderList=  mutableListOf<OrderItemsModel>()
    internal val categoriesList = mutableListOf<CategoriesModel>()
    /**
     * Products from sharedData.productsList that pass the current category filter. This is the
     * list the grid shows when no search is active, and the list a search filters.
     */
    private val mProductsList=mutableListOf<ProductModel>()
    private val searchList=mutableListOf<ProductModel>()
    internal lateinit var productViewModel: ProductViewModel
    private lateinit var categoryViewModel: CategoryViewModel
    private lateinit var categoriesAdapter: CategoriesAdapter
    private lateinit var productsAdapter: ProductsAdapter
    /**
     * Category name of the active product query, or null for the unfiltered "all" query. It is set
     * inside the observers, so it reflects the query that last delivered data.
     */
    private var mCategory:String?=null
    /**
     * Index in categoriesList of the currently selected chip. It is reset to 0 whenever categories
     * reload, because the prepended "all" entry starts selected.
     */
    private var lastCatPosition=0
    /**
     * Holds the product LiveData being observed, so a later query can detach it before observing a
     * new one.
     */
    private var productsLive: LiveData<List<ProductModel>>? = null
    private val sharedData: SharedViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // These two view models are scoped to this fragment, unlike sharedData, which is scoped to
        // the activity and shared with other screens.
        productViewModel=ViewModelProvider(this, ProductsViewModelFactory(requireContext())).get(ProductViewModel::class.java)
        categoryViewModel=ViewModelProvider(this, CategoryViewModelFactory(requireContext())).get(CategoryViewModel::class.java)
        return getPersistentView(inflater, container,
                savedInstanceState, R.layout.fragment_order)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag guard means the search watcher is added only on a call where
        // hasInitializedRootView is still false. Categories and the order are observed on every
        // call, because those observers are bound to viewLifecycleOwner and end with each view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initSearch()
        }
        getCats()
        getOrder()
        Log.v("TAG", "admin access is " + CurrentUser.isAdmin(requireContext()))
        // Only admins can open the scanner. It is opened with the FROM_SEARCH key, and the scanned
        // value comes back through the observer set in processProductsData. Other users get
        // CurrentUser's dialog instead.
        requireView().findViewById<ImageView>(R.id.qrScanBtn).setOnClickListener {
            if (CurrentUser.isAdmin(requireContext()))
            {
                val action = OrderFragmentDirections.navToScanner(FileUtils.FROM_SEARCH)
                findNavController().navigate(action)
            }
            else{
                CurrentUser.openDialog(requireContext(),false)
            }

        }
    }
    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.searchBox)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    // Empty text ends the search and re-runs the query for mCategory, which
                    // redraws mProductsList. Any other text filters mProductsList, so a search
                    // only covers the current category. For example, "cola" matches a product
                    // named "Coca Cola" because both sides are lowercased, and products with a
                    // null name are skipped.
                    override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                        if (str != null && str.isEmpty()) {
                            searchActive=false
                            if (mCategory==null){
                                getProducts()
                            }
                            else{
                                getProducts(mCategory!!)
                            }

                        } else {
                            searchActive=true
                            searchList.clear()
                            mProductsList.forEach { p ->
                                if (p.name != null) {
                                    if (p.name!!.lowercase(Locale.getDefault()).contains(str.toString().lowercase(Locale.getDefault()))) {
                                        searchList.add(p)
                                    }
                                }
                            }
                            initAdapter(searchList)
                        }
                    }
                    override fun afterTextChanged(s: Editable) {}
                })
    }

    private fun getOrder() {
        // Every order change, whether made here or elsewhere through sharedData, replaces
        // orderList with the new contents.
        sharedData.orderListLive.observe(viewLifecycleOwner){
            orderList.clear()
            orderList.addAll(it)
        }
    }

    private fun getCats() {
        // The sort preference is lowercased and passed to the category query. Each emission
        // rebuilds categoriesList from scratch.
        categoryViewModel.getCategories(Preferences.getCatsOrder(requireContext()).toString().lowercase())
            .observe(viewLifecycleOwner){
                categoriesList.clear()
                lastCatPosition = 0
                // The per-category hasItem checks run in a coroutine. The context check stops the
                // work if the fragment is already detached when it starts.
                launch {
                    context ?: return@launch

                    it.forEach {cat->
                        if (productViewModel.hasItem(cat.name.toString()))
                        {
                            categoriesList.add(cat)
                        }
                    }
                    // The "all" entry is added only when at least one category has products. It
                    // goes at index 0 with selected set, which matches lastCatPosition being 0.
                    if (categoriesList.isNotEmpty())
                    {
                        val catsModel= CategoriesModel()
                        catsModel.name="all"
                        catsModel.selected=true
                        categoriesList.add(0,catsModel)
                    }
                    // The view may have gone while the categories were checked; a new view loads
                    // them again.
                    if (view == null) return@launch
                    initCatsAdapter(categoriesList)
                }

            }
    }
    /**
     * Installs a new categories adapter on every reload. The unfiltered product query starts only
     * when the list is non-empty, so with no stocked categories this path loads no products.
     */
    internal fun initCatsAdapter(cats: List<CategoriesModel>) {
        categoriesAdapter= CategoriesAdapter(requireContext(),cats,this)
        requireView().findViewById<RecyclerView>(R.id.catsRecyclerView).adapter=categoriesAdapter
        requireView().findViewById<RecyclerView>(R.id.catsRecyclerView).itemAnimator= DefaultItemAnimator()
        if (cats.isNotEmpty())
        {
            getProducts()
        }
    }

    /**
     * Filters products by category name. Once data arrives, mCategory records that category, so
     * clearing a search later restores the same filter.
     */
    private fun getProducts(category:String) {
        // Only the latest product source is observed, so an earlier one can't reset the filter.
        productsLive?.removeObservers(viewLifecycleOwner)
        productsLive = productViewModel.getProductsWithQnt(category,Preferences.getProductsOrder(requireContext()).toString().lowercase())
        productsLive!!.observe(viewLifecycleOwner){
            mCategory=category
            processProductsData(it, category)
        }
    }
    /**
     * Unfiltered product query. Its observer sets mCategory to null, which is how the "all" chip
     * and a cleared search return to every product.
     */
    private fun getProducts() {
        productsLive?.removeObservers(viewLifecycleOwner)
        productsLive = productViewModel.getProductsByOrder(Preferences.getProductsOrder(requireContext()).toString().lowercase())
        productsLive!!.observe(viewLifecycleOwner) {
            mCategory=null
            processProductsData(it, null)
        }
    }

    /**
     * Merges fresh database rows into sharedData.productsList. A known product keeps its orderQnt,
     * and its quantity becomes the remaining stock. For example, 10 in the database with 3 already
     * ordered shows 7. Unknown products are appended unchanged. Which entries count as known
     * depends on ProductModel's equality.
     */
    private fun processProductsData(list: List<ProductModel>, category: String?) {

        list.forEach { newP ->
            if( sharedData.productsList.contains(newP))
            {
                val index= sharedData.productsList.indexOf(newP)
                val oldP= sharedData.productsList[index]
                oldP.quantity = newP.quantity - oldP.orderQnt
                oldP.category=newP.category
                oldP.cost=newP.cost
                oldP.price=newP.price
                oldP.date=newP.date
                oldP.image=newP.image
                sharedData.productsList[index] = oldP
            } else {
                sharedData.productsList.add(newP)
            }
        }
        // Rebuilds the visible list from the whole shared list, keeping every entry when category
        // is null and otherwise only entries whose category equals it.
        mProductsList.clear()
        sharedData.productsList.forEach { p->
            if (category==null)
            {
                mProductsList.add(p)
            }
            else if (p.category.equals(category)){
                mProductsList.add(p)
            }
        }
        // While a search is active its results stay on screen.
        if (!searchActive) initAdapter(mProductsList)
        // A scanner result sent back under FROM_SEARCH is written into the search box. That
        // triggers the TextWatcher and filters to it.
        FileUtils.getNavigationResult(this,FileUtils.FROM_SEARCH)?.observe(viewLifecycleOwner) {
            // Setting the text fires the search watcher, which filters the grid to the scanned
            // value. The result is then removed from the saved state so it is not applied again.
            requireView().findViewById<EditText>(R.id.searchBox).setText(it.toString())
            findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>(FileUtils.FROM_SEARCH)
        }
    }

    /**
     * Replaces the product adapter with one bound to the given list and shows the empty message
     * when that list has no items. After this call, productsAdapter positions refer to that list.
     */
    private fun initAdapter(mProductsList: List<ProductModel>) {
        if (mProductsList.isNotEmpty())
        {
            requireView().findViewById<TextView>(R.id.emptyMsg).visibility=View.GONE
        }
        else{
            requireView().findViewById<TextView>(R.id.emptyMsg).visibility=View.VISIBLE
        }
        productsAdapter= ProductsAdapter( ProductsAdapter.HOME,requireContext(),mProductsList,this)
        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).adapter=  this.productsAdapter
        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).itemAnimator= DefaultItemAnimator()
    }

    lateinit var  dialog: Dialog
    /**
     * Adds one unit per tap when lot_unit_quantity is below 2. Otherwise it shows a dialog to
     * choose a single unit or a whole lot. Each path lowers the product's quantity, raises
     * orderQnt, writes the product back into sharedData.productsList and refreshes its row. It
     * then either inserts a new order line or grows the existing one.
     */
    override fun onProductClick(position: Int, v: View?,isLot:Boolean) {
        Log.d("sanwal","click on order.....")

        // Must read from the same list that initAdapter last received, or the position would point
        // at a different product.
        val product =
            if (searchActive)
                searchList[position]
            else
                mProductsList[position]
        Log.d("sanwal","order fragment has qnt not lot ....."+(product.lot_unit_quantity<2L))
        if (product.lot_unit_quantity<2L) {
            if (product.quantity>0) {
                // The product came from a list built from sharedData.productsList, which is how
                // indexOf locates its shared entry for the write-back.
                val index= sharedData.productsList.indexOf(product)
                product.orderQnt++
                product.quantity--
                if (searchActive) searchList[position] = product else mProductsList[position] = product
                product.checked_lot=isLot
                sharedData.productsList[index] = product
                productsAdapter.notifyItemChanged(position)
                // This probe item only has productId set. Whether orderList already holds a line
                // for the product is decided by OrderItemsModel's equality against it.
                val orderItem = OrderItemsModel()
                orderItem.productId = product.id
                if (!orderList.contains(orderItem)) {
                    orderItem.name = product.name
                    orderItem.price = product.price
                    orderItem.cost = product.cost
                    orderItem.quantity = 1
                    // Admins insert freely. Other users insert while the stored count is below 50,
                    // and each insert raises the count. At 49 the insert goes through and the
                    // count becomes 50. The next new line opens CurrentUser's dialog instead.
                    if (CurrentUser.isAdmin(requireContext()))
                        sharedData.insertNewItem(orderItem)
                    else {
                        if (CurrentUser.getOrderCont(requireContext())<50) {
                            CurrentUser.setOrderCont(requireContext(),CurrentUser.getOrderCont(requireContext())+1)
                            sharedData.insertNewItem(orderItem)
                        }
                        else
                            CurrentUser.openDialog(requireContext(),false)
                    }
                    Log.v("OrderFrag", " not contains")
                } else {
                    // An existing line's price and cost hold totals, recomputed as unit value
                    // times the new quantity. For example, a unit price of 2.5 at quantity 3 gives
                    // 7.5.
                    val orderIndex = orderList.indexOf(orderItem)
                    val existingItem = orderList[orderIndex]
                    existingItem.quantity++
                    existingItem.price = product.price * existingItem.quantity
                    existingItem.cost = product.cost * existingItem.quantity
                    sharedData.updateItem(orderIndex, existingItem)
                    Log.v("OrderFrag", "qnt=" + existingItem.quantity)
                    Log.v("OrderFrag", "contains")
                }
            } else {
                Toast.makeText(requireContext(), "Insufficient items", Toast.LENGTH_SHORT).show()
            }
        }else{
            // The dialog offers a single unit or a lot of lot_unit_quantity units. dialog is
            // assigned from show() at the end, before any of these click listeners can run.
            val dialogBuilder= AlertDialog.Builder(context)
            val dialogView=LayoutInflater.from(context).inflate(R.layout.lot_item_dialouge_design,null)
            val singleItemClick:TextView=dialogView.findViewById(R.id.tv_single_item_select_dialouge)
            val tvLotItem:TextView=dialogView.findViewById(R.id.tv_lot_item_select_dialouge)
            val cancelDialouge:ImageView=dialogView.findViewById(R.id.tv_cancel_lot_item_dialouge)
            singleItemClick.setOnClickListener {
                Log.d("TAg","single item clicked...")
                if (dialog!=null)
                dialog.dismiss()
                // Same steps as a plain single-unit tap: one unit moves from stock to the order.
                if (product.quantity>0) {
                    val index = sharedData.productsList.indexOf(product)
                    product.orderQnt++
                    product.quantity--
                    if (searchActive) searchList[position] = product else mProductsList[position] = product
                    product.checked_lot = isLot
                    sharedData.productsList[index] = product
                    productsAdapter.notifyItemChanged(position)
                    val orderItem = OrderItemsModel()
                    orderItem.productId = product.id
                    if (!orderList.contains(orderItem)) {
                        orderItem.name = product.name
                        orderItem.price = product.price
                        orderItem.cost = product.cost
                        orderItem.quantity = 1
                        if (CurrentUser.isAdmin(requireContext()))
                            sharedData.insertNewItem(orderItem)
                        else {
                            if (CurrentUser.getOrderCont(requireContext()) < 50) {
                                CurrentUser.setOrderCont(
                                    requireContext(),
                                    CurrentUser.getOrderCont(requireContext()) + 1
                                )
                                sharedData.insertNewItem(orderItem)
                            } else
                                CurrentUser.openDialog(requireContext(), false)
                        }
                        Log.v("OrderFrag", " not contains")
                    } else {
                        val orderIndex = orderList.indexOf(orderItem)
                        val existingItem = orderList[orderIndex]
                        existingItem.quantity++
                        existingItem.price = product.price * existingItem.quantity
                        existingItem.cost = product.cost * existingItem.quantity
                        sharedData.updateItem(orderIndex, existingItem)
                        Log.v("OrderFrag", "qnt=" + existingItem.quantity)
                        Log.v("OrderFrag", "contains")
                    }
                }else {
                    Toast.makeText(requireContext(), "Insufficient items", Toast.LENGTH_SHORT).show()
                }
            }
            tvLotItem.text=product.lot_unit_quantity.toString()+" items lot"
            tvLotItem.setOnClickListener {
                Log.d("TAg","lot item clicked...")
                if (dialog!=null)
                    dialog.dismiss()
                Log.d("TAg","lot item clicked. having lot qnt .."+product.lot_unit_quantity+"\n and product qnt is "+product.quantity)
                // A lot needs at least lot_unit_quantity units in stock. For example, with a lot
                // of 6 and 10 in stock, a tap leaves 4 in stock and adds 6 to orderQnt.
                if (product.quantity >= product.lot_unit_quantity) {
                    val index = sharedData.productsList.indexOf(product)
                    product.orderQnt+=product.lot_unit_quantity
                    product.quantity-=product.lot_unit_quantity
                    if (searchActive) searchList[position] = product else mProductsList[position] = product
                    product.checked_lot = isLot
                    sharedData.productsList[index] = product
                    productsAdapter.notifyItemChanged(position)
                    val orderItem = OrderItemsModel()
                    orderItem.productId = product.id
                    Log.d("TAG","order fagment-> line -> 501, contains order list "+!orderList.contains(orderItem))
                    if (!orderList.contains(orderItem)) {
                        orderItem.name = product.name
                        // A new line for a lot starts with quantity equal to the lot size, and its
                        // price and cost are totals for those units.
                        orderItem.price = product.price * product.lot_unit_quantity
                        orderItem.cost = product.cost * product.lot_unit_quantity
                        orderItem.quantity = product.lot_unit_quantity
                        if (CurrentUser.isAdmin(requireContext()))
                            sharedData.insertNewItem(orderItem)
                        else {
                            if (CurrentUser.getOrderCont(requireContext()) < 50) {
                                CurrentUser.setOrderCont(
                                    requireContext(),
                                    CurrentUser.getOrderCont(requireContext()) + 1
                                )
                                sharedData.insertNewItem(orderItem)
                            } else
                                CurrentUser.openDialog(requireContext(), false)
                        }
                        Log.v("OrderFrag", " not contains")
                    } else {
                        val orderIndex = orderList.indexOf(orderItem)
                        val existingItem = orderList[orderIndex]
                        // Adding a lot to an existing line grows it by the lot size, then
                        // recomputes the totals from the unit price. For example, 2 units plus a
                        // lot of 6 gives 8 units at 8 times the unit price.
                        existingItem.quantity+=product.lot_unit_quantity
                        existingItem.price = product.price * existingItem.quantity
                        existingItem.cost = product.cost * existingItem.quantity
                        sharedData.updateItem(orderIndex, existingItem)
                        Log.v("OrderFrag", "qnt=" + existingItem.quantity)
                        Log.v("OrderFrag", "contains")
                    }
                }else {
                    Toast.makeText(requireContext(), "Insufficient items", Toast.LENGTH_SHORT).show()
                }
            }
            cancelDialouge.setOnClickListener {
                if (dialog!=null)
                dialog.dismiss()
            }
            dialogBuilder.setView(dialogView)
             dialog=dialogBuilder.show()
        }
    }

    /**
     * Chip clicks index into categoriesList, which has "all" at 0 when any category is stocked.
     * "all" runs the unfiltered query, and every other name filters by itself.
     */
    override fun onCategoryClick(position: Int, v: View?) {
        if (categoriesList[position].name.toString()=="all")
        {
            getProducts()
        }else{
            getProducts(categoriesList[position].name.toString())
        }
        // Marks the clicked chip selected and clears the one at lastCatPosition, then redraws all
        // chips. Clicking the chip that is already selected only reloads the products and leaves
        // the selection as it is.
        categoriesList[position].apply {
            if (!this.selected)
            {
                this.selected=true
                categoriesList[position]=this
                categoriesList[lastCatPosition].selected=false
                categoriesAdapter.notifyDataSetChanged()
            }
            lastCatPosition=position
        }
    }
}
