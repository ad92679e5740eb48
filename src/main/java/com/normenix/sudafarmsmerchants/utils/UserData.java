/*
 * Keeps the signed-in user's id, name, email and phone in a private SharedPreferences file. It
 * mirrors them into public static fields that other code reads directly. getInstance builds one
 * shared instance from the first Context passed, and later contexts are ignored. Callers set the
 * static fields and call saveData to persist them. loadData restores them at startup and reports
 * whether a complete user was found.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserData {

    public static int USER_ID;
    public static String USER_NAME;
    public static String USER_EMAIL;
    public static String USER_PHONE;
    private static UserData userData;
    private SharedPreferences sharedPreferences;
    private static final String mySharedName = "SudaFarms";
    private Context context;
    private SharedPreferences prefs;

    private UserData(Context context) {
        sharedPreferences = context.getSharedPreferences(mySharedName, Context.MODE_PRIVATE);
        this.context = context;
    }

    public static UserData getInstance(Context context) {

        if (userData == null) {
            userData = new UserData(context);
        }

        return userData;
    }


    public void saveData() {

        try {

            // A USER_ID of 0 counts as no user, so nothing is written unless all four values are
            // set.
            if (USER_ID != 0 && USER_NAME != null && USER_EMAIL != null && USER_PHONE != null) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("USER_ID", USER_ID);
                editor.putString("USER_NAME", USER_NAME);
                editor.putString("USER_EMAIL", USER_EMAIL);
                editor.putString("USER_PHONE", USER_PHONE);
                editor.apply();
                // apply() updates the in-memory preferences at once, so this read-back sees the
                // values just written even before the disk write ends.
                loadData();

            }

        } catch (Exception ex) {
            Log.e("Exception Error", ex.getMessage());
        }
    }

    public boolean loadData() {

        int userId = sharedPreferences.getInt("USER_ID", 0);
        String userName = sharedPreferences.getString("USER_NAME", "empty");
        String userEmail = sharedPreferences.getString("USER_EMAIL", "empty");
        String userPhone = sharedPreferences.getString("USER_PHONE", "empty");

        // "empty" is the default for missing keys, so a stored value that is literally "empty"
        // also counts as missing. The statics change only when all four values are present.
        if (userId != 0 && !userName.equals("empty") && !userEmail.equals("empty") && !userPhone.equals("empty")) {

            USER_ID = userId;
            USER_NAME = userName;
            USER_EMAIL = userEmail;
            USER_PHONE = userPhone;

            return true;

        } else {

            return false;
        }
    }

    /**
     * Only the stored preferences are removed; the static fields keep their current values.
     */
    public void clearUserData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
