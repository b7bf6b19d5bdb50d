/*
 * Lists the stored expenses and records new ones from three text fields. The view model's expense
 * LiveData drives the list: each emission copies the rows into listOfExpances and sets a fresh
 * ExpenceAdapter on the RecyclerView. The save button checks the fields, builds an ExpenseModel
 * stamped with the current date and time, and has the view model update or insert it.
 */
package com.caldeza.pos

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.adapters.ExpenceAdapter
import com.caldeza.pos.models_of_expenses.ExpenseModel
import com.caldeza.pos.utils.DatesHelper
import com.caldeza.pos.viewModels.ExpenceViewModel
import com.caldeza.pos.viewModels.ExpenseViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExpensesActivity : AppCompatActivity() , ExpenceAdapter.ClickListener{
    lateinit var expenseViewModel: ExpenceViewModel
    val expanceListLive = MutableLiveData<List<ExpenseModel>>()
    /**
     * Holds the rows last delivered by the view model; the adapter is given this same list object,
     * which is cleared and refilled in place rather than replaced.
     */
    var listOfExpances = mutableListOf<ExpenseModel>()
    lateinit var recyclerView:RecyclerView
    private lateinit var expenceAdapter:ExpenceAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expenses)

        expenseViewModel = ViewModelProvider(this, ExpenseViewModelFactory(this))[ExpenceViewModel::class.java]

        // Runs with the current rows and again on each later emission; a new adapter is built and
        // set on the view each time instead of notifying the old one.
        expenseViewModel.getAllExpenses().observe(this){
            listOfExpances.clear()
            listOfExpances.addAll(it)
            expenceAdapter = ExpenceAdapter(this,listOfExpances,this)
            findViewById<RecyclerView>(R.id.rv_expences).adapter=expenceAdapter
            Log.d("TAG", "expences............  "+listOfExpances.size)
        }

        findViewById<Button>(R.id.btn_save_expenses).setOnClickListener {
            // Fields are checked in the order amount, name, reason, and only the first empty one
            // is reported; only emptiness is tested, so text such as 12a is stored as the amount.
            if(findViewById<EditText>(R.id.et_expense_amount).text.isEmpty()){
                Toast.makeText(this, "Invalid amount", Toast.LENGTH_LONG).show()
            } else if (findViewById<EditText>(R.id.et_expense_name).text.isEmpty()){
                Toast.makeText(this, "Invalid name", Toast.LENGTH_LONG).show()
            }
            else if (findViewById<EditText>(R.id.et_expense_reason).text.isEmpty()){
                Toast.makeText(this, "Invalid descrption", Toast.LENGTH_LONG).show()
            }
            else{
                val expense = ExpenseModel()
                expense.date = DatesHelper.getStringDate()
                expense.amount = findViewById<EditText>(R.id.et_expense_amount).text.toString()
                expense.name = findViewById<EditText>(R.id.et_expense_name).text.toString()
                expense.reason = findViewById<EditText>(R.id.et_expense_reason).text.toString()
                expense.timeInMillis=DatesHelper.getTodayMillis()
                // The save button's label picks the action: exactly "Update" sends the expense to
                // updateExpense, and any other label inserts it.
                if(findViewById<Button>(R.id.btn_save_expenses).text.toString() == "Update"){
                    // The fields are cleared only after the view-model call returns; if it throws,
                    // the coroutine stops and the typed values stay.
                    CoroutineScope(Dispatchers.Main).launch {
                        expenseViewModel.updateExpense(expense)
                        findViewById<EditText>(R.id.et_expense_amount).setText("")
                        findViewById<EditText>(R.id.et_expense_name).setText("")
                        findViewById<EditText>(R.id.et_expense_reason).setText("")
                    }
                }else {
                    CoroutineScope(Dispatchers.Main).launch {
                        expenseViewModel.insertExpense(expense)
                        findViewById<EditText>(R.id.et_expense_amount).setText("")
                        findViewById<EditText>(R.id.et_expense_name).setText("")
                        findViewById<EditText>(R.id.et_expense_reason).setText("")
                    }
                }
            }
        }


    }

    /**
     * Row clicks are only logged with their position.
     */
    override fun onExpenseClick(position: Int) {
        Log.d("TAG", "click..... $position")
    }


}
