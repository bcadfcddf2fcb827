/*
 * Shows a member's service orders as a paged pull-to-refresh list and turns each order's status
 * into row text and action buttons. query fetches one page of five orders for the current user and
 * the list type given to the constructor. It then replaces the adapter's data on a pull-down or
 * appends to it otherwise. Each bind builds a fresh ViewHolder that fills the row from the model
 * and wires buttons that cancel, pay, complete, delete or rate the order. The server actions that
 * change an order reload page one through query.
 */
package com.weltano.platform.member.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.Uri;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.pay.OrderSNModel;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.service.ServiceCompanyActivity;
import com.weltano.platform.service.ServiceValuationActivity;
import com.weltano.unite.service.platform.R;

public class ServiceOrderView extends OrderBase {
    /**
     * Page size sent with every request, and also used with the adapter's item count to work out
     * the next page.
     */
    private static final int PAGE_COUNT = 5;
    /**
     * List type, passed as the last argument of getServiceOrder.
     */
    private int mType;
    private Activity mActivity;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SimpleRecyclerAdapter<ServiceOrder.ListModel> mRecyclerAdapter;

    ServiceOrderView(Activity activity, PullToRefreshRecyclerView pullToRefreshRecyclerView, int type) {
        mType = type;
        mActivity = activity;
        mPullToRefreshRecyclerView = pullToRefreshRecyclerView;
        // Every bind makes a new ViewHolder over the row view and binds it, so no holder is kept
        // with the view. Only listeners and state set on the views themselves carry over when a
        // row is reused.
        mRecyclerAdapter = new SimpleRecyclerAdapter<ServiceOrder.ListModel>(R.layout.item_member_service_order)
                .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<ServiceOrder.ListModel>() {
                    @Override
                    public void onBindViewHolder(int position, ServiceOrder.ListModel model, View view) {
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
        return Utils.getNextPage(mRecyclerAdapter.getItemCount(), PAGE_COUNT);
    }

    @Override
    public void query(int page, final boolean isDownPull) {

        HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService()
                .getServiceOrder(GateHelper.getUserId(mActivity), page, PAGE_COUNT, mType), new RxRetrofitCallback<ServiceOrder>() {
            @Override
            public void onSuccess(ServiceOrder serviceOrder, Object cookie) {
                // The refresh indicator is stopped before the data changes, on success and on
                // failure alike, so the list does not stay in a loading state after a reply.
                mPullToRefreshRecyclerView.onRefreshComplete();
                // A pull-down, or any reload of page 1 from the action buttons, replaces the whole
                // list. A load-more call adds the page to the end, so 5 items held plus a page of
                // 5 gives 10.
                if (isDownPull) {
                    mRecyclerAdapter.setDataList(serviceOrder.list);
                } else {
                    mRecyclerAdapter.addDataList(serviceOrder.list);
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // A failed pull-down empties the list so that old rows are not left looking fresh,
                // while a failed load-more keeps what is already shown.
                if (isDownPull) {
                    mRecyclerAdapter.clearDataList();
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Row binder built anew for each bind. ButterKnife fills the annotated fields from the row
     * view, then setModel copies the order into them. The model field is read by the row's click
     * listener when it is tapped, so setModel must run before any tap.
     */
    class ViewHolder {
        @BindView(R.id.store_name_view)
        AppCompatTextView mStoreNameView;
        @BindView(R.id.order_status_view)
        AppCompatTextView mOrderStatusView;
        @BindView(R.id.service_store_image_view)
        ImageView mServiceStoreImageView;
        @BindView(R.id.service_store_name_view)
        TextView mServiceStoreNameView;
        @BindView(R.id.order_desc_view)
        AppCompatTextView mOrderDescView;
        @BindView(R.id.action_left_but)
        AppCompatTextView mActionLeftBut;
        @BindView(R.id.action_right_but)
        AppCompatTextView mActionRightBut;
        private Context mContext;
        private final View view;
        private ServiceOrder.ListModel model;


        /**
         * Opens the order's detail web page. For an orderSn of A1 the url is URI_HEAD followed by
         * /app/page/orderdetail/order_sn/A1.html.
         */
        private OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, OrderDetailWebActivity.class);
                intent.putExtra("url", Uri.URI_HEAD + "/app/page/orderdetail/order_sn/" + model.orderSn + ".html");
                intent.putExtra("title", "订单详情");
                mActivity.startActivity(intent);
            }
        };

        ViewHolder(View view) {
            mContext = view.getContext();
            this.view = view;
            // Binding fills the annotated fields, and the generated binding throws if any of the
            // seven ids is missing from the item layout.
            ButterKnife.bind(this, view);
        }

        private void setModel(final ServiceOrder.ListModel model) {
            this.model = model;
            mStoreNameView.setText(model.name);
            mOrderStatusView.setText(getStatusStr(model.status));
            // Without an image, the earlier Glide request on this reused ImageView is cleared so a
            // previous order's picture does not stay in the row.
            if (!TextUtils.isEmpty(model.image))
                ImageUtil.displayDefault(mContext, model.image, mServiceStoreImageView);
            else
                Glide.with(mContext).clear(mServiceStoreImageView);
            mServiceStoreNameView.setText(model.title);
            // Setting the listener here on each bind replaces whatever the reused row view carried
            // from the order it showed before.
            view.setOnClickListener(itemClickListener);
            // Float.valueOf throws if price is null or not a number. Otherwise its value is
            // formatted by moneyNumber and combined with the labels and the appointment time.
            mOrderDescView.setText(Utils.getCombinationValue("预约时间：", model.appointment,
                    "   支付费用：￥", Utils.moneyNumber(Float.valueOf(model.price))));
            setActionBut(model.status, this.model);
            // The store name opens the company page for the order's bid, using the setModel
            // parameter captured by the listener.
            mStoreNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("bid", model.bid);
                    intent.setClass(mActivity, ServiceCompanyActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        }

        /*  订单状态
                status 0已取消 1待支付 2待确认 3、4进行中 5已完成 6商家不接单 7商家已取消订单
        */
        private String getStatusStr(int status) {
            return status == 0 ? "订单已取消" :
                    status == 1 ? "待支付" :
                            status == 2 ? "等待商家确认中" :
                                    status == 3 ? "进行中" :
                                            status == 4 ? "进行中" :
                                                    status == 5 ? "订单已完成" :
                                                            status == 6 ? "商家不接单" :
                                                                    status == 7 ? "商家已取消订单" : "";
        }


        private void setActionBut(int status, final ServiceOrder.ListModel model) {
            // Both listeners are removed first because the button views are reused across rows,
            // and statuses 0 and 7 then leave the buttons with no listeners. A status that matches
            // no case also keeps the text and visibility from the view's last bind.
            mActionRightBut.setOnClickListener(null);
            mActionLeftBut.setOnClickListener(null);
            switch (status) {
                case 0: //"订单已取消"
                case 7://"商家已取消"
                    // Cancelled orders show no actions: both texts are null and both buttons are
                    // hidden.
                    setActionButStr(null, null, false, false);
                    break;
                case 1: //待支付
                    setActionButStr("取消订单", "去支付", true, true);
                    // Cancelling reloads page 1 whether or not the call succeeds, so the row
                    // reflects the server's current status. On success the list is also emptied
                    // before the reload.
                    mActionLeftBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService()
                                    .cancelOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已取消订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                    query(1, true);
                                }
                            });
                        }
                    });

                    mActionRightBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The price is copied into a final local because inside onSuccess the
                            // name model refers to the returned OrderSNModel, which hides the
                            // order model.
                            final String price = model.price;

                            HttpUtil.startRetrofitCall(mActivity, App.getApiService()
                                    .getPayParams(Integer.valueOf(GateHelper.getUserId(mContext)), model.orderSn, 4, price), new RxRetrofitCallback<OrderSNModel>() {
                                @Override
                                public void onSuccess(OrderSNModel model, Object cookie) {
                                    // The pay screen gets the price from the order, but the
                                    // order_sn it gets comes from the getPayParams reply rather
                                    // than from the row.
                                    Intent intent = new Intent(mContext.getApplicationContext(), PayTypeSelectActivity.class);
                                    intent.putExtra("price", price);
                                    intent.putExtra("order_sn", model.order_sn);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    break;
                case 2://待确认
                case 3://进行中
                    // Status 2 and status 3 orders can only be cancelled, through the same flow as
                    // unpaid orders.
                    setActionButStr("取消订单", null, true, false);
                    mActionLeftBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService()
                                    .cancelOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已取消订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                    query(1, true);
                                }
                            });
                        }
                    });
                    break;
                case 4://进行中
                    // Status 4 offers completion instead of cancelling. On success page 1 is
                    // reloaded by a pull-down query, which replaces the list without clearing it
                    // first, and a failure only shows the message.
                    setActionButStr("完成订单", null, true, false);
                    mActionLeftBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService()
                                    .completeOrder(model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "订单已完成!");
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    break;
                case 5://订单已完成
                    // The rate button shows only while is_comment is not 1. Its listener below is
                    // set in either case, but a GONE button cannot be tapped.
                    if (model.is_comment != 1) {
                        setActionButStr("删除订单", "评价", true, true);
                    } else {
                        setActionButStr("删除订单", null, true, false);
                    }

                    mActionLeftBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deleting empties the list on success and reloads page 1 after either
                            // success or failure.
                            HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService()
                                    .deleteOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已删除订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                    query(1, true);
                                }
                            });
                        }
                    });

                    mActionRightBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, ServiceValuationActivity.class);
                            intent.putExtra(ServiceValuationActivity.SERVICE_EVALUATE_ORDER_SN, model.orderSn);
                            mActivity.startActivity(intent);
                        }
                    });
                    break;
                case 6://商家不接单
                    setActionButStr("删除订单", null, true, false);
                    mActionLeftBut.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getServiceApiService()
                                    .deleteOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement model, Object cookie) {
                                    ToastUtil.showLongToast(mActivity, "已删除订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                // For status 6, a failed delete shows the message without
                                // reloading.
                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    break;
            }
        }

        /**
         * Null text on a hidden button is how an unused action is cleared, and GONE keeps the
         * hidden button from taking space in the row.
         */
        private void setActionButStr(String left, String right, boolean leftShow, boolean rightShow) {
            mActionLeftBut.setText(left);
            mActionRightBut.setText(right);
            mActionLeftBut.setVisibility(leftShow ? View.VISIBLE : View.GONE);
            mActionRightBut.setVisibility(rightShow ? View.VISIBLE : View.GONE);
        }
    }

}
