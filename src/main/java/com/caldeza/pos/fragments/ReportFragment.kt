/*
 * Builds a sales, purchase, profit, inventory, expense and credit report for a chosen period and
 * hands its tables to PdfHelper2, then opens the resulting PDF on a viewer screen. A period chosen
 * in the spinner, or two dates picked in the custom view, becomes start and end times in
 * milliseconds, and getData loads orders, purchases and expenses for that range. All time instead
 * chains LiveData observers over unbounded sources. Either way, processData rebuilds the shared
 * row lists, each a header row followed by data rows, and starts a coroutine that fills the
 * inventory table and only then shows the generate button. The checkboxes only toggle flags, which
 * are read when that button is pressed.
 */
package com.caldeza.pos.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.caldeza.pos.R
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.models_of_expenses.ExpenseModel
import com.caldeza.pos.utils.Constants
import com.caldeza.pos.utils.DatesHelper
import com.caldeza.pos.utils.PdfHelper2
import com.caldeza.pos.utils.Preferences
import com.caldeza.pos.viewModels.CreditorOrderModel
import com.caldeza.pos.viewModels.ExpenceViewModel
import com.caldeza.pos.viewModels.ExpenseViewModelFactory
import com.caldeza.pos.viewModels.OrderViewModel
import com.caldeza.pos.viewModels.OrderViewModelFactory
import com.caldeza.pos.viewModels.PurchaseViewModel
import com.caldeza.pos.viewModels.PurchaseViewModelFactory
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class ReportFragment : BaseFragment() {
    /**
     * Period text passed to the PDF: the picked date strings for a custom range, or the report's
     * name in mFromDate with mToDate empty. Both are set on every path before processData runs,
     * and the generate button only appears after processData, so they are initialised before the
     * button can be pressed.
     */
    private lateinit var mFromDate : String
    private lateinit var mToDate : String
    lateinit var orderViewModel: OrderViewModel
    lateinit var expenseViewModel: ExpenceViewModel
    private lateinit var purchaseViewModel: PurchaseViewModel
    /**
     * Orders grouped by OrderModel equality, with quantity, price and cost summed into the first
     * order of each group. It holds the order objects passed to processData, so those objects are
     * changed in place.
     */
    private var salesList = mutableListOf<OrderModel>()
    /**
     * Credit orders copied into CreditorOrderModel objects, so the credit grouping can sum into
     * the copies without touching the orders that the sales grouping reads later.
     */
    private var creditGoupedList = mutableListOf<CreditorOrderModel>()
    /**
     * Copies from creditGoupedList grouped by CreditorOrderModel equality, with quantity and total
     * price summed.
     */
    private var creditGoupedListFinal = mutableListOf<CreditorOrderModel>()
    /**
     * Purchases grouped by PurchaseModel equality. The first purchase of each group has its price
     * and cost turned from unit values into totals, and later ones add their totals to it.
     */
    private var purchaseList = mutableListOf<PurchaseModel>()
    /**
     * Stock entries from purchaseViewModel.getPurchases("true"), grouped with a quantity-weighted
     * average cost.
     */
    private var inventoryList = mutableListOf<PurchaseModel>()
    private var expenseList = mutableListOf<PurchaseModel>()
    private lateinit var currency : String
    private lateinit var companyName : String
    /**
     * Last generated PDF. Only its path is used, to navigate to the viewer.
     */
    private var file: File? = null
    /**
     * All include flags start true and change only when their checkbox is toggled. They are read
     * only when the generate button builds the PDF, so toggling one needs no reload.
     */
    private var includeSales = true
    private var includePurchase = true
    private var includeProfit = true
    private var includeInventory = true
    private var includeSalesDetail = true
    private var includePurchaseDetail = true
    private var includeExpenseDetail = true
    private var includeCreditDetail = true


    /**
     * The three view models use this fragment as their owner, so they are shared by every report
     * run while the fragment lives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val orderViewModelFactory = OrderViewModelFactory(requireContext())
        orderViewModel = ViewModelProvider(this, orderViewModelFactory)
            .get(OrderViewModel::class.java)
        val expenseViewModelFactory = ExpenseViewModelFactory(requireContext())
        expenseViewModel = ViewModelProvider(this, expenseViewModelFactory)
            .get(ExpenceViewModel::class.java)

        val purchaseViewModelFactory = PurchaseViewModelFactory(requireContext())
        purchaseViewModel = ViewModelProvider(this, purchaseViewModelFactory)
            .get(PurchaseViewModel::class.java)
        return getPersistentView(inflater, container, savedInstanceState, R.layout.fragment_report)
    }
    /**
     * Table rows for PdfHelper2, each a list of cell strings with the header row first.
     * processData clears and refills these same list objects, so the generate button always passes
     * the rows of the most recent run.
     */
    var rSalesListGrouped = mutableListOf<ArrayList<String>>()
    var rSalesList = mutableListOf<ArrayList<String>>()
    var rSalesListCredit = mutableListOf<ArrayList<String>>()
    var rProfitList = mutableListOf<ArrayList<String>>()
    var rPurchasesListGrouped = mutableListOf<ArrayList<String>>()
    var rPurchasesList = mutableListOf<ArrayList<String>>()
    var rInventoryList = mutableListOf<ArrayList<String>>()
    var eExpenseList = mutableListOf<ArrayList<String>>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getPersistentView can hand back a view that was already built, so the spinner and
        // listeners are set up only on the first onViewCreated for that view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initViews()
        }
    }

    /**
     * Count of orders in the chosen range as a whole-number string, set by every report before its
     * data loads.
     */
    lateinit var payments : String
    /**
     * LiveData sources of the All time chain, in nesting order: index 0 order items, 1 purchases,
     * 2 orders, 3 expenses. dropSources cuts the list at an index so that stale observers stop
     * calling processData.
     */
    private val allTimeSources = mutableListOf<LiveData<*>>()
    private fun initViews() {
        currency = Preferences.getCurrency(requireContext())
        companyName = Preferences.getCompanyName(requireContext()).toString()
        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            findNavController().navigateUp()
        }
        // Spinner entries come from R.array.reports, and their text must equal the Constants names
        // matched in chooseReport. Any other text matches no branch and loads nothing.
        val dataAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(
            requireContext(),
            R.layout.spinner_item, resources.getStringArray(R.array.reports)
        )
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)
        requireView().findViewById<Spinner>(R.id.reportsSpinner).setAdapter(dataAdapter)

        requireView().findViewById<Spinner>(R.id.reportsSpinner).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                // Hiding the button here keeps it hidden until processData for the newly chosen
                // report shows it again, so it can't be pressed while the rows still belong to the
                // previous period.
                requireView().findViewById<TextView>(R.id.generateBtn).visibility = View.GONE
                val item = requireView().findViewById<Spinner>(R.id.reportsSpinner).getItemAtPosition(position).toString()
                context?.let {
                    // chooseReport suspends on database calls, so it runs in a coroutine.
                    // context?.let skips it when the fragment has no context.
                    launch {
                        chooseReport(item)
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        // Both date fields share showDatePicker, which loads data only once both fields hold a
        // date.
        requireView().findViewById<TextView>(R.id.fromDateTV).setOnClickListener(View.OnClickListener {
            showDatePicker(requireView().findViewById(R.id.fromDateTV))
        })
        requireView().findViewById<TextView>(R.id.toDateTV).setOnClickListener(View.OnClickListener {
            showDatePicker(requireView().findViewById(R.id.toDateTV))
        })
        requireView().findViewById<TextView>(R.id.generateBtn).setOnClickListener {

            // generatePDF receives the current row lists and all include flags. If it returns no
            // file or no path, the screen stays where it is.
            file = PdfHelper2.generatePDF(companyName, mFromDate, mToDate,
                rSalesList,
                rSalesListCredit,
                rSalesListGrouped,
                rProfitList,
                rPurchasesList,
                rPurchasesListGrouped,
                rInventoryList,
                eExpenseList,
                requireContext(), includeSales, includeSalesDetail, includeProfit, includePurchase, includePurchaseDetail,
                includeInventory, includeExpenseDetail, includeCreditDetail)
            file?.let {
                it.path?.let { it1 ->
                    findNavController().navigate(ReportFragmentDirections.navToPdfView(it1))
                }

            }
        }
        requireView().findViewById<CheckBox>(R.id.salesCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includeSales = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.profitCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includeProfit = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.purchaseCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includePurchase = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.inventoryCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includeInventory = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.purchaseDetailCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includePurchaseDetail = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.salesDetailCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includeSalesDetail = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.expensesCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includeExpenseDetail = isChecked
        }
        requireView().findViewById<CheckBox>(R.id.creditCheck).setOnCheckedChangeListener { buttonView, isChecked ->
            includeCreditDetail = isChecked
        }

    }

    private fun showDatePicker(tv: TextView) {
        // The dialog opens on today's date.
        val c = Calendar.getInstance()
        val datePicker = DatePickerDialog(
            requireContext(), { _, year, month, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                // This is Calendar.set(year, month, day), with the 0-based month the picker
                // delivers. Only the formatted date string is kept.
                selectedDate[year, month] = dayOfMonth
                tv.text = DatesHelper.getDateFormat().format(selectedDate.time)
                // Both fields are read back from the views, so picking either date reloads the
                // report as long as the other field already has text.
                var fromDate = requireView().findViewById<TextView>(R.id.fromDateTV).text
                    .toString()
                var toDate = requireView().findViewById<TextView>(R.id.toDateTV).text
                    .toString()
                if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
                    val from = DatesHelper.getTimeInMillis(fromDate)
                    val to = DatesHelper.getTimeInMillis(toDate)
                    // The picked strings become the period printed in the PDF.
                    mFromDate = fromDate
                    mToDate = toDate

                    context?.let {
                        launch {
                            payments = orderViewModel.getOrdersCounts(from, to).toInt().toString()
                            getData(from, to)
                        }
                    }
                }
            },
            c[Calendar.YEAR],
            c[Calendar.MONTH],
            c[Calendar.DAY_OF_MONTH]
        )
        datePicker.show()
    }

    suspend fun chooseReport(
        text : String
    ) {
        // Every report first hides the custom date inputs and drops all All time observers, so
        // only the newly selected report can call processData.
        requireView().findViewById<LinearLayout>(R.id.customDateView).visibility = View.GONE
        dropSources(0)
        when (text) {
            Constants.LAST_MONTH -> {
                var currentMonth = DatesHelper.getCurrentMonth()
                var currentYear = DatesHelper.getCurrentYear()
                var previousMonth: Int
                // Months are 1-based here. Month 1 wraps to month 12 and the year is decremented,
                // while month 7 simply gives 6.
                if (currentMonth == 1) {
                    previousMonth = 12
                    currentYear--
                } else {
                    previousMonth = currentMonth - 1
                }
                val monthName = DatesHelper.getMonthName(currentYear, previousMonth)
                // The range runs from the first to the last date of that month, as strings that
                // are converted to milliseconds below.
                val fromDate = DatesHelper.getFirstDateOfMonth(monthName, currentYear)
                val toDate = DatesHelper.getLastDateOfMonth(previousMonth, monthName, currentYear)
                mFromDate = "Last month"
                mToDate = ""
                val from = DatesHelper.getTimeInMillis(fromDate)
                val to = DatesHelper.getTimeInMillis(toDate)

                payments = orderViewModel.getOrdersCounts(from, to).toInt().toString()
                getData(from, to)
            }

            Constants.LAST_WEEK -> {
                val to = DatesHelper.getStringDate()
                val endday = DatesHelper.getTodayDate()
                val dateToIntWeekDay = DatesHelper.getPreviousDays(DatesHelper.getSimpleDay(to))
                // Both bounds are offsets back from this week's Monday, six days apart: the Monday
                // and the Sunday before it.
                val startDate = DatesHelper.getPreviousDate(endday, dateToIntWeekDay + 7)
                val endDate = DatesHelper.getPreviousDate(endday, dateToIntWeekDay + 1)
                mFromDate = "Last week"
                mToDate = ""
                val from = DatesHelper.getTimeInMillis(startDate)
                val to1 = DatesHelper.getTimeInMillis(endDate)
                payments = orderViewModel.getOrdersCounts(from, to1).toInt().toString()
                getData(from, to1)
            }

            Constants.THIS_MONTH -> {
                // The range runs from the first of the current month up to today.
                val endDate = DatesHelper.getTodayDate()
                val currentMonth = DatesHelper.getCurrentMonth()
                val currentYear = DatesHelper.getCurrentYear()
                val monthName = DatesHelper.getMonthName(currentYear, currentMonth)
                val startDate = DatesHelper.getFirstDateOfMonth(monthName, currentYear)

                mFromDate = "This month"
                mToDate = ""
                val from = DatesHelper.getTimeInMillis(startDate)
                val to = DatesHelper.getTimeInMillis(endDate)

                payments = orderViewModel.getOrdersCounts(from, to).toInt().toString()
                getData(from, to)
            }

            Constants.TODAY -> {
                val date = DatesHelper.getStringDate()
                mFromDate = "Today"
                mToDate = ""
                // From and to are the same date string, so both bounds hold the same millis value.
                val from = DatesHelper.getTimeInMillis(date)
                val to = DatesHelper.getTimeInMillis(date)
                payments = orderViewModel.getOrdersCounts(from, to).toInt().toString()
                getData(from, to)
            }

            Constants.YESTERDAY -> {
                // Yesterday uses one date for both bounds, the same way as Today.
                val fromDate = DatesHelper.getPreviousDate(1)
                mFromDate = "Yesterday"

                mToDate = ""
                val from = DatesHelper.getTimeInMillis(fromDate)
                val to = DatesHelper.getTimeInMillis(fromDate)
                payments = orderViewModel.getOrdersCounts(from, to).toInt().toString()
                getData(from, to)
            }

            Constants.THIS_WEEK -> {
                val endDate = DatesHelper.getStringDate()
                val todayDay = DatesHelper.getTodayDate()
                val dateToIntWeekDay = DatesHelper.getPreviousDays(DatesHelper.getSimpleDay(endDate))
                // The start is today moved back by the weekday offset, and the end is today.
                val startDate = DatesHelper.getPreviousDate(todayDay, dateToIntWeekDay)

                mFromDate = "This week"
                mToDate = ""
                val fromM = DatesHelper.getTimeInMillis(startDate)
                val toM = DatesHelper.getTimeInMillis(todayDay)
                payments = orderViewModel.getOrdersCounts(fromM, toM).toInt().toString()
                getData(fromM, toM)
            }

            // Custom loads nothing here. The generate button stays hidden until showDatePicker has
            // both dates and processData runs.
            Constants.CUSTOM -> {
                requireView().findViewById<LinearLayout>(R.id.customDateView).visibility = View.VISIBLE

            }
            Constants.ALL_TIME -> {
                // All time counts orders without bounds and reads its sources through LiveData
                // instead of range queries.
                payments = orderViewModel.getOrdersCounts().toInt().toString()
                // Each source is added to allTimeSources before it is observed, so that a later
                // emission or a report switch can remove its observer.
                orderViewModel.getOrderItems().also { allTimeSources.add(it) }.observe(viewLifecycleOwner, Observer { value ->
                    mFromDate = "All Time"
                    mToDate = ""

                    // processData runs only after all four LiveData sources have emitted. It runs
                    // again whenever any of them emits, and each emission first drops the sources
                    // nested in it before observing new ones. The orders list is passed both as
                    // mOrdersList and as mOrdersListSanwal.
                    dropSources(1)
                    purchaseViewModel.getPurchases().also { allTimeSources.add(it) }.observe(viewLifecycleOwner, Observer { purchases ->
                        dropSources(2)
                        // For example, when purchases emit again, dropSources(2) removes the
                        // orders and expenses entries along with their observers, and a fresh
                        // orders source is added back at index 2.
                        orderViewModel.getOrders().also { allTimeSources.add(it) }.observe(viewLifecycleOwner, Observer { orders ->
                            dropSources(3)
                            expenseViewModel.getAllExpenses().also { allTimeSources.add(it) }
                                .observe(viewLifecycleOwner, Observer { expenseList ->
                                    processData(value, purchases, orders, expenseList, orders)
                                })
                        })
                    })
                })
            }
        }
    }

    /**
     * Stops observing the All time sources from index keep on, so that only one chain of them
     * stays; 0 drops them all when another report is chosen.
     */
    private fun dropSources(keep: Int) {
        // removeAt(keep) is repeated because each removal shifts the later entries down. With four
        // entries and keep 1, three passes remove indexes 1 to 3, leaving only the order items
        // source.
        while (allTimeSources.size > keep) allTimeSources.removeAt(keep).removeObservers(viewLifecycleOwner)
    }

    /**
     * The queries run one after another in the calling coroutine, and processData runs only after
     * all of them have returned.
     */
    suspend fun getData(from: Long, to: Long) {
        // it just get items sold between dates
        val mDatesOrderList = orderViewModel.getOrdersDateToDate(from, to)
        // it just get purchases made between dates
        val mDatesPurchaseList = purchaseViewModel.getPurchasesDateToDate(from, to)
        // it just get orders created between dates
        val mOrdersList = orderViewModel.getOrders(from, to)
        // Expenses in the range feed both the Total Expenses row and the expense table.
        val mExpenseList = expenseViewModel.getExpenses(from, to)
        // Orders are fetched a second time into a second list, which is used only for the sale
        // detail rows.
        val mOrdersListSanwal = orderViewModel.getOrders(from, to)
        processData(mDatesOrderList, mDatesPurchaseList, mOrdersList, mExpenseList, mOrdersListSanwal)
    }
    /**
     * Order of steps matters here: the sale detail and credit rows are built before the sales
     * grouping changes order objects in place, and purchase detail rows are added before the
     * purchase grouping rewrites the same object.
     */
    fun processData(orderItemsList: List<OrderItemsModel>, mPurchaseList: List<PurchaseModel>,
                    mOrdersList: List<OrderModel>, mExpenseList: List<ExpenseModel>, mOrdersListSanwal: List<OrderModel>){
        // Everything is cleared first, so a repeated call, such as a new All time emission,
        // replaces the previous rows instead of appending to them.
        rPurchasesList.clear()
        rPurchasesListGrouped.clear()
        rSalesList.clear()
        rSalesListCredit.clear()
        rSalesListGrouped.clear()
        rProfitList.clear()
        rInventoryList.clear()
        eExpenseList.clear()
        purchaseList.clear()
        salesList.clear()
        creditGoupedList.clear()
        creditGoupedListFinal.clear()
        inventoryList.clear()

        // expenses
        var expenses = 0.0
        for (it in mExpenseList)
            expenses += it.amount.toDouble()

        var list = arrayListOf<String>()
        list.add("Product")
        list.add("Quantity")
        list.add("Unit Cost")
        list.add("Unit Price")
        list.add("Date")

        // The header row always comes first, even when there are no purchases, so an empty range
        // still yields a table with headings.
        rPurchasesList.add(list)
        // purchase report
        for (it in mPurchaseList) {
            list = arrayListOf<String>()
            // This row is built from the unit values before the grouping below may rewrite the
            // same object, so detail rows show unit cost and unit price.
            list.add("${it.name}")
            list.add("${it.originalQuantity}")
            list.add("${it.cost}")
            list.add("${it.price}")
            list.add("${it.date}")
            rPurchasesList.add(list)
            // Grouping relies on PurchaseModel equals. For example, one product bought as quantity
            // 3 at cost 2 and price 5, then quantity 2 at cost 2 and price 5, gives one entry of
            // quantity 5, cost 10 and price 25.
            if (purchaseList.contains(it)){
                val index = purchaseList.indexOf(it)
                val m = purchaseList[index]
                m.originalQuantity += it.originalQuantity
                m.price += it.price*it.originalQuantity
                m.cost += it.cost*it.originalQuantity
                purchaseList[index] = m
            }else{
                // The first purchase of a group is changed in place from unit values to totals,
                // which also alters that object inside mPurchaseList.
                it.price = it.price*it.originalQuantity
                it.cost = it.cost*it.originalQuantity
                purchaseList.add(it)
            }
        }

        // sales report
        list = arrayListOf<String>()
        list.add("Product")
        list.add("Quantity")
        list.add("Unit Price")
        list.add("Total Price")
        list.add("Date")

        rSalesList.add(list)
        for (it in mOrdersListSanwal) {
            // handle sale report
            Log.d("TAG", "m_order list 2 " + it.quantity)
            // Only cash sales go into the detail table. price is the order total, so the unit
            // price is derived: a total of 30 for quantity 3 gives 10.
            if (!it.isCredit) {
                list = arrayListOf<String>()
                list.add("${it.name}")
                list.add("${it.quantity}")
                list.add("${it.price/it.quantity}")
                list.add("${it.price}")
                list.add("${it.date}")
                rSalesList.add(list)
            }

        }

        // grouped credit list
        for (it in mOrdersList) {
            if (it.isCredit) {
                // Each credit order is copied, so summing into the copy leaves the order itself
                // unchanged for the totals loop further down.
                val creditorModel = CreditorOrderModel(it.id,it.name,it.date,
                            it.timeInMillis,it.cost,it.price,it.quantity,
                    it.isCredit, it.creditorName)
                creditGoupedList.add(creditorModel)
            }
        }

        Log.d("TAG", "dddddddddddddddddddddddd list " + creditGoupedList.size)
        for (it in creditGoupedList) {
            Log.d("TAG", "m_order list " + it.quantity)

            if (it.isCredit) {
                // The first copy in a group accumulates the quantity and total price of later
                // ones. For example, quantities 2 and 3 with totals 20 and 30 become one row of
                // quantity 5 and total 50.
                if (creditGoupedListFinal.contains(it)){
                    val index = creditGoupedListFinal.indexOf(it)
                    val m = creditGoupedListFinal[index]

                    Log.d("tag", "%%%%%%%%%iiiiiiiiiiiiiiiiiiiiiii$#" + index+"####### "+m.quantity)
                    m.quantity += it.quantity
                    m.price += it.price

                    creditGoupedListFinal[index] = m
                    Log.d("tag", "after kkkkkkkkk adding......" + index+"####### "+m.quantity)
                } else {
                    Log.d("TAG", "%%%%%jjjjjjjj%%%%%%--------------$#$#$#$" + it.quantity)
                    creditGoupedListFinal.add(it)
                }
            }

        }

        list = arrayListOf<String>()
        list.add("Product")
        list.add("Quantity")
        list.add("Debtor")
        list.add("Total Price")
        list.add("Date")

        rSalesListCredit.add(list)

        Log.d("TAG", "%kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk$#$#$" + creditGoupedList.size)
        for (it in creditGoupedListFinal) {
            // Only groups whose creditor name is non-empty become rows in the credit table.
            if (it.isCredit && it.creditorName?.length!! > 0) {
                list = arrayListOf<String>()
                list.add("${it.name}")
                list.add("${it.quantity}")
                Log.d("tag", "qnti is " + it.quantity+"   price is  "+it.price  )
                list.add(it.creditorName)
                list.add("${it.price}")
                list.add("${it.date}")
                rSalesListCredit.add(list)
            }
        }
        //orders
        var tcost = 0.0
        // Totals run over mOrdersList: every order's cost goes into tcost, and its price goes into
        // tcredit for a credit sale or into sales otherwise.
        var sales = 0.0
        var tcredit = 0.0
        for (it in mOrdersList) {
            Log.d("TAG", "m_order list 1" + it.quantity)
            // Cash and credit orders are grouped together for the grouped sales table. Quantity,
            // price and cost are summed into the first order of each group by OrderModel equality.
            if (salesList.contains(it) ) {
                val index = salesList.indexOf(it)
                val m = salesList[index]

                Log.d("tag", "%%%%%%%%%%%$$^%$#" + index+"####### "+m.quantity)
                m.quantity += it.quantity
                m.price += it.price
                m.cost += it.cost

                salesList[index] = m
                Log.d("tag", "after adding......" + index+"####### "+m.quantity)
            } else {
                Log.d("TAG", "%%%%%%%%%%%--------------$#$#$#$" + it.quantity)
                salesList.add(it)
            }

            // Only the earlier group entry m was changed above, and it had already been counted,
            // so each order's own cost is added once.
            tcost += it.cost
            Log.d("TAG", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% "+it.isCredit)
            if (it.isCredit){
                print("--------"+it.price)
                tcredit += it.price
            }
            else {
                print("===============" + it.price)
                sales += it.price
            }
        }

        list = arrayListOf<String>()
        list.add("Product")
        list.add("Quantity")
        list.add("Total Price")

        rSalesListGrouped.add(list)

        for (it in salesList) {
            list = arrayListOf<String>()
            list.add("${it.name}")
            list.add("${it.quantity}")
            list.add("${it.price}")

            rSalesListGrouped.add(list)
        }

        list = arrayListOf<String>()
        list.add("Product")
        list.add("Quantity")
        list.add("Total Cost")
        list.add("Total Price")

        rPurchasesListGrouped.add(list)
        // Grouped purchases show the summed quantity with the total cost and total price built by
        // the purchase loop.
        for (it in purchaseList) {
            list = arrayListOf<String>()
            list.add("${it.name}")
            list.add("${it.originalQuantity}")
            list.add("${it.cost}")
            list.add("${it.price}")

            rPurchasesListGrouped.add(list)
        }

        // profit
        list = arrayListOf<String>()
        list.add("Orders sales")
        // %.2f uses the default locale, so the decimal separator follows the device settings.
        list.add(String.format("%.2f", sales))

        rProfitList.add(list)

        list = arrayListOf<String>()
        list.add("Orders credit")
        list.add(String.format("%.2f", tcredit))

        rProfitList.add(list)

        list = arrayListOf<String>()
        list.add("Purchase Cost")
        list.add(String.format("%.2f", tcost))

        rProfitList.add(list)

        // Net profit subtracts the summed order cost from cash plus credit sales. Expenses get
        // their own row and are not subtracted. For example, sales 100, credit 40 and cost 90 give
        // 50.00.
        val p = sales + tcredit - tcost
        list = arrayListOf<String>()
        list.add("Net profit")
        list.add(String.format("%.2f", p))

        rProfitList.add(list)
        list = arrayListOf<String>()
        list.add("Total Expenses")
        list.add(String.format("%.2f", expenses))

        rProfitList.add(list)

        // inventory
        var remaining = 0.0
        // The inventory table loads in a coroutine, and processData goes on to the expense rows
        // and profit text without waiting for it. The generate button is shown only when the
        // coroutine ends.
        context?.let {
            launch {
                // remaining adds cost times quantity for every entry before grouping, giving the
                // value of the stock left.
                val inventory = purchaseViewModel.getPurchases("true")
                // Cleared again after the wait, in case a later processData filled them meanwhile.
                inventoryList.clear()
                rInventoryList.clear()
                for (it in inventory) {
                    remaining += (it.cost)*(it.quantity)
                    if (inventoryList.contains(it)){
                        val index = inventoryList.indexOf(it)
                        val m = inventoryList[index]
                        // quantity is summed before the cost line, so the divisor is the combined
                        // quantity. For example, 4 at cost 10 followed by 6 at cost 15 gives
                        // quantity 10 and cost 10 + 5×6/10 = 13. Its total of 130 equals 40 + 90.
                        // maxOf keeps the divisor at least 1 when the combined quantity is 0.
                        m.quantity += it.quantity
                        m.price += it.price
                        // The cost becomes the average unit cost, weighted by quantity, so the
                        // Total column keeps the rows' sum.
                        m.cost += (it.cost - m.cost) * it.quantity / maxOf(m.quantity, 1L)
                        inventoryList[index] = m
                    }else{
                        inventoryList.add(it)
                    }
                }

                // The remaining value is shown as the raw number, without the two-decimal
                // formatting used for profit.
                requireView().findViewById<TextView>(R.id.remainingPurchasesTV).setText("Remaining purchases: $currency ${remaining}")

                list = arrayListOf<String>()
                list.add("Product")
                list.add("Remain quantity")
                list.add("Cost")
                list.add("Total")

                rInventoryList.add(list)

                for (it in inventoryList) {
                    list = arrayListOf<String>()
                    list.add("${it.name}")
                    list.add("${it.quantity}")
                    list.add("${it.cost}")
                    // Total is recomputed as quantity times the averaged cost, so a grouped row
                    // keeps the sum of its parts.
                    list.add("${(it.quantity)*(it.cost)}")

                    rInventoryList.add(list)
                }

                // Showing the button last means a PDF can be built only after every table,
                // inventory included, has been filled for this run.
                requireView().findViewById<TextView>(R.id.generateBtn).visibility = View.VISIBLE
            }


        }

        // expense

        list = arrayListOf<String>()
        list.add("Expense")
        list.add("Name")
        list.add("Date")
        list.add("Description")

        eExpenseList.add(list)

        // Each expense row puts the amount string first, as stored, followed by name, date and
        // reason.
        for (it in mExpenseList) {
            list = arrayListOf<String>()
            list.add(it.amount)
            list.add("${it.name}")
            list.add("${it.date}")
            list.add(it.reason)

            eExpenseList.add(list)
        }
        // The on-screen profit is the same net profit as the Net profit row, so it excludes
        // expenses too.
        val profit = String.format("%.2f", p)
        requireView().findViewById<TextView>(R.id.profitTV).setText("Profit: $currency $profit")

    }

    private fun formatNumber(number: Double): String {
        // Rounds to a whole number with grouping separators. For example, 1234567.6 becomes
        // 1,234,568 in a locale that groups digits with commas.
        val formatter: NumberFormat = DecimalFormat("#,###")

        // Format the number
        return formatter.format(number)
    }
}
