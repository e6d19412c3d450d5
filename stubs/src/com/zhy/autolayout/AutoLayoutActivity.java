/* Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout): layouts are shown unscaled. */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
