/*
 * An empty activity that only inherits BaseAppCompatActivity behaviour.
 */
package com.weltano.platform.supermarket;

import com.dortatix.library.activity.BaseAppCompatActivity;

public  class CommodityActivity extends BaseAppCompatActivity {
}
