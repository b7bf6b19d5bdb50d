/*
 * Runs the checkout cart screen. The cart lines live in the shared activity-scoped view model. The
 * fragment copies them into orderList to back the adapter, and each edit is written to both lists
 * at the same position. The lines can be filled by scanning a QR code, changed row by row through
 * the adapter callbacks, and either paid for or exported as a QR image. Paying writes one order
 * record per line, lowers product stock and uses up purchase records one unit at a time, then
 * empties the cart. Export encodes productId and quantity as JSON in a bitmap and writes it to a
 * document the user picks.
 */
package com.caldeza.pos.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator

import com.google.gson.Gson
import com.google.zxing.WriterException
import com.caldeza.pos.CurrentUser
import com.caldeza.pos.R
import com.caldeza.pos.SanwalFun
import com.caldeza.pos.adapters.OrderAdapter
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.localDataBase.QRModel
import com.caldeza.pos.utils.DatesHelper
import com.caldeza.pos.utils.FileUtils
import com.caldeza.pos.viewModels.OrderViewModel
import com.caldeza.pos.viewModels.OrderViewModelFactory
import com.caldeza.pos.viewModels.ProductViewModel
import com.caldeza.pos.viewModels.ProductsViewModelFactory
import com.caldeza.pos.viewModels.PurchaseViewModel
import com.caldeza.pos.viewModels.PurchaseViewModelFactory
import com.caldeza.pos.viewModels.SharedViewModel

import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.fragment_cart.*
import kotlinx.android.synthetic.main.fragment_cart.view.*
import kotlinx.coroutines.launch

/**
 * Receives the adapter's row callbacks, each carrying a position into orderList.
 */
