/*
 * Holds regular expressions for checking user input, and a helper that applies one to a string.
 * Because String.matches must match the whole string, patterns without a leading ^ are still
 * anchored at both ends.
 */
package com.normenix.sudafarmsmerchants.utils;

public class ValidationText {

    /**
     * One letter, Arabic letter or space, then 2 to 30 characters other than =, < or >, so the
     * total length is 3 to 31.
     */
    public static final String NAME_PATTERN = "^[a-zA-Z\\u0621-\\u064A\\s][^=<>]{2,30}$";
    public static final String PASSWORD_PATTERN = "[a-zA-Z0-9@._-][^|&=;<>\\s]{5,}$";
    public static final String NUMBER_PATTERN = "^[0-9]{1,}$";
    public static final String INTEGER_NUMBER_PATTERN = "^(-?[0-9]+)$";
    public static final String TEXT_PATTERN = "^[a-zA-Z\\u0621-\\u064A\\s][^&=<>]$";
    public static final String TEXT_COMMENT_PATTERN = "^[a-zA-Z\\u0621-\\u064A\\s ][^=<>]{1,400}$";
    public static final String CODE_RESET_PASSWORD_PATTERN = "^[0-9]{6}$";


    /**
     * This function will carry out each verification
     *
     * @params: data = input data / regex = Validation Condition
     */
    public static boolean valid(String data, String regex) {
        // A null data argument throws a NullPointerException here.
        return data.matches(regex);
    }
}
