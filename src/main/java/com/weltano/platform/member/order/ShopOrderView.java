/*
 * Supplies a paged, pull-to-refresh list of the member's shop orders, filtered by a type code,
 * together with the actions on each row. query fetches a page from the shopping API and either
 * replaces or appends the adapter's data. Each bound row builds a ViewHolder that fills in the
 * store, the status, a nested list of products and up to two action buttons chosen by the order
 * status. The buttons cancel, pay, confirm receipt, or open logistics, evaluation or return
 * screens. Return selection state lives on the product models themselves (isShowingCheckBox,
 * isChecked), so it survives row rebinds and is read back when the return is confirmed.
 */
package com.weltano.platform.member.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.Uri;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.weltano.platform.App;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.common.pay.OrderSNModel;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.SaleAfterInitiateActivity;
import com.weltano.platform.shopping.ShopStoreInfoActivity;
import com.weltano.platform.shopping.evaluate.StoreEvaluateActivity;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in OrderBase with the adapter, the next-page number and the page query for one order type.
 */
@SuppressWarnings("unused")
public class ShopOrderView extends OrderBase {
    /**
     * Page size sent to the API, also used to work out the next page from the number of items
     * loaded.
     */
    private static final int PAGE_COUNT = 5;
    private Activity mActivity;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SimpleRecyclerAdapter<ShopOrder.ListModel> mRecyclerAdapter;
    /**
     * Latest response from query. It is replaced on each success, so it holds only the most
     * recently loaded page, which is what hideCheckBox walks.
     */
    private ShopOrder shopOrder;
    /**
     * Order filter code passed unchanged to getShoppingOrder.
     */
    private int mType;

