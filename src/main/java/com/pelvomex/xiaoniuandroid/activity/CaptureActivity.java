/*
 * Activity subclass that adds nothing to NiuBaseActivity.
 */
package com.pelvomex.xiaoniuandroid.activity;

public class CaptureActivity extends NiuBaseActivity {
}
