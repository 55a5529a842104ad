/*
 * Activity subclass that adds nothing beyond NiuBaseActivity.
 */
package com.pelvomex.xiaoniuandroid.activity;

public class PickContactNoCheckboxActivity extends NiuBaseActivity {

}
