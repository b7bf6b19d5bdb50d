/*
 * Writes the point-of-sale data to CSV backup files in a CaldezaBackup folder, checks a
 * 14-character key against today's date, groups orders by creditor and shows an exit prompt. Each
 * export method builds the folder path the same way, writes rows with a FileWriter, and reports
 * success or failure through a Toast rather than by return value or exception. Product rows always
 * come from the shared static productListgloble, so other code must fill it before a product or
 * full export; the other lists arrive as arguments. Key checking runs sanwalAlgo, which rebuilds a
 * dd-MM-yyyy date from the key and hands it to getTimeDifference, whose callback decides between a
 * remaining-time response and "Key expired".
 */
package com.caldeza.pos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.caldeza.pos.localDataBase.CategoriesModel;
import com.caldeza.pos.localDataBase.OrderItemsModel;
import com.caldeza.pos.localDataBase.OrderModel;
import com.caldeza.pos.localDataBase.ProductModel;
import com.caldeza.pos.localDataBase.PurchaseModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static members, so every method is called on the class and the two lists are shared
 * by every caller in the process.
 */
public class SanwalFun {
    /**
     * Fixed file names for the per-type exports; each run replaces the file of the same name,
     * because FileWriter opens it without append.
     */
    public static final String fileCategoryName = "BackupCategory.csv";
    public static final String fileOrderSaleName = "BackupSales.csv";
    public static final String fileOrderpurchaseName = "BackupPurchase.csv";
    public static final String fileOrder = "BackupOrders.csv";
    public static final String fileProductName = "BackupProducts.csv";
    /**
     * Subfolder created under the chosen storage root by every export method.
     */
    public static final String folderName = "CaldezaBackup";

    /**
     * Source of the product rows for exportCSVAllData and exportCSVProducts; neither takes
     * products as a parameter, so an empty list here yields no product rows, and in the full
     * backup just the "products end" marker.
     */
    public static List<ProductModel> productListgloble = new ArrayList<>();
    public static List<OrderItemsModel> orderListgloble = new ArrayList<>();

