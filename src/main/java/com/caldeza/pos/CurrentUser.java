/*
 * Stores the point-of-sale app's access state in SharedPreferences and shows the dialogs that
 * change it. Two gates are kept: a key-based flag read by isAdmin, which goes with a stored key
 * checked through SanwalFun.sanwalAlgo, and a 4-digit PIN flag, which goes with a stored PIN. Each
 * accessor opens its own private preferences file and reads or writes one key, using apply so the
 * write is queued in the background. Each dialog method inflates a layout into an AlertDialog,
 * wires its submit button to these accessors, and stores the shown dialog in a shared static field
 * so that delayed callbacks can dismiss it.
 */
package com.caldeza.pos;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;

public class CurrentUser {

    /**
     * Each constant pair gives a preferences file name and the key inside it. Changing either text
     * makes values already saved on a device unreachable, and the getters then return their
     * defaults.
     */
    private static final String ADMIN_ACCESS_SERIAL = "AdminAccess_serial";
    private static final String admin_access_SERIAL = "admin_access_serial";

    private static final String ADMIN_ACCESS_PIN4 = "AdminAccess_pin";
    private static final String admin_access_Pin4 = "admin_access_pin";

    private static final String ADMIN_PIN_ACCESS = "AdminPinAccess";
    private static final String admin_pin_access = "admin_pin_access";

    /**
     * Both constants hold the same text, so the file name and the key are identical for the stored
     * key.
     */
    private static final String CURRENT_PIN = "CurrentUserPin";
    private static final String CurrentUserPin = "CurrentUserPin";

    private static final String FIRST_TIME = "FirstTime";
    private static final String first_time = "first_time";

    private static final String PRODUCT_COUNT = "product_count";
    private static final String productcount = "productcount";

    /**
     * The stored order count lives under these exact strings, so correcting their spelling would
     * make getOrderCont return 0 for existing data.
     */
    private static final String ORDER_COUNT = "oder_count";
    private static final String order_count = "odercount";

    /**
     * Sets the flag that is4PinAdmin reads. openDialogToChangePin, openEnterPreviousPin and
     * openDialogToSet4PinAccess set it to true, and openDialogToLogout sets it to false.
     */
    public static void set4PinAccess(Context context, boolean is_admin){
        SharedPreferences prefs = context.getSharedPreferences(ADMIN_ACCESS_PIN4, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(admin_access_Pin4, is_admin);
        editor.apply();
    }
    /**
     * Returns false until set4PinAccess has stored a value.
     */
    public static boolean is4PinAdmin(Context context){
        SharedPreferences prefs = context.getSharedPreferences(ADMIN_ACCESS_PIN4, Context.MODE_PRIVATE);
        return prefs.getBoolean(admin_access_Pin4, false);
    }

    /**
     * The PIN is stored as given, as a plain string. get4AdminPin returns "" until a value has
     * been saved.
     */
    public static void set4AdminPin(Context context, String pin){
        SharedPreferences prefs = context.getSharedPreferences(ADMIN_PIN_ACCESS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(admin_pin_access, pin);
        editor.apply();
    }
    public static String get4AdminPin(Context context){
        SharedPreferences prefs = context.getSharedPreferences(ADMIN_PIN_ACCESS, Context.MODE_PRIVATE);
        return prefs.getString(admin_pin_access, "");
    }

    /**
     * Returns 0 when no count has been saved. setProductCont overwrites the value rather than
     * adding to it, so a caller that wants to count up must read the value first and write back
     * the new total.
     */
    public static int getProductCont(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PRODUCT_COUNT, Context.MODE_PRIVATE);
        return prefs.getInt(productcount, 0);
    }



    public static void setProductCont(Context context, int count){
        SharedPreferences prefs = context.getSharedPreferences(PRODUCT_COUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(productcount, count);
        editor.apply();
    }

    /**
     * Works like getProductCont: it returns 0 until setOrderCont has stored a count, and each
     * write replaces the previous value.
     */
    public static int getOrderCont(Context context){
        SharedPreferences prefs = context.getSharedPreferences(ORDER_COUNT, Context.MODE_PRIVATE);
        return prefs.getInt(order_count, 0);
    }

    public static void setOrderCont(Context context, int count){
        SharedPreferences prefs = context.getSharedPreferences(ORDER_COUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(order_count, count);
        editor.apply();
    }


    /**
     * Holds the key last handled by openDialog. The literal text "null" is written to mark the key
     * as cleared, and openDialog skips the check when it finds that value.
     */
    public static void setPin(Context context, String mState) {
        SharedPreferences prefs = context.getSharedPreferences(CURRENT_PIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CurrentUserPin, mState);
        editor.apply();
    }

    public static String getPin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CURRENT_PIN, Context.MODE_PRIVATE);
        return prefs.getString(CurrentUserPin, "");
    }

    public static void setFirstTime(Context context, boolean mFirstTime) {
        SharedPreferences prefs = context.getSharedPreferences(FIRST_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(first_time, mFirstTime);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first run until setFirstTime(context, false)
     * is called.
     */
    public static boolean getFirstTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FIRST_TIME, Context.MODE_PRIVATE);
        return prefs.getBoolean(first_time, true);
    }

    /**
     * Whatever boolean is passed here is what isAdmin later returns. openDialog sets it from the
     * key check, and openDialogToLogout sets it to false.
     */
    public static void setAdminAccess(Context context, boolean isSELLER) {
        SharedPreferences prefs = context.getSharedPreferences(ADMIN_ACCESS_SERIAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(admin_access_SERIAL, isSELLER);
        editor.apply();
    }

    public static boolean isAdmin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ADMIN_ACCESS_SERIAL, Context.MODE_PRIVATE);
        return prefs.getBoolean(admin_access_SERIAL, false);
    }