    ShopOrderView(Activity activity, PullToRefreshRecyclerView v, int type){
        mType=type;
        mActivity = activity;
        mPullToRefreshRecyclerView = v;
        mRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_member_order)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ShopOrder.ListModel>() {
                    @Override
                    public void onBindViewHolder(int position, ShopOrder.ListModel model, View view) {
                        // A new ViewHolder is created on every bind, so state that must last
                        // between binds is kept in the model. The recycled view still carries
                        // whatever text, styling and listeners the last bind left on it.
                        ViewHolder viewHolder = new ViewHolder(view);
                        viewHolder.setModel(model);
                    }
                });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mRecyclerAdapter;
    }

    @Override
    public int getNextPage() {
        // Delegates to the shared helper with the number of items now loaded and the page size of
        // 5.
        return Utils.getNextPage(mRecyclerAdapter.getItemCount(), PAGE_COUNT);
    }

    @Override
    public void query(final int page, final boolean isDownPull) {
        HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService()
                .getShoppingOrder(GateHelper.getUserId(mActivity), page, PAGE_COUNT, mType), new RxRetrofitCallback<ShopOrder>() {
            @Override
            public void onSuccess(ShopOrder model, Object cookie) {
                // The refresh indicator is stopped first in both callbacks, so it stops whatever
                // the outcome.
                mPullToRefreshRecyclerView.onRefreshComplete();
                shopOrder=model;
                if (isDownPull) {
                    mRecyclerAdapter.setDataList(model.list);
                } else {
                    mRecyclerAdapter.addDataList(model.list);
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                if (isDownPull) {
                    mRecyclerAdapter.clearDataList();
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }
    /**
     * Two-step return flow on the left button. On the first tap no checkbox is showing yet, so
     * every product of the order gets isShowingCheckBox, the list is redrawn and the label
     * changes. On the second tap the checked ids go to the after-sale screen, or a toast asks for
     * a selection. The first product's flag stands for the whole order because showCheckBox sets
     * them all together.
     */
    private void refounds(AppCompatTextView mActionLeftBut, ShopOrder.ListModel model){
        if (model.childGoods.get(0).isShowingCheckBox) {
            // For example, products with order_id 12 and 15 checked give "[12,15]". With none
            // checked the result is "[]", which the test below rejects.
            String ids=getAllChecked(model.childGoods);
            // ids is a JSON array, so "[]" means nothing was selected
            if (ids!=null&&ids.length()>0&&!"[]".equals(ids)&&ids.split(",").length>0){
                Intent intent=new Intent(mActivity,SaleAfterInitiateActivity.class);
                intent.putExtra(SaleAfterInitiateActivity.SALEAFTER_INITIATE_GOODS_ID,ids);
                mActivity.startActivity(intent);
            }else{
                ToastUtil.showLongToast(mActivity,"请至少选择一个商品 ");
            }
        } else {
            showCheckBox(model.childGoods);
            // Redrawing rebinds every row, and setActionBut reads isShowingCheckBox again so the
            // rebound button keeps the confirm label.
            mRecyclerAdapter.notifyDataSetChanged();
            mActionLeftBut.setText("确认");
        }
    }

    /**
     * Collects the order_id of each checked product as an Integer and serialises the list with
     * Gson into a JSON array string. No checked product gives "[]".
     */
    private String  getAllChecked(List<ShopOrder.ListModel.ChildGoodsModel> childGoods){
        List<Integer> list=new ArrayList<>();
        for (ShopOrder.ListModel.ChildGoodsModel model:childGoods){
            if (model.isChecked){
                list.add(Integer.valueOf(model.order_id));
            }
        }
        Gson gson=new Gson();
        return gson.toJson(list);
    }
    private void showCheckBox(List<ShopOrder.ListModel.ChildGoodsModel> childGoods){
        for (ShopOrder.ListModel.ChildGoodsModel model:childGoods){
            model.isShowingCheckBox=true;
        }
    }
    /**
     * Clears both selection flags on every product of every order in shopOrder, then redraws. The
     * data is left untouched when no response has arrived yet.
     */
    private void hideCheckBox(){
        if (shopOrder!=null) {
            for (ShopOrder.ListModel l : shopOrder.list) {
                for (ShopOrder.ListModel.ChildGoodsModel child : l.childGoods) {
                    child.isChecked = false;
                    child.isShowingCheckBox = false;
                }
            }
        }
        mRecyclerAdapter.notifyDataSetChanged();
    }
    /**
     * Holder for one order row, bound through ButterKnife to the order item layout. It owns a
     * nested adapter for that order's products.
     */
    class ViewHolder {
        @BindView(R.id.store_name_view)
        AppCompatTextView mStoreNameView;
        @BindView(R.id.order_status_view)
        AppCompatTextView mOrderStatusView;
        @BindView(R.id.commodity_recycler_view)
        NoScrollRecyclerView mCommodityRecyclerView;
        @BindView(R.id.order_desc_view)
        AppCompatTextView mOrderDescView;
        @BindView(R.id.action_left_but)
        AppCompatTextView mActionLeftBut;
        @BindView(R.id.action_right_but)
        AppCompatTextView mActionRightBut;

        private ShopOrder.ListModel model;
        private Context mContext;
        /**
         * Shadows the outer adapter of the same name, so inside this class mRecyclerAdapter means
         * this order's product list.
         */
        private SimpleRecyclerAdapter<ShopOrder.ListModel.ChildGoodsModel> mRecyclerAdapter;

        ViewHolder(View view) {
            // Binding must come first, because the fields used on the next lines are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            mCommodityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerAdapter = new SimpleRecyclerAdapter<>(R.layout.item_member_order_commodity)
                    .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ShopOrder.ListModel.ChildGoodsModel>() {
                        @Override
                        public void onBindViewHolder(int position, ShopOrder.ListModel.ChildGoodsModel childGoodsModel, View view) {
                            ChildViewHolder childViewHolder = new ChildViewHolder(view);
                            childViewHolder.setModel(childGoodsModel);
                            // Every product row opens the detail page of its parent order through
                            // the shared listener l.
                            view.setOnClickListener(l);
                        }
                    });
            mCommodityRecyclerView.setAdapter(mRecyclerAdapter);
        }
        private void setModel(final ShopOrder.ListModel model){
            this.model = model;
            mStoreNameView.setText(model.storeName);
            mOrderStatusView.setText(getOrderStatusStr(model.status));

            // The amounts pass through Float.valueOf before formatting. model.price is a String,
            // as the pay handler shows, so a null or non-numeric price throws here.
            mOrderDescView.setText(Utils.getCombinationValue("共", model.totalAmount, "件商品 合计：¥", Utils.moneyNumber(Float.valueOf(model.price)),
                    "（含运费¥", Utils.moneyNumber(Float.valueOf(model.freight)),
                    ",优惠券￥",Utils.moneyNumber(Float.valueOf(model.coupon)),
                    "）"));
            setActionBut(model.status,model);

            // The nested adapter is given this order's products and redrawn, so each rebind shows
            // their current selection flags.
            mRecyclerAdapter.setDataList(model.childGoods);
            mRecyclerAdapter.notifyDataSetChanged();
            mStoreNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity,ShopStoreInfoActivity.class).putExtra(ShopStoreInfoActivity.STORE_ID,model.sid));
                }
            });

        }

        /**
         * Sets the labels, visibility and handlers of the two buttons from the status code. Status
         * 0 gets two actions (cancel and pay), 1 gets cancel only, 2 and 5 hide both, 3 gets
         * confirm receipt and logistics, and 4 gets return (when allowed) and evaluate.
         */
        private void setActionBut(final int status, final ShopOrder.ListModel model){
            // Handlers are cleared first because the row view is reused. Without this, a status
            // with no handler, such as 2 or 5, would keep the previous order's actions. A status
            // outside 0 to 5 matches no case, so it keeps the previous text and visibility but has
            // no handlers.
            mActionRightBut.setOnClickListener(null);
            mActionLeftBut.setOnClickListener(null);
            switch (status) {
                case 0:
                    setActionButStr("取消订单", "去支付", true, true);
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback parameter named model hides the order inside it. On
                            // success or failure, page 1 is reloaded as a pull-down, so the whole
                            // list is replaced.
                            HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().cancelOrder(GateHelper.getUserId(mActivity), String.valueOf(model.id)), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已取消订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1,true);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                    query(1,true);
                                }
                            });
                        }
                    });
                    mActionRightBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The price is copied before the call because the success callback's
                            // parameter is also named model and hides the order there.
                            final String price = model.price;
                            // The user id is parsed to int here, so a non-numeric id throws before
                            // any request. The response supplies the order_sn that is passed to
                            // the pay screen along with the copied price.
                            HttpUtil.startRetrofitCall(mActivity, App.getApiService().getPayParams(Integer.valueOf(GateHelper.getUserId(mContext)), model.orderSn, 1, price),
                                    new RxRetrofitCallback<OrderSNModel>() {
                                        @Override
                                        public void onSuccess(OrderSNModel model, Object cookie) {
                                            Intent intent = new Intent(mContext.getApplicationContext(), PayTypeSelectActivity.class);
                                            intent.putExtra("price", price);
                                            intent.putExtra("order_sn", model.order_sn);
                                            mContext.startActivity(intent);
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            ToastUtil.showShortToast(mActivity,msg);
                                        }
                                    });
                        }
                    });
                    break;
                case 1:
                    setActionButStr("取消订单", null, true, false);
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().cancelOrder(GateHelper.getUserId(mActivity), String.valueOf(model.id)), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已取消订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1,true);
                                }
                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                    query(1,true);
                                }
                            });
                        }
                    });
                    break;
                case 2:
                    setActionButStr(null, null, false, false);
                    break;
                case 3:
                    setActionButStr("确认收货", "查看物流", true, true);
                    // Confirm receipt is drawn with the accent background and colour.
                    mActionLeftBut.setBackgroundResource(R.drawable.background_order_item_accent);
                    mActionLeftBut.setTextColor(mActivity.getResources().getColor(R.color.colorAccent));
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtil.startRetrofitCall(mActivity, App.getShoppingApiService().confirmReceiveGood(model.id, GateHelper.getUserId(mActivity)), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已确认收货!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1,true);
                                }
                                @Override
                                public void onFailure(int code, String msg) {
                                    // Unlike the cancel handlers, a failed confirmation only shows
                                    // the message and does not reload.
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    mActionRightBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mActivity,WebViewActivity.class);
                            // Logistics open in the in-app web view, with the order id in the
                            // query string.
                            intent.putExtra("url",Uri.URI_HEAD + "/app/page/logistics.html?id="+model.id);
                            intent.putExtra("title","物流详情");
                            mActivity.startActivity(intent);
                        }
                    });
                    break;
                case 4:
                    mActionLeftBut.setBackgroundResource(R.drawable.background_order_item_gray);
                    mActionLeftBut.setTextColor(new Button(mActivity).getTextColors());
                    mActionLeftBut.setTextColor(mActivity.getResources().getColor(R.color.colorAccent));
                    // Return is offered only when refunds_status is 1. The label switches to the
                    // confirm text while the order's products are in selection mode, so a rebind
                    // after the first tap keeps it. The isEmpty test guards the get(0) read.
                    if (model.refunds_status==1){
                        boolean isConfirming = !model.childGoods.isEmpty() && model.childGoods.get(0).isShowingCheckBox;
                        setActionButStr(isConfirming ? "确认" : "退货", "评价", true, true);
                    }else {
                        setActionButStr(null, "评价", false, true);
                    }
                    // Visibility of the evaluate button is set again from comment, overriding
                    // setActionButStr: it shows only when comment is 0.
                    if (model.comment == 0) {
                        mActionRightBut.setVisibility(View.VISIBLE);
                    } else {
                        mActionRightBut.setVisibility(View.GONE);
                    }
                    mActionRightBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mActivity,StoreEvaluateActivity.class);
                            intent.putExtra("ORDER_ID",model.id);
                            mActivity.startActivity(intent);
                        }
                    });
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click goes through refounds, which either enters selection mode
                            // or starts the return with the checked products.
                            refounds(mActionLeftBut,model);
                        }
                    });
                    break;
                case 5:
                    setActionButStr(null, null, false, false);
                    break;
            }
        }
        /**
         * A null text paired with false hides that button.
         */
        private void setActionButStr(String leftStr,String rightStr,boolean isLeftShow,boolean isRightShow){
            mActionLeftBut.setText(leftStr);
            mActionRightBut.setText(rightStr);
            mActionLeftBut.setVisibility(isLeftShow?View.VISIBLE:View.GONE);
            mActionRightBut.setVisibility(isRightShow?View.VISIBLE:View.GONE);
        }
        /**
         * Maps status codes 0 to 5 to their display labels. Any other code gives an empty string.
         */
        String getOrderStatusStr(int status) {
            return status == 0 ? "未付款" : status == 1 ? "未发货"
                    : status == 2 ? "拣货中" : status == 3 ? "配送中"
                    : status == 4 ? "已完成 " : status == 5 ? "已评价" : "";
        }
        /**
         * Reads model when clicked, not when created, so it opens the detail page of the order
         * bound last to this holder, keyed by that order's orderSn.
         */
        private View.OnClickListener l=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mActivity,OrderDetailWebActivity.class);
                i.putExtra("url",Uri.URI_HEAD + "/app/page/orderdetail.html?order_sn="+model.orderSn);
                i.putExtra("title","订单详情");
                mActivity.startActivity(i);
            }
        };
        /**
         * Holder for one product row inside an order: image, title, attributes, unit price,
         * quantity and the return-selection checkbox.
         */
        class ChildViewHolder {
            @BindView(R.id.image_view)
            AppCompatImageView mImageView;
            @BindView(R.id.title_view)
            AppCompatTextView mTitleView;
            @BindView(R.id.desc_view)
            AppCompatTextView mDescView;
            @BindView(R.id.price_view)
            AppCompatTextView mPriceView;
            @BindView(R.id.count_view)
            AppCompatTextView mCountView;
            @BindView(R.id.cb)
            CheckBox cb;
            private Context mContext;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
                mContext = view.getContext();
            }

            private void setModel(final ShopOrder.ListModel.ChildGoodsModel model) {
                // An image is loaded only when an icon URL is present; otherwise the row's image is
                // cleared.
                if (!TextUtils.isEmpty(model.defaultIcon)) {
                    ImageUtil.displayDefault(mContext, model.defaultIcon, mImageView);
                } else {
                    Glide.with(mContext).clear(mImageView);
                }
                mTitleView.setText(model.title);
                mDescView.setText(model.attrs);
                mPriceView.setText(Utils.getCombinationValue("￥", Utils.moneyNumber(Float.valueOf(model.price))));
                mCountView.setText(Utils.getCombinationValue("x", Integer.valueOf(model.amount)));
                // The checkbox shows only while the order is in return-selection mode.
                if (model.isShowingCheckBox){
                    cb.setVisibility(View.VISIBLE);
                }else {
                    cb.setVisibility(View.GONE);
                }
                // The checked state comes from the model, so a selection survives the rebinds that
                // notifyDataSetChanged triggers.
                cb.setChecked(model.isChecked);
                // Writes each toggle back into the model, where getAllChecked reads it when the
                // return is confirmed.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        model.isChecked=isChecked;
                    }
                });
            }

        }
    }
}
