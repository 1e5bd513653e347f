/*
 * Declares an empty screen that takes all its behaviour from MyBaseActivity.
 */
package com.eltetor.merchant.activity;

public class ReviewActivity extends MyBaseActivity {}