class CartFragment : BaseFragment(), OrderAdapter.ClickListener {
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var productViewModel: ProductViewModel
    private lateinit var purchaseViewModel: PurchaseViewModel
    /**
     * Holds the rows shown on screen. Positions given by the adapter index both this list and the
     * shared cart, so the two must keep the same order.
     */
    private var orderList: MutableList<OrderItemsModel> = ArrayList()
    private lateinit var orderAdapter: OrderAdapter
    lateinit var dialog: Dialog
    internal val sharedData: SharedViewModel by activityViewModels()
    /**
     * Keeps the last generated QR image between generateQRCode and saveQRCodeImage, because the
     * document picker returns its result later.
     */
    private var bitmap: Bitmap? = null

    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the fragment starts. If the picker is cancelled or returns no Uri, nothing is
     * written.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    saveQRCodeImage(uri)

                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
        Bundle?
    ): View? {

        // All three view models are scoped to this fragment and built by factories that take the
        // context; the cart itself comes from the activity-scoped sharedData.
        orderViewModel = ViewModelProvider(
            this,
            OrderViewModelFactory(requireContext())
        )[OrderViewModel::class.java]

        productViewModel = ViewModelProvider(
            this,
            ProductsViewModelFactory(requireContext())
        )[ProductViewModel::class.java]

        purchaseViewModel = ViewModelProvider(
            this,
            PurchaseViewModelFactory(requireContext())
        )[PurchaseViewModel::class.java]

        return getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_cart)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading the cart and wiring the buttons happen only on the first view; later calls only
        // register the observers that depend on the lifecycle.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            getOrder()
            initViews()
        }
        // This is registered on every onViewCreated because it is bound to the current
        // viewLifecycleOwner. FROM_CART must match the key passed to navToScanner.
        FileUtils.getNavigationResult(this, FileUtils.FROM_CART)?.observe(viewLifecycleOwner) { result ->
            // Taken once, so a later view of this screen does not add the same scan again.
            findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>(FileUtils.FROM_CART)
            launch {
                // Expects the JSON array that generateQRCode produces, with one productId and
                // quantity per entry.
                val qrList = Gson().fromJson(result, Array<QRModel>::class.java)

                for (qrItem in qrList) {
                    val product = productViewModel.getProduct(qrItem.productId)
                    val orderItems = OrderItemsModel().apply {
                        productId = product.id
                        name = product.name
                        // Price and cost are line totals, not unit values: a unit price of 12.5
                        // with quantity 3 stores 37.5.
                        price = product.price * qrItem.quantity
                        cost = product.cost * qrItem.quantity
                        quantity = qrItem.quantity
                    }

                    Log.v("QRList", orderItems.name.toString())
                    // Each scanned line is added to the shared cart; getOrder afterwards rebuilds
                    // orderList and the adapter from it.
                    sharedData.insertNewItem(orderItems)
                }

                getOrder()

            }

        }

        // Registered again on each view because the observer is tied to viewLifecycleOwner.
        getOrderLive()
    }


    private fun initViews() {
        paymentBtn.setOnClickListener {
            launch {
                context?.let {
                    // A credit sale needs a non-blank debtor name; otherwise the sale is saved as
                    // a cash sale with an empty creditor name.
                    if (chbx_is_credit_id.isChecked) {
                        if (et_credit.text.trim().isEmpty()) {
                            Toast.makeText(
                                requireContext(),
                                "Please enter Debtor name.",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        } else makePayment(true, et_credit.text.toString())
                    } else {
                        makePayment(false, "")
                    }
                }
            }

        }
        generateQR.setOnClickListener {
            generateQRCode()
        }
        scanQR.setOnClickListener {
            if (CurrentUser.isAdmin(requireContext())) {
                requireView().QRCodeView.visibility = View.GONE
                findNavController().navigate(
                    CartFragmentDirections.navToScanner(FileUtils.FROM_CART)
                )
            } else {
                CurrentUser.openDialog(requireContext(), false)
            }
        }
        chbx_is_credit_id.setOnClickListener {
            if (chbx_is_credit_id.isChecked) {
                et_credit.visibility = View.VISIBLE
            } else {
                et_credit.visibility = View.GONE
            }
        }

    }

    /**
     * Saves every cart line and then empties the cart. For each line it stores an OrderModel and
     * subtracts the full quantity from product stock. It then walks the sold units one by one,
     * taking the unit cost from the record getPurchase returns and the unit price from the record
     * getPurchaseDESC returns. It consumes one unit of the first record on each pass.
     */
    private suspend fun makePayment(isCredit: Boolean, creditorName: String) {
        // Resets the credit controls before saving, so the next sale starts as a cash sale.
        chbx_is_credit_id.isChecked = false
        et_credit.visibility = View.GONE

        for (orderItems in orderList) {

            // Save order TO Database
            val price =
                if (orderItems.discountedPrice <= 0) {
                    orderItems.price
                } else orderItems.discountedPrice


            val order = OrderModel().apply {
                setName(orderItems.name)
                setDate(DatesHelper.getStringDate())
                setTimeInMillis(DatesHelper.getTodayMillis())
                setQuantity(orderItems.quantity)
                setPrice(price)
                setCost(orderItems.cost)
                setCredit(isCredit)
                setCreditorName(creditorName)
            }
            orderViewModel.insertOrder(order)


            val product = productViewModel.getProduct(orderItems.productId)
            product.quantity -= orderItems.quantity
            productViewModel.updateProduct(product)

            // Decrease quantity for each item sold from separate purchase
            val soldQuantity = orderItems.quantity
            for (i in 1..soldQuantity) {
                // Looks up an order item already saved for this product and today's millis. If one
                // is found the unit is added to it; if not, this cart line is reset to a single
                // unit and inserted.
                val orderItem = orderViewModel.getOrderItem(
                    orderItems.productId,
                    DatesHelper.getTodayMillis()
                )

                val firstPurchase = purchaseViewModel.getPurchase(orderItems.productId, "true")
                val lastPurchase = purchaseViewModel.getPurchaseDESC(orderItems.productId, "true")

                // Without both open purchases the remaining units are skipped
                if (lastPurchase == null || firstPurchase == null) break

                firstPurchase?.let {
                    lastPurchase?.let {
                        val price = if (orderItems.discountedPrice <= 0) {
                            lastPurchase.price
                        } else {
                            // Splits the line's discounted total evenly over its units: 25 over 5
                            // units gives 5 per unit.
                            orderItems.discountedPrice / soldQuantity
                        }
                        if (orderItem != null) {
                            // Adds one unit to the saved row. A row with cost 10, quantity 2 and
                            // price 30, plus a purchase cost of 5 and a unit price of 15, becomes
                            // cost 15, quantity 3 and price 45.
                            orderItem.cost = orderItem.cost + firstPurchase.cost
                            orderItem.quantity = orderItem.quantity + 1
                            orderItem.price = orderItem.price + price
                            orderViewModel.updateOrderItem(orderItem)
                        } else {
                            orderItems.cost = firstPurchase.cost
                            orderItems.price = price
                            orderItems.quantity = 1
                            orderItems.setTimeInMillis(DatesHelper.getTodayMillis())
                            orderItems.setDate(DatesHelper.getStringDate())
                            orderViewModel.insertOrderItem(orderItems)
                        }
                    }
                }

                firstPurchase.let {
                    // Takes one unit from the purchase. A record holding 1 is marked "false"
                    // before it drops to 0, so it is closed as its last unit goes. A record
                    // already at 0 is left unchanged.
                    if (it!!.quantity > 0) {
                        if (it.quantity == 1L) {
                            it.setStatus("false")
                        }
                        it.quantity = (it.quantity - 1)
                        purchaseViewModel.updatePurchase(it)

                    }
                }
            }

            Log.v("CartFrag", "quantity" + orderItems.quantity)
        }

        // Runs after every line is saved: it clears the local rows, the shared cart and the shared
        // products list, and changes the button text to "Saved".
        orderList.clear()
        orderAdapter.notifyDataSetChanged()
        requireView().paymentBtn.text = "Saved"
        sharedData.updateList(mutableListOf())

        sharedData.productsList.clear()

    }

    /**
     * Sums the effective price of each line every time the shared list changes. Lines of 30 with
     * no discount and 40 discounted to 35 show "Br 65.0".
     */
    private fun getOrderLive() {
        sharedData.orderListLive.observe(viewLifecycleOwner, {
            var totalPrice = 0.0
            for (orderItems in it) {
                if (orderItems.discountedPrice <= 0) {
                    totalPrice += orderItems.price
                } else totalPrice += orderItems.discountedPrice
            }
            requireView().totalPriceTV.text = "Br $totalPrice"
        })
    }

    /**
     * Replaces orderList with the shared cart and builds a new adapter. SanwalFun.orderListgloble
     * is only appended to here, never cleared.
     */
    fun getOrder() {
        orderList.clear()
        orderList.addAll(sharedData.orderItemList)
        SanwalFun.orderListgloble.addAll(orderList)
        Log.v("QRList", orderList.size.toString())
        initAdapter(orderList)
    }

    /**
     * Builds a new adapter over the given list on each call, and shows the empty message only when
     * the list has no rows.
     */
    private fun initAdapter(orders: List<OrderItemsModel>) {
        if (orders.isNotEmpty()) {
            requireView().emptyMsg.visibility = View.GONE
        } else {
            requireView().emptyMsg.visibility = View.VISIBLE
        }
        orderAdapter = OrderAdapter(requireContext(), orders, this)
        requireView().orderRecyclerView.adapter = orderAdapter
        requireView().orderRecyclerView.itemAnimator = DefaultItemAnimator()

    }

    /**
     * Adds one unit only while the line stays below the product's stock. With a stock of 4 and a
     * line quantity of 4, a toast is shown instead. Price and cost are then recomputed as unit
     * values times the new quantity.
     */
    override fun onAddQnt(position: Int) {

        Log.d("TAG", "cart check")
        val orderItemsModel = orderList[position]

        launch {
            context?.let {
                val product = productViewModel.getProduct(orderItemsModel.productId)
                // A line can never exceed the product's current stock.
                if (orderItemsModel.quantity >= product.quantity) {
                    Toast.makeText(
                        requireContext(),
                        "No more items",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    orderItemsModel.quantity = orderItemsModel.quantity + 1
                    orderItemsModel.price = product.price * orderItemsModel.quantity
                    orderItemsModel.cost = product.cost * orderItemsModel.quantity

                    sharedData.updateItem(position, orderItemsModel)

                    orderList[position] = orderItemsModel
                    orderAdapter.notifyItemChanged(position)
                    sharedData.updateItem(position, orderItemsModel)
                }
            }
        }

    }

    /**
     * Lowers the quantity only while it is above 0, so 1 goes to 0 and the row stays in the cart
     * with zero totals. The new quantity reaches the shared cart at once; price and cost are
     * recomputed after the product loads.
     */
    override fun onRemoveQnt(position: Int) {
        val orderItemsModel = orderList[position]


        if (orderItemsModel.quantity > 0) {
            orderItemsModel.quantity = orderItemsModel.quantity - 1
            sharedData.updateItem(position, orderItemsModel)

            launch {
                context.let {
                    val product = productViewModel.getProduct(orderItemsModel.productId)

                    orderItemsModel.price = product.price * orderItemsModel.quantity
                    orderItemsModel.cost = product.cost * orderItemsModel.quantity

                    orderList[position] = orderItemsModel
                    orderAdapter.notifyItemChanged(position)
                    sharedData.updateItem(position, orderItemsModel)
                }

            }
        }
    }

    /**
     * Resets the product's order quantity in the shared products list, then drops the row from
     * both lists at the same position. The lookup uses indexOf with a ProductModel that carries
     * only the product id.
     */
    override fun onRemoveItem(position: Int) {

        val orderItemsModel = orderList[position]
        val tempProduct = ProductModel()
        tempProduct.id = orderItemsModel.productId
        val ind = sharedData.productsList.indexOf(tempProduct)
        val product = sharedData.productsList[ind]
        product.setOrderQnt(0)
        sharedData.productsList[ind] = product
        orderList.removeAt(position)
        orderAdapter.notifyItemRemoved(position)
        sharedData.removeItem(position)


    }

    override fun onPriceClick(position: Int) {
        showDiscountDialog(position, orderList[position])
    }

    /**
     * Edits discountedPrice, which replaces the line total. The plus and minus buttons step the
     * box by 1, treating an empty box as 0, and minus only steps while the value is above 0. The
     * dialog cannot be cancelled from outside, so it closes only through confirm or cancel; cancel
     * leaves the line unchanged.
     */
    private fun showDiscountDialog(position: Int, orderItemsModel: OrderItemsModel) {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_discount)
        dialog.setCancelable(false)


        dialog.findViewById<TextView>(R.id.title).text = orderItemsModel.name
        dialog.findViewById<TextView>(R.id.currentPriceTV).text =
            orderItemsModel.price.toString()
        dialog.findViewById<TextView>(R.id.costTV).text = orderItemsModel.cost.toString()
        dialog.findViewById<EditText>(R.id.price_box)
            .setText(orderItemsModel.discountedPrice.toString())



        dialog.findViewById<ImageView>(R.id.add_price).setOnClickListener {
            if (dialog.findViewById<EditText>(R.id.price_box).text.isEmpty()) dialog.findViewById<EditText>(R.id.price_box).setText("0")
            val number = dialog.findViewById<EditText>(R.id.price_box).text.toString().toDouble()
            val newNumber = number + 1
            dialog.findViewById<EditText>(R.id.price_box).setText(newNumber.toString())
        }
        dialog.findViewById<ImageView>(R.id.remove_price).setOnClickListener {
            if (dialog.findViewById<EditText>(R.id.price_box).text.isEmpty()) dialog.findViewById<EditText>(R.id.price_box).setText("0")
            val number = dialog.findViewById<EditText>(R.id.price_box).text.toString().toDouble()
            if (number > 0) {
                val newNumber = number - 1
                dialog.findViewById<EditText>(R.id.price_box).setText(newNumber.toString())
            }
        }

        dialog.findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            dialog.dismiss()
            // An empty box is no discount, as the buttons read it.
            if (dialog.findViewById<EditText>(R.id.price_box).text.isEmpty()) dialog.findViewById<EditText>(R.id.price_box).setText("0")
            orderItemsModel.discountedPrice = dialog.findViewById<EditText>(R.id.price_box).text.toString().toDouble()
            orderList[position] = orderItemsModel
            orderAdapter.notifyItemChanged(position)
            sharedData.updateItem(position, orderItemsModel)
        }

        dialog.findViewById<TextView>(R.id.cancelBtn).setOnClickListener {


            dialog.dismiss()

        }
        dialog.show()

    }


    /**
     * Returns the last QR bitmap made by generateQRCode, or null if none has been made.
     */
    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }


    /**
     * Encodes the cart as a JSON list of productId and quantity in a 500-pixel text QR code. It
     * then asks the user where to save the image and shows the code on screen.
     */
    private fun generateQRCode() {

        // The payload holds only productId and quantity per line. This is the format the
        // FROM_CART observer reads back.
        val qrList = arrayListOf<QRModel>()
        for (order in orderList) {
            val qrItem = QRModel()
            qrItem.productId = order.productId
            qrItem.quantity = order.quantity
            qrList.add(qrItem)
        }


        val result = Gson().toJson(qrList)
        Log.v("QRG", "result " + result.toString())
        val qrgEncoder = QRGEncoder(result, null, QRGContents.Type.TEXT, 500)


        try {

            bitmap = qrgEncoder.encodeAsBitmap()

            // Lets the user choose a PNG destination, suggesting a name built from the current
            // millis. The initial folder hint is added only on API 26 and above, where that extra
            // exists.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                setType("image/png")
                putExtra(Intent.EXTRA_TITLE, "QR_${System.currentTimeMillis()}.png")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    putExtra(
                        DocumentsContract.EXTRA_INITIAL_URI,
                        Uri.parse("/${Environment.DIRECTORY_PICTURES}")
                    )
                }
            }

            // The picker opens before the bitmap is displayed; the file is written later in
            // saveQRCodeImage from the bitmap field.
            resultLauncher.launch(intent)
            requireView().QRCodeView.visibility = View.VISIBLE

            requireView().QRCodeIV.setImageBitmap(bitmap)


        } catch (e: WriterException) {
            // Thrown by encodeAsBitmap; in that case no picker is launched and nothing is shown.
            Toast.makeText(requireContext(), "QR code failed: " + e.message, Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Opens the chosen Uri for writing and compresses the stored bitmap into it as PNG; the
     * quality value has no effect for this lossless format. If bitmap is null, the file is opened
     * but nothing is written. An IOException is only logged, and the user gets no message.
     */
    private fun saveQRCodeImage(uri: Uri) {
        try {
            val pfd = requireContext().contentResolver.openFileDescriptor(uri, "w")
            pfd?.let {
                val fos = FileOutputStream(it.fileDescriptor)
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.close()
                it.close()

            }

        } catch (e: IOException) {
            e.printStackTrace()
            Log.v("QRG", e.message.toString())

        }
    }


}
