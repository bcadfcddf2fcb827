/*
 * Shows the shop cart as a dialog list in which each row can add or remove one unit of a dish,
 * with a button that empties the cart. Every action first changes the shared ModelShopCart in
 * place, then send() redraws the list and total through refresh() and starts the matching server
 * request for store bid. refresh() closes the dialog once the model's account count is zero or
 * below, and the overridden dismiss() reports every close, automatic or not, to the registered
 * listener. onCreate must have run before send() or refresh(), since both use the adapter and
 * total view it creates.
 */
package com.weltano.platform.orderdelivery.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.network.retrofit.RxRetrofitResponse;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.bean.ModelDish;
import com.weltano.platform.orderdelivery.bean.ModelShopCart;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;

import rx.Observable;

/**
 * 购物车弹窗: the dishes in the cart with + / - and 清空. Each change is made on the cart model
 * and sent to the server cart of store bid; the dialog closes when the cart is empty, and
 * closing it calls ShopCartDialogImp.dialogDismiss.
 */
public class RxDialogShopCart extends Dialog {

    /**
     * The caller's cart object itself, not a copy, so every change made here is visible to the
     * screen that opened the dialog.
     */
    private ModelShopCart mModelShopCart;
    /**
     * Store id, sent as a string with each add, reduce and clear request.
     */
    private int bid;
    /**
     * Null until setShopCartDialogImp is called, which dismiss() checks for.
     */
    private ShopCartDialogImp shopCartDialogImp;
    private SimpleRecyclerAdapter<ModelDish> mAdapter;
    private TextView mTotalView;

    public interface ShopCartDialogImp {
        void dialogDismiss();
    }

    public RxDialogShopCart(Context context, ModelShopCart modelShopCart, int themeResId, int bid) {
        super(context, themeResId);
        mModelShopCart = modelShopCart;
        this.bid = bid;
    }

    public void setShopCartDialogImp(ShopCartDialogImp shopCartDialogImp) {
        this.shopCartDialogImp = shopCartDialogImp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_cart);
        mTotalView = (TextView) findViewById(R.id.cart_dialog_total);
        RecyclerView recyclerView = findViewById(R.id.cart_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<ModelDish>(R.layout.item_shop_cart)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ModelDish>() {
                    @Override
                    public void onBindViewHolder(int position, final ModelDish dish, View view) {
                        ((TextView) view.findViewById(R.id.cart_dialog_name)).setText(dish.name);
                        ((TextView) view.findViewById(R.id.cart_dialog_price)).setText("￥" + dish.price);
                        ((TextView) view.findViewById(R.id.cart_dialog_num)).setText(mModelShopCart.getShoppingSingleMap().get(dish) + "");
                        view.findViewById(R.id.cart_dialog_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModelShopCart.addShoppingSingle(dish);
                                // The old-price total is kept by hand here, apart from the model's
                                // add call; an old_price of "12.5" raises it by 12.5.
                                mModelShopCart.shoppingTotalOldPrice += NumberFormatHelper.tryParseDouble(dish.old_price);
                                send(App.getFoodApiService().addCartData(GateHelper.getUserId(getContext()), "" + bid, "" + dish.id));
                            }
                        });
                        view.findViewById(R.id.cart_dialog_remove).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only when the model reports true is the old-price total lowered
                                // and the reduce request sent.
                                if (mModelShopCart.subShoppingpwSingle(dish)) {
                                    mModelShopCart.shoppingTotalOldPrice -= NumberFormatHelper.tryParseDouble(dish.old_price);
                                    send(App.getFoodApiService().reduceCartData(GateHelper.getUserId(getContext()), "" + bid, "" + dish.id));
                                }
                            }
                        });
                    }
                }));
        findViewById(R.id.cart_dialog_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is cleared before the request, so the redraw inside send() sees the
                // emptied cart and closes the dialog when its account count is zero or less.
                mModelShopCart.clear();
                send(App.getFoodApiService().delData(GateHelper.getUserId(getContext()), "" + bid));
            }
        });
        // First fill; a cart that is already empty closes the dialog at once.
        refresh();
    }

    private void send(Observable<RxRetrofitResponse<JsonElement>> observable) {
        // The local change is drawn before the request starts, and the request's outcome does not
        // touch the model: success ignores the body and failure only shows the message.
        refresh();
        HttpUtil.startRetrofitCall(getContext(), observable, new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(getContext(), msg);
            }
        });
    }

    private void refresh() {
        if (mModelShopCart.getShoppingAccount() <= 0) {
            dismiss();
            return;
        }
        // The list is rebuilt from the map's keys on each redraw, in the map's iteration order,
        // and every row is bound again.
        mAdapter.setDataList(new ArrayList<>(mModelShopCart.getShoppingSingleMap().keySet()));
        mAdapter.notifyDataSetChanged();
        mTotalView.setText(Utils.moneyNumber("合计: ¥ %.2f", mModelShopCart.getShoppingTotalPrice()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (shopCartDialogImp != null) {
            shopCartDialogImp.dialogDismiss();
        }
    }
}