    /**
     * Every dialog method writes the newly shown dialog into this field. The delayed dismiss
     * callbacks read it when they run, not when they are posted, so they close whichever dialog
     * was shown most recently.
     */
    static Dialog dialog;
    /**
     * Checks the stored key again when the dialog opens, sets the status label from the result,
     * and lets the user submit a new key. A ParseException from the opening check reaches the
     * caller, while in the submit handler it is caught and turned into a toast.
     */
    public static void openDialog(Context context, boolean isPrimium) throws ParseException {
        // This placeholder Dialog is replaced at the end by the dialog that
        // alertDialogBuilder.show() returns.
        dialog = new Dialog(context);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.admin_access_dialog, null);
        EditText editText_pin;
        editText_pin  = mView.findViewById(R.id.et_pin);
        LinearLayout li_satus = mView.findViewById(R.id.li_satus);
        LinearLayout li_contact_us = mView.findViewById(R.id.li_contact_us);
        // The status row and the contact row are shown only when isPrimium is true, and are
        // otherwise removed from the layout.
        if (isPrimium){
            li_contact_us.setVisibility(View.VISIBLE);
            li_satus.setVisibility(View.VISIBLE);
        }else {
            li_contact_us.setVisibility(View.GONE);
            li_satus.setVisibility(View.GONE);
        }
        Button btn_pin_submit = mView.findViewById(R.id.btn_pin_submit);
        TextView tv_current_status  = mView.findViewById(R.id.current_status_on_dialog);
        if (getPin(context) != null){
            Log.d(TAG, "..............1");
            // "null" is the marker written after a failed check, so a cleared key shows Free
            // version without calling sanwalAlgo again.
            if (!getPin(context).equalsIgnoreCase("null")){
                Log.d(TAG, "..............2 ");
                SanwalFun.sanwalAlgo(getPin(context), new ResponceInterface() {
                    @Override
                    public void onResponse(Object... response) {
                        Log.d(TAG, "..............3");
                        // The callback's first value is cast to long, so it must arrive as a boxed
                        // Long or the cast throws. A value of zero or more keeps access, and a
                        // negative value revokes it.
                        long days_hour = (long) response[0];

                        if (days_hour >= 0){
                            // This writes back the same key, so the stored text stays the same
                            // while the flag becomes true.
                            setPin(context, getPin(context));
                            setAdminAccess(context, true);
                            long hour = days_hour / 365;
                            long remaining_hour = days_hour % 365;
                            long min = remaining_hour / 30;
                            long remaining_min = remaining_hour % 30;
                            tv_current_status.setText("Pro version");
                        }else {
                            // For example, a result of -1 ends up here: the flag is cleared and
                            // "null" is stored, so the next time the dialog opens the check is
                            // skipped.
                            setAdminAccess(context,false);
                            setPin(context, "null");
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                            tv_current_status.setText("Free version");
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // An error from the check is handled like an expired key: the flag is
                        // turned off and the stored key is replaced with "null".
                        Log.d(TAG, "..............4");
                        setAdminAccess(context,false);
                        setPin(context, "null");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        tv_current_status.setText("Free version");
                    }
                });
            }else {
                tv_current_status.setText("Free version");
                setAdminAccess(context,false);
            }
        }else {
            tv_current_status.setText("Free version");
            setAdminAccess(context,false);
        }
        // The text is trimmed only for the empty test. The untrimmed text is what is passed to
        // sanwalAlgo and what gets stored.
        btn_pin_submit.setOnClickListener(view -> {
            if (editText_pin.getText().toString().trim().isEmpty()){
                Toast.makeText(context, "Pin empty", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    SanwalFun.sanwalAlgo(editText_pin.getText().toString(), new ResponceInterface() {
                        @Override
                        public void onResponse(Object... response) {
                            long days_hour = (long) response[0];
                            // On this path the second value is also cast to long, so the callback
                            // must supply at least two values or the indexing throws.
                            Log.d(TAG, "final days... "+days_hour + "  month"+(long)response[1]);
                            if (days_hour >= 0){
                                setPin(context, editText_pin.getText().toString());
                                setAdminAccess(context, true);
                                Toast.makeText(context, "Admin access allowed", Toast.LENGTH_SHORT).show();
                                // The Handler is created on the thread running the click listener,
                                // which is the main thread. The dismissal runs 1000 ms later, and
                                // only if the shared field holds a dialog at that time.
                                new Handler().postDelayed(() -> {
                                    if (dialog != null) dialog.dismiss();
                                },1000);
                            }else {
                                setAdminAccess(context,false);
                                setPin(context, "null");
                                Toast.makeText(context, "Key expired", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(String msg) {
                            setAdminAccess(context,false);
                            setPin(context, "null");
                            Toast.makeText(context, "Invalid key ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (ParseException ex){
                    Toast.makeText(context, "Please re-install your app", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Because the dialog is cancelable, the back button or a tap outside closes it without
        // changing any preference.
        alertDialogBuilder.setView(mView);
        alertDialogBuilder.setCancelable(true);
        dialog = alertDialogBuilder.show();
    }

    /**
     * Collects a new 4-digit PIN using the same layout as openDialog, with the status row hidden
     * and a different title and hint. openEnterPreviousPin opens this dialog once the old PIN has
     * matched.
     */
    public static void openDialogToChangePin(Context context) {
        dialog = new Dialog(context);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.admin_access_dialog, null);
        EditText editText_pin  = mView.findViewById(R.id.et_pin);
        editText_pin.setHint("Enter new pin");
        LinearLayout li_satus = mView.findViewById(R.id.li_satus);
        li_satus.setVisibility(View.GONE);
        TextView tv_dialog_title = mView.findViewById(R.id.title_dialog);
        tv_dialog_title.setText("Change your pin");
        Button btn_pin_submit = mView.findViewById(R.id.btn_pin_submit);
        btn_pin_submit.setOnClickListener(view -> {
            if (editText_pin.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, "Pin empty", Toast.LENGTH_SHORT).show();
            } else {
                // Only the length is tested, so any four characters are accepted. For example,
                // "12ab" is stored as the PIN and the PIN flag is set to true.
                if (editText_pin.getText().toString().length() == 4) {
                    set4PinAccess(context, true);
                    set4AdminPin(context, editText_pin.getText().toString());
                    Toast.makeText(context, "Access granted and Pin changed successfully", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (dialog != null) dialog.dismiss();
                        }
                    }, 200);
                }else {
                    Toast.makeText(context, "Pin must be 4 digits", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogBuilder.setView(mView);
        alertDialogBuilder.setCancelable(true);
        dialog = alertDialogBuilder.show();
    }

    /**
     * Asks for the current PIN using change_pin_layout. On an exact, case-sensitive match it sets
     * the PIN flag and, after 200 ms, opens openDialogToChangePin.
     */
    public static void openEnterPreviousPin(Context context) {
        dialog = new Dialog(context);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.change_pin_layout, null);
        EditText editText_pin  = mView.findViewById(R.id.et_pinn);
        editText_pin.setHint("Enter previous pin");
        Button btn_pin_submit = mView.findViewById(R.id.btn_pin_submitt);
        btn_pin_submit.setText("Check");
        btn_pin_submit.setOnClickListener(view -> {
            if (editText_pin.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, "Pin required", Toast.LENGTH_SHORT).show();
            } else {
                // get4AdminPin returns "" when no PIN has been saved, and blank input is rejected
                // above, so no entry can match until a PIN has been stored.
                if (editText_pin.getText().toString().equals(get4AdminPin(context))){
                    set4PinAccess(context, true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                                // The current dialog is dismissed first. openDialogToChangePin
                                // then replaces the shared field with its own dialog.
                                openDialogToChangePin(context);
                            }else {
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 200);
                }else {
                    Toast.makeText(context, "Wrong pin, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogBuilder.setView(mView);
        alertDialogBuilder.setCancelable(true);
        dialog = alertDialogBuilder.show();
    }

    /**
     * Sets both access flags to false. The stored key and the stored PIN are left in place.
     */
    public static void openDialogToLogout(Context context) {
        dialog = new Dialog(context);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.admin_access_dialog, null);
        EditText editText_pin  = mView.findViewById(R.id.et_pin);
        editText_pin.setHint("Enter pin");
        TextView tv_dialog_title = mView.findViewById(R.id.title_dialog);
        tv_dialog_title.setText("Enter pin to exit");
        Button btn_pin_submit = mView.findViewById(R.id.btn_pin_submit);
        btn_pin_submit.setOnClickListener(view -> {
            if (editText_pin.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, "Pin empty", Toast.LENGTH_SHORT).show();
            } else {
                // Only the length of the entry is tested before the PIN flag and the key flag are
                // both set to false.
                if (editText_pin.getText().toString().length() == 4) {
                    set4PinAccess(context, false);
                    setAdminAccess(context, false);
                    Toast.makeText(context, "Logout from both", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (dialog != null) dialog.dismiss();
                        }
                    }, 200);
                }else {
                    Toast.makeText(context, "Pin must be 4 digits", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialogBuilder.setView(mView);
        alertDialogBuilder.setCancelable(true);
        dialog = alertDialogBuilder.show();
    }

    /**
     * Unlocks the PIN gate when the entry equals the stored PIN, ignoring letter case, and then
     * dismisses the dialog after 200 ms.
     */
    public static void openDialogToSet4PinAccess(Context context) throws ParseException {
        dialog = new Dialog(context);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.admin4pin_layout, null);
        EditText editText_pin_acess  = mView.findViewById(R.id.et_pin4);
        Button btn_pin_submit = mView.findViewById(R.id.btn_pin_submit4);
        btn_pin_submit.setOnClickListener(view -> {
            if (editText_pin_acess.getText().toString().trim().isEmpty()){
                Toast.makeText(context, "Pin empty", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    Log.e(TAG, "Checking previous pin");
                    // The comparison ignores case, unlike openEnterPreviousPin, so for a PIN
                    // stored as "ab12" the entry "AB12" also matches.
                    if (get4AdminPin(context).equalsIgnoreCase(editText_pin_acess.getText().toString())){
                        set4PinAccess(context, true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The dialog is dismissed without a null check, using whatever the
                                // shared field holds when the delay ends.
                                dialog.dismiss();
                            }
                        }, 200);
                    }else {
                        Toast.makeText(context, "Wrong Pin", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(context, "Please re-install your app", Toast.LENGTH_SHORT).show();
                }
            }
            });
        alertDialogBuilder.setView(mView);
        alertDialogBuilder.setCancelable(true);
        dialog = alertDialogBuilder.show();
    }
}
