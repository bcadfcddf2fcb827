/*
 * Shows one bill's details, fetched from the server by the id passed in the KEY_TYPE extra.
 * startIntent is the entry point that puts that id on the intent. onCreate sets up the bound views
 * and the title. query then requests the bill for the current user, and setModel writes its type,
 * amounts, order number, payment type and creation time into the views.
 */
package com.weltano.platform.member.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.TextEditItemView;
import com.weltano.platform.App;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.bean.BillDetailed;
import com.weltano.unite.service.platform.R;

public class BillDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.origin_view)
    AppCompatTextView mOriginView;
    @BindView(R.id.amount_view)
    AppCompatTextView mAmountView;
    @BindView(R.id.item_view_01)
    TextEditItemView mItemView01;
    @BindView(R.id.item_view_03)
    TextEditItemView mItemView03;
    @BindView(R.id.item_view_04)
    TextEditItemView mItemView04;
    @BindView(R.id.item_view_05)
    TextEditItemView mItemView05;
    @BindView(R.id.item_view_06)
    TextEditItemView mItemView06;


    /**
     * Callers pass the bill id. It travels under KEY_TYPE and query reads it back.
     */
    public static void startIntent(Activity mActivity,int id) {
        Intent intent = new Intent(mActivity, BillDetailsActivity.class);
        intent.putExtra(KEY_TYPE,id);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        ButterKnife.bind(this);
        setCenterTitle("账单详情");
        setEnabledNavigation(true);
        setEnabledHorizontalLine(true);

        query();

    }

    private void query(){

        // If the extra is missing, -1 is read and still sent as the bill id.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getBillDetailed(GateHelper.getUserId(mActivity)
                ,getIntent().getIntExtra(KEY_TYPE,-1)),new RxRetrofitCallback<BillDetailed>(){

            @Override
            public void onSuccess(BillDetailed model, Object cookie) {
                setModel(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the message is shown, and the views keep whatever the layout
                // gave them.
                ToastUtil.showShortToast(mActivity,msg);
            }
        });

    }

    private void setModel(BillDetailed model){

        mOriginView.setText(model.type);
        // Both price fields pass through Utils.moneyNumber before they are displayed.
        mAmountView.setText(Utils.moneyNumber(model.price));
        mItemView01.setSelectText(Utils.moneyNumber(model.userPrice));
        mItemView03.setSelectText(model.orderSn);
        mItemView04.setSelectText(model.payType);
        mItemView05.setSelectText(model.createTime);
        // The sixth row gets fixed text and is then hidden, so that text never shows.
        mItemView06.setSelectText("接口没有数据");
        mItemView06.setVisibility(View.GONE);


    }

}
