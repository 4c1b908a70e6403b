/*
 * An empty activity with no behaviour beyond that of AppCompatActivity.
 */
package com.cytevik.tjs_financial.business.personal;

import android.support.v7.app.AppCompatActivity;

public class VersionUpdate extends AppCompatActivity {

}
