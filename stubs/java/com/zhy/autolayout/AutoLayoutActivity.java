// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout): the app's BaseActivity extends it; here
// it is a plain AppCompatActivity (the app's layouts are sized in dp, so no px scaling is done).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
