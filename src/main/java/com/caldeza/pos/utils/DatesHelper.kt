package com.caldeza.pos.utils

import android.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DatesHelper {

    fun getStringDate():String {
        return getDateFormat().format(Date())
    }

    fun getDateFromString(date:String):Date {
        Log.v("PosApp", date)
        var d: Date? = null
        try { d = getDateFormat().parse(date)
        }catch (e: ParseException) { e.printStackTrace() }
        // On a ParseException the trace is printed and d!! then throws a NullPointerException.
        return d!!
    }

    fun getStringFromDate(date:Date):String {
        var d:String? = null
        try { d = getDateFormat().format(date)
        }catch (e: ParseException) { e.printStackTrace() }
        return d!!
    }

    fun getTodayDate(): Date {
        var date:Date? = null
        // Formatting and then parsing drops the time of day, so this is midnight local time.
        try { date = getDateFormat().parse(getStringDate())
        }catch (e: ParseException) { e.printStackTrace() }
        return date!!
    }

    /**
     * Returns 0 when the string does not parse.
     */
    fun getTimeInMillis(date:String):Long {
        var mills:Long = 0
        try { mills = getDateFormat().parse(date).time
        }catch (e: ParseException) { e.printStackTrace() }
        return mills
    }

    fun getTimeInMillis(date: Date):Long {
        var mills:Long = 0
        try { mills = date.time
        }catch (e: ParseException) { e.printStackTrace() }
        return mills
    }

    fun getTodayMillis():Long {
        var mills = 0L
        try { mills = getDateFormat().parse(getStringDate()).time
        }catch (e: ParseException) { e.printStackTrace() }
        return mills
    }

    /**
     * Returns a new formatter on every call. The pattern is day, short month name and four-digit
     * year, with month names from the default locale, so stored strings parse back only under a
     * matching locale.
     */
    fun getDateFormat():SimpleDateFormat { return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

    // Number of days from Monday up to the given short day name
    fun getPreviousDays(firstDay:String):Int {
        // Monday counts as 0 and Sunday as 6. Any other text gives 0.
        return when(firstDay) {
            "Fri" -> 4
            "Mon" -> 0
            "Sat" -> 5
            "Sun" -> 6
            "Thu" -> 3
            "Tue" -> 1
            "Wed" -> 2
            else -> 0
        }
    }

    fun getSimpleDay(date:String): String {
        // English day names, the ones getPreviousDays knows, whatever the device's language.
        val newFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
        var day:String? = null
        try {
            val date1 = getDateFormat().parse(date)
            day = newFormat.format(date1)
        } catch (e: ParseException) { e.printStackTrace() }
        return day!!
    }

    // Get the date that is the given number of days before date
    fun getPreviousDate(date:Date, days:Int):Date {
        val c = Calendar.getInstance()
        c.time = date
        // A negative days value moves the date forward.
        c.add(Calendar.DATE, -days)
        return c.time
    }

    // Get previous date From Date = today - days value
    fun getPreviousDate(days:Int):Date {
        val c = Calendar.getInstance()
        // Counts back from today's midnight, not from the current time.
        c.time = getTodayDate()
        c.add(Calendar.DATE, -days)
        return c.time
    }

    // Get days of the given month
    fun getDaysOfMonth(month:Int, year:Int):Int {
        return when (month) {
            // Any year divisible by 4 gives 29. For example, 2024 gives 29 and 2023 gives 28.
            2 -> if (year % 4 == 0) 29 else 28
            4, 6, 9, 11 -> 30
            else -> 31
        }
    }

    // Get first date of the given month
    fun getFirstDateOfMonth(monthName:String, year: Int) = getDateFromString("1 $monthName $year")

    // Get last date of the given month
    fun getLastDateOfMonth(month:Int, monthName:String, year:Int) =
        getDateFromString("${getDaysOfMonth(month, year)} $monthName $year")

    // Get current date year
    fun getCurrentYear():Int {
        return SimpleDateFormat("yyyy", Locale.getDefault()).format(Date()).toInt()
    }

    // Get current month
    fun getCurrentMonth():Int {
        return SimpleDateFormat("MM", Locale.getDefault()).format(Date()).toInt()
    }

    // convert month number to string name
    fun getMonthName(year:Int, month:Int):String {
        // The month is passed as a number and parsed with "dd MM yyyy". For example, month 3 gives
        // "1 3 2024", which is formatted to the short month name.
        val date = "1 $month $year"
        val fmt = SimpleDateFormat("MMM", Locale.getDefault())
        val format2 = SimpleDateFormat("dd MM yyyy", Locale.getDefault())
        var monthName:String? = null
        try {
            val date2 = format2.parse(date)
            monthName = fmt.format(date2)
        } catch (e:ParseException) { e.printStackTrace() }
        return monthName!!
    }

}
