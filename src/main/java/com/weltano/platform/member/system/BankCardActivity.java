/*
 * A web page screen for the bank card list that adds one options menu item. Choosing that item
 * opens the bind-card web page for the current user and waits for a result with request code 1.
 */
package com.weltano.platform.member.system;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.dortatix.library.network.Uri;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

public class BankCardActivity extends WebViewActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_text, menu);
        // The menu resource holds a single text item, and its title is replaced with the "add"
        // label.
        menu.getItem(0).setTitle("添加");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so any menu selection opens the bind page. The call still goes on
        // to super afterwards.
        Intent intent = new Intent(getApplicationContext(),BankCardBindActivity.class);
        intent.putExtra("url", Uri.URI_HEAD+"/app/page/bind_bank_card?uid="+GateHelper.getUserId(this));
        intent.putExtra("title","添加银行卡");
        startActivityForResult(intent,1);

        return super.onOptionsItemSelected(item);
    }
}