    /**
     * The stamp has minute precision, so two full backups within the same minute share one name
     * and the later one overwrites the earlier.
     */
    public static String getFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy--HH mm");
        String dateStr = formatter.format(new Date());
        return dateStr + ".csv";
    }
    /**
     * Produces today's date in the same dd-MM-yyyy form that getTimeDifference parses, which is
     * why sanwalAlgo can pass it straight in as the start date.
     */
    public static String getDateTimeStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String dateStr = formatter.format(new Date());
        return dateStr;
    }

    /**
     * Parses both strings as dd-MM-yyyy after trimming and reports only through the callback:
     * onResponse gets whole days first and 30-day months second, both as boxed longs, and a parse
     * failure goes to onError with the exception message. The counts are positive when date2 lies
     * after date1.
     */
    public static void getTimeDifference(String date1, String date2, ResponceInterface responceInterface) {
        Log.d("ContentValues", "date1    m" + date1 + "b   date2   m" + date2 + "a");
        long timeDifferenceInteger = 0;
        long timeDifferenceInDayInt = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            // SimpleDateFormat is lenient by default, so out-of-range parts such as a day of 32
            // roll into the next month instead of failing to parse.
            Date d1 = sdf.parse(date1.trim());
            Date d2 = sdf.parse(date2.trim());

            // Milliseconds from date1 to date2; a later date2 gives a positive value.
            long difference = d2.getTime() - d1.getTime();
            if (difference < 0) {
                Date dateMax = sdf.parse("dd-MM-yyyy");
                Date dateMin = sdf.parse("dd-MM-yyyy");
                difference = (dateMax.getTime() - d1.getTime()) + (d2.getTime() - dateMin.getTime());
            }
            //months
            timeDifferenceInteger = (int) (difference / (30 * 24 * 60 * 60 * 1000L));
            //days
            timeDifferenceInDayInt = (int) (difference / (1000 * 60 * 60 * 24));
            //hours
            long differenceInHoursInt = (difference - 1000 * 60 * 60 * 24 * timeDifferenceInDayInt) / (1000 * 60 * 60);

            // Days are passed before months; sanwalAlgo reads them back by index in that order.
            responceInterface.onResponse(timeDifferenceInDayInt,timeDifferenceInteger);
        } catch(ParseException e) {
            e.fillInStackTrace();
            responceInterface.onError(e.getMessage());
        }
    }

    /**
     * Only a 14-character key is checked; for any other length neither callback runs, so the
     * caller hears nothing. onResponse receives the remaining days and months while the date
     * rebuilt from the key is today or later.
     */
    public static void sanwalAlgo(String strUsername, ResponceInterface responceInterface) throws ParseException {
        Log.d("TAG", strUsername + "    date length");
        if (strUsername.length() == 14) {
            // the expiry date digits are scattered over fixed positions of the key
            char[] ch = strUsername.toCharArray();
            // The month comes from characters 0 and 5.
            String str1 = "" + ch[0] + ch[5];
            Log.d("TAG", str1 + "    date month is");
            // The day comes from characters 9 and 3 and is placed before the month, with "-20"
            // starting the year.
            str1 = "" + ch[9] + ch[3] + "-" + str1 + "-20";

            // Characters 7 and 11 supply the last two year digits, so the finished string has the
            // dd-MM-20yy form that getTimeDifference expects.
            String yearr = "" + ch[7] + ch[11];
            str1 += yearr;
            Log.d("TAG", str1 + "    date is   " + strUsername.charAt(4));
            // Today is the start and the key date the end, so days still left come out positive.
            getTimeDifference(SanwalFun.getDateTimeStamp(), str1, new ResponceInterface() {
                @Override
                public void onResponse(Object... params) {
                    // These casts unbox the Long values that getTimeDifference passed, in its
                    // days-then-months order.
                    long timeDifferenceInDayInt = (long) params[0];
                    long timeDifferenceInteger = (long) params[1];
                    Log.d("TAG", timeDifferenceInteger + "    date expired day" + timeDifferenceInDayInt);
                    // Both counts must be non-negative. An expiry date equal to today gives 0 days
                    // and 0 months and still succeeds; one 10 days past gives -10 days and 0
                    // months, passes the month test because of truncation, and then fails on the
                    // day test.
                    if (timeDifferenceInteger >= 0) {
                        if (timeDifferenceInDayInt >= 0) {
                            responceInterface.onResponse(timeDifferenceInDayInt, timeDifferenceInteger);
                        } else {
                            responceInterface.onError("Key expired");
                        }
                    } else {
                        responceInterface.onError("Key expired");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Parse failures of either date are forwarded unchanged.
                    responceInterface.onError(errorMsg);
                }
            });
        }
    }

    /**
     * Same minute-precision stamp as getFileName, with a .zip extension instead.
     */
    public static String getImageFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy--HH mm");
        String dateStr = formatter.format(new Date());
        return dateStr + ".zip";
    }

    /**
     * Writes one file holding five sections in a fixed order (products, categories, sales,
     * purchases, orders), each closed by its own marker line, so a reader must split on those
     * markers to tell the sections apart. Products come from productListgloble, not from the
     * arguments. The file name is the getFileName timestamp, so each minute gets a new file.
     */
    public static void exportCSVAllData(Context context, List<CategoriesModel> listCategory, List<OrderItemsModel> salesList, List<PurchaseModel> purchasesList, List<OrderModel> ordersList) {

        // On API level 10 and above the folder lies under the app-specific external files
        // directory; older devices use the shared external storage root.
        String baseDir = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? context.getExternalFilesDir(null) + "/" + folderName : Environment.getExternalStorageDirectory() + "/" + folderName;
        File myDirs = new File(baseDir);
        if (!myDirs.exists()) {
            // mkdir creates only the last path segment; if the folder still does not exist, the
            // FileWriter below throws and the catch block reports it.
            myDirs.mkdir();
        }
        String fileName = getFileName();
        String filePath = myDirs.toString() + "/" + fileName;

        Log.d("TAG", "all data gotten.......... " + productListgloble.size() + "       " + filePath);
        try {
            FileWriter fw = new FileWriter(filePath);
            for (int i = 0; i < productListgloble.size(); i++) {
                // Product columns are name, category, image, status, date, id, order quantity,
                // price and quantity. Text columns go through csv; other values are written by
                // string concatenation, so a null prints as "null".
                fw.append(csv(productListgloble.get(i).getName()));
                fw.append(',');

                fw.append(csv(productListgloble.get(i).getCategory()));
                fw.append(',');

                fw.append(csv(productListgloble.get(i).getImage()));
                fw.append(',');

                fw.append("" + productListgloble.get(i).getStatus());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getDate());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getId());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getOrderQnt());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getPrice());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getQuantity());
                fw.append('\n');
            }
            // Marker lines end each section; they are plain text with no commas, so they stand
            // apart from the multi-column data rows.
            fw.append("products end");
            fw.append('\n');

            for (int i = 0; i < listCategory.size(); i++) {
                // Category columns are name, date, id and selected flag, the same order
                // exportCSVCategories uses.
                fw.append(csv(listCategory.get(i).getName()));
                fw.append(',');

                fw.append("" + listCategory.get(i).getDate());
                fw.append(',');

                fw.append("" + listCategory.get(i).getId());
                fw.append(',');
                fw.append("" + listCategory.get(i).getSelected());
                fw.append('\n');
            }
            fw.append("categories end");
            fw.append('\n');
            for (int i = 0; i < salesList.size(); i++) {
                // Sale columns are id, product id, name, cost, price, discounted price, quantity,
                // time in millis, date and status, matching exportCSVOrderItemsModelSales.
                fw.append("" + salesList.get(i).getId());
                fw.append(',');
                fw.append("" + salesList.get(i).getProductId());
                fw.append(',');
                fw.append(csv(salesList.get(i).getName()));
                fw.append(',');
                fw.append("" + salesList.get(i).getCost());
                fw.append(',');
                fw.append("" + salesList.get(i).getPrice());
                fw.append(',');
                fw.append("" + salesList.get(i).getDiscountedPrice());
                fw.append(',');
                fw.append("" + salesList.get(i).getQuantity());
                fw.append(',');
                fw.append("" + salesList.get(i).getTimeInMillis());
                fw.append(',');
                fw.append("" + salesList.get(i).getDate());
                fw.append(',');
                fw.append("" + salesList.get(i).getStatus());
                fw.append('\n');
            }
            fw.append("sale end");
            fw.append('\n');

            for (int i = 0; i < purchasesList.size(); i++) {
                // Purchase columns are id, product id, name, cost, price, quantity, original
                // quantity, time in millis, date and status, matching
                // exportCSVOrderItemsModelPurchase.
                fw.append("" + purchasesList.get(i).getId());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getProductId());
                fw.append(',');
                fw.append(csv(purchasesList.get(i).getName()));
                fw.append(',');
                fw.append("" + purchasesList.get(i).getCost());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getPrice());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getQuantity());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getOriginalQuantity());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getTimeInMillis());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getDate());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getStatus());
                fw.append('\n');
            }
            fw.append("purchase end");
            fw.append('\n');

            for (int i = 0; i < ordersList.size(); i++) {
                // Order columns are id, name, date, time in millis, cost, price and quantity,
                // matching exportCSVOrderItemsModelOrders.
                fw.append("" + ordersList.get(i).getId());
                fw.append(',');
                fw.append(csv(ordersList.get(i).getName()));
                fw.append(',');
                fw.append("" + ordersList.get(i).getDate());
                fw.append(',');
                fw.append("" + ordersList.get(i).getTimeInMillis());
                fw.append(',');
                fw.append("" + ordersList.get(i).getCost());
                fw.append(',');
                fw.append("" + ordersList.get(i).getPrice());
                fw.append(',');
                fw.append("" + ordersList.get(i).getQuantity());
                fw.append('\n');
            }
            fw.append("order end");
            fw.append('\n');
            // The success toast appears only after every section is written and the writer closed;
            // any exception before this point skips it.
            fw.flush();
            fw.close();
            // Toast.makeText must run on a thread with a Looper, such as the main thread, so these
            // exports are called from there.
            Toast.makeText(context, "All data Backup successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage() + "           file exception");
            // The message text decides which toast shows: one containing "denied" is reported as a
            // storage permission problem and anything else as a general failure, both with the raw
            // message attached.
            if (e.getMessage().contains("denied")) {
                Toast.makeText(context, "Storage permission denied  \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "SomeThing went wrong   \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes only the rows of productListgloble, in the same nine-column order as the product
     * section of the full backup but with no end marker, to BackupProducts.csv, replacing any
     * earlier copy.
     */
    public static void exportCSVProducts(Context context) {

        String baseDir = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? context.getExternalFilesDir(null) + "/" + folderName : Environment.getExternalStorageDirectory() + "/" + folderName;
        // This branch only logs which storage root applies; the path itself was already fixed on
        // the line above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            Log.d("TAG", "my mobile if  " + Build.VERSION.SDK_INT);
        } else {
            Log.d("TAG", "my mobile else   " + Build.VERSION.SDK_INT);
        }
        File myDirs = new File(baseDir);
        if (!myDirs.exists()) {
            myDirs.mkdir();
        }
        String filePath = myDirs.toString() + "/" + fileProductName;

        Log.d("TAG", "product gotten.......... " + productListgloble.size() + "       " + filePath);
        try {
            FileWriter fw = new FileWriter(filePath);
            for (int i = 0; i < productListgloble.size(); i++) {
                fw.append(csv(productListgloble.get(i).getName()));
                fw.append(',');

                fw.append(csv(productListgloble.get(i).getCategory()));
                fw.append(',');

                fw.append(csv(productListgloble.get(i).getImage()));
                fw.append(',');

                fw.append("" + productListgloble.get(i).getStatus());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getDate());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getId());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getOrderQnt());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getPrice());
                fw.append(',');

                fw.append("" + productListgloble.get(i).getQuantity());
                fw.append('\n');
            }

            fw.flush();
            fw.close();

            Toast.makeText(context, "Product Backup", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("TAG", e.getMessage() + "           file exception");
            if (e.getMessage().contains("denied")) {
                Toast.makeText(context, "Storage permission denied  \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "SomeThing went wrong   \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the given categories, one row each, to BackupCategory.csv, replacing any earlier
     * copy; an empty list leaves an empty file.
     */
    public static void exportCSVCategories(Context context, List<CategoriesModel> listCategory) {
        String baseDir = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? context.getExternalFilesDir(null) + "/" + folderName : Environment.getExternalStorageDirectory() + "/" + folderName;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            Log.d("TAG", "my mobile if  " + Build.VERSION.SDK_INT);
        } else {
            Log.d("TAG", "my mobile else   " + Build.VERSION.SDK_INT);
        }
        File myDirs = new File(baseDir);
        if (!myDirs.exists()) {
            myDirs.mkdir();
        }
        String filePath = myDirs.toString() + "/" + fileCategoryName;

        Log.d("TAG", "catefories exporting.......... " + listCategory.size() + "       " + filePath);
        try {
            FileWriter fw = new FileWriter(filePath);
            for (int i = 0; i < listCategory.size(); i++) {
                fw.append(csv(listCategory.get(i).getName()));
                fw.append(',');

                fw.append("" + listCategory.get(i).getDate());
                fw.append(',');

                fw.append("" + listCategory.get(i).getId());
                fw.append(',');

                // The last column has no trailing comma, so each row has exactly four fields.
                fw.append("" + listCategory.get(i).getSelected());

                fw.append('\n');
            }

            fw.flush();
            fw.close();

            Toast.makeText(context, "Category Backup", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("TAG", e.getMessage() + "         category exproting  exception");
            if (e.getMessage().contains("denied")) {
                Toast.makeText(context, "Storage permission denied  \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "SomeThing went wrong   \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Writes the given sale items, ten columns per row in the same order as the sales section of
     * the full backup, to BackupSales.csv, replacing any earlier copy.
     */
    public static void exportCSVOrderItemsModelSales(Context context, List<OrderItemsModel> salesList) {
        String baseDir = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? context.getExternalFilesDir(null) + "/" + folderName : Environment.getExternalStorageDirectory() + "/" + folderName;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            Log.d("TAG", "my mobile if  " + Build.VERSION.SDK_INT);
        } else {
            Log.d("TAG", "my mobile else   " + Build.VERSION.SDK_INT);
        }
        File myDirs = new File(baseDir);
        if (!myDirs.exists()) {
            myDirs.mkdir();
        }
        String filePath = myDirs.toString() + "/" + fileOrderSaleName;

        Log.d("TAG", "exportCSVOrderItemsModelSales exporting.......... " + salesList.size() + "       " + filePath);
        try {
            FileWriter fw = new FileWriter(filePath);
            for (int i = 0; i < salesList.size(); i++) {
                fw.append("" + salesList.get(i).getId());
                fw.append(',');
                fw.append("" + salesList.get(i).getProductId());
                fw.append(',');
                fw.append(csv(salesList.get(i).getName()));
                fw.append(',');
                fw.append("" + salesList.get(i).getCost());
                fw.append(',');
                fw.append("" + salesList.get(i).getPrice());
                fw.append(',');
                fw.append("" + salesList.get(i).getDiscountedPrice());
                fw.append(',');
                fw.append("" + salesList.get(i).getQuantity());
                fw.append(',');
                fw.append("" + salesList.get(i).getTimeInMillis());
                fw.append(',');
                fw.append("" + salesList.get(i).getDate());
                fw.append(',');
                fw.append("" + salesList.get(i).getStatus());
                fw.append('\n');
            }

            fw.flush();
            fw.close();

            Toast.makeText(context, "Sales Backup", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("TAG", e.getMessage() + "         exportCSVOrderItemsModelSales exproting  exception");
            if (e.getMessage().contains("denied")) {
                Toast.makeText(context, "Storage permission denied  \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "SomeThing went wrong   \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the given purchases, ten columns per row as in the full backup's purchase section, to
     * BackupPurchase.csv, replacing any earlier copy.
     */
    public static void exportCSVOrderItemsModelPurchase(Context context, List<PurchaseModel> purchasesList) {
        String baseDir = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? context.getExternalFilesDir(null) + "/" + folderName : Environment.getExternalStorageDirectory() + "/" + folderName;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            Log.d("TAG", "my mobile if  " + Build.VERSION.SDK_INT);
        } else {
            Log.d("TAG", "my mobile else   " + Build.VERSION.SDK_INT);
        }
        File myDirs = new File(baseDir);
        if (!myDirs.exists()) {
            myDirs.mkdir();
        }
        String filePath = myDirs.toString() + "/" + fileOrderpurchaseName;

        Log.d("TAG", "exportCSVOrderItemsModelPurchase exporting.......... " + purchasesList.size() + "       " + filePath);
        try {
            FileWriter fw = new FileWriter(filePath);
            for (int i = 0; i < purchasesList.size(); i++) {
                fw.append("" + purchasesList.get(i).getId());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getProductId());
                fw.append(',');
                fw.append(csv(purchasesList.get(i).getName()));
                fw.append(',');
                fw.append("" + purchasesList.get(i).getCost());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getPrice());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getQuantity());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getOriginalQuantity());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getTimeInMillis());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getDate());
                fw.append(',');
                fw.append("" + purchasesList.get(i).getStatus());
                fw.append('\n');
            }

            fw.flush();
            fw.close();

            Toast.makeText(context, "purchase Backup", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("TAG", e.getMessage() + "         purchase exproting  exception");
            if (e.getMessage().contains("denied")) {
                Toast.makeText(context, "Storage permission denied  \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "SomeThing went wrong   \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the given orders, seven columns per row as in the full backup's order section, to
     * BackupOrders.csv, replacing any earlier copy.
     */
    public static void exportCSVOrderItemsModelOrders(Context context, List<OrderModel> ordersList) {
        String baseDir = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ? context.getExternalFilesDir(null) + "/" + folderName : Environment.getExternalStorageDirectory() + "/" + folderName;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            Log.d("TAG", "my mobile if  " + Build.VERSION.SDK_INT);
        } else {
            Log.d("TAG", "my mobile else   " + Build.VERSION.SDK_INT);
        }
        File myDirs = new File(baseDir);
        if (!myDirs.exists()) {
            myDirs.mkdir();
        }
        String filePath = myDirs.toString() + "/" + fileOrder;

        Log.d("TAG", "simple orders exporting.......... " + ordersList.size() + "       " + filePath);
        try {
            FileWriter fw = new FileWriter(filePath);
            for (int i = 0; i < ordersList.size(); i++) {
                fw.append("" + ordersList.get(i).getId());
                fw.append(',');
                fw.append(csv(ordersList.get(i).getName()));
                fw.append(',');
                fw.append("" + ordersList.get(i).getDate());
                fw.append(',');
                fw.append("" + ordersList.get(i).getTimeInMillis());
                fw.append(',');
                fw.append("" + ordersList.get(i).getCost());
                fw.append(',');
                fw.append("" + ordersList.get(i).getPrice());
                fw.append(',');
                fw.append("" + ordersList.get(i).getQuantity());
                fw.append('\n');
            }

            fw.flush();
            fw.close();

            Toast.makeText(context, "orders Backup", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("TAG", e.getMessage() + "         Orders exproting  exception");
            if (e.getMessage().contains("denied")) {
                Toast.makeText(context, "Storage permission denied  \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "SomeThing went wrong   \n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a Yes/No prompt: Yes finishes the given activity, and No only closes the dialog, which
     * AlertDialog buttons do on their own. It takes an Activity rather than a plain Context
     * because it calls finish.
     */
    public static void exitDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to exit?");

        builder.setPositiveButton("Yes", (dialog, which) -> {
            context.finish();
        });

        builder.setNegativeButton("No", (dialog, which) -> {
            //Do Nothing
        });
        builder.show();
    }

    /**
     * Merges orders that share a creditor name into one row each, summing only their prices; every
     * other field of a group comes from the first order with that name, and groups keep the order
     * in which the names first appear. Names are compared with equals, so case and spacing count.
     * For prices A 100, B 50, A 25 the result is A 125 and B 50. An empty list gives an empty
     * result.
     */
    public static ArrayList<OrderModel> makeGroup(ArrayList<OrderModel> list) {
        ArrayList<OrderModel> groups = new ArrayList<>();

        boolean found;
        for (int i = 0; i < list.size(); i++) {
            found = false;

            // The first order always opens the first group, since there is nothing yet to match
            // against.
            if (i == 0) {
                groups.add(copyOf(list.get(0)));
            } else {
                // Linear scan over the groups built so far; the break stops at the first match,
                // and there is only one because each name gets a single group.
                for (int j = 0; j < groups.size(); j++) {

                    if (groups.get(j).getCreditorName().equals(list.get(i).getCreditorName())) {
                        Log.d("TAG", "a name " + list.get(i).getCreditorName());
                        Log.d("TAG", "a price " + list.get(i).getPrice());
                        Log.d("TAG", "b price " + groups.get(j).getPrice());
                        // Adds into the copy held in groups, leaving the caller's order untouched.
                        groups.get(j).setPrice(groups.get(j).getPrice() + list.get(i).getPrice());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    groups.add(copyOf(list.get(i)));
                }
            }
        }
        return groups;
    }

    // The grouped rows are copies, so summing their prices leaves the caller's orders as they are.
    private static OrderModel copyOf(OrderModel order) {
        // Gson serializes the order to JSON and reads it back into a new object, so only fields
        // Gson handles carry over; transient fields come back with their default values.
        return new Gson().fromJson(new Gson().toJson(order), OrderModel.class);
    }

    // A field holding a comma or a quote is quoted, with its quotes doubled, so it stays one column.
    public static String csv(Object value) {
        // String concatenation turns null into the text "null". For example, say "hi", now becomes
        // "say ""hi"", now" with outer quotes added, while plain text such as Tea passes through
        // unchanged.
        String text = "" + value;
        return text.contains(",") || text.contains("\"") ? "\"" + text.replace("\"", "\"\"") + "\"" : text;
    }
}
