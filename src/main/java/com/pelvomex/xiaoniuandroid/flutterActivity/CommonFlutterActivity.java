/*
 * Empty activity; all its behaviour comes from NiuBaseActivity.
 */
package com.pelvomex.xiaoniuandroid.flutterActivity;

import com.pelvomex.xiaoniuandroid.activity.NiuBaseActivity;

public class CommonFlutterActivity extends NiuBaseActivity {
}
