/*
 * Shows a paged list of take-out orders for the signed-in user inside a pull-to-refresh
 * RecyclerView, filtered by a type value given at construction. The adapter inflates one row
 * layout per order and hands each bound row to a fresh ViewHolder. That holder fills in store
 * name, status label, goods summary and price, and it wires the two action buttons from the
 * order's status. query fetches one page from the food API and either replaces the list on a
 * pull-down or appends to it. getNextPage derives the page number from how many rows are loaded.
 * Deleting or cancelling an order from a row empties the list and reloads page 1, while hurrying
 * an order only flags the model and rebinds.
 */
package com.weltano.platform.member.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.network.Uri;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.WebViewActivity;
import com.weltano.platform.common.pay.OrderSNModel;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.orderdelivery.RestaurantActivity;
import com.weltano.platform.orderdelivery.evaluate.FoodEvaluateAcitivy;
import com.weltano.unite.service.platform.R;

public class TakeOutOrderView extends OrderBase {
    private SimpleRecyclerAdapter<TakeOutOrder.ListModel> mRecyclerAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private Activity mActivity;
    /**
     * Sent unchanged as the last argument of every getTakeOutOrder request.
     */
    private int mType;
    /**
     * Page size: each request asks for this many orders, and getNextPage works out the next page
     * from the loaded row count with it.
     */
    private static final int PAGE_COUNT = 5;

    TakeOutOrderView(Activity activity, PullToRefreshRecyclerView pullToRefreshRecyclerView, int type) {
        this.mType = type;
        mActivity = activity;
        mPullToRefreshRecyclerView = pullToRefreshRecyclerView;
        // Every row uses the same layout. The bind callback is the only place a ViewHolder is
        // created, so each bind builds a new holder rather than reusing one stored on the view.
        mRecyclerAdapter = new SimpleRecyclerAdapter<TakeOutOrder.ListModel>(R.layout.item_member_supermarket_order).setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<TakeOutOrder.ListModel>() {

            @Override
            public void onBindViewHolder(int position, TakeOutOrder.ListModel model, View convertView) {
                // A new holder per bind repeats the view lookups each time. Stale listeners from
                // an earlier order are not left behind, because setModel clears and resets the
                // click handlers on every bind.
                ViewHolder viewHolder = new ViewHolder(convertView);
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
        // The page number depends only on the adapter's current item count and the page size of 5,
        // so appended pages advance it and a reset list starts it over.
        return Utils.getNextPage(mRecyclerAdapter.getItemCount(), PAGE_COUNT);
    }

    @Override
    public void query(int nextPage, final boolean isDownPull) {
        // The request carries the user id, page number, page size and mType. The callback below
        // uses isDownPull to decide whether the returned list replaces the rows or extends them.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getTakeOutOrder(GateHelper.getUserId(mActivity), nextPage, PAGE_COUNT, mType), new RxRetrofitCallback<TakeOutOrder>() {
            @Override
            public void onSuccess(TakeOutOrder takeOutOrder, Object object) {
                // The refresh indicator is stopped first on both success and failure, so it never
                // stays up once a reply arrives.
                mPullToRefreshRecyclerView.onRefreshComplete();

                // A pull-down starts over from the returned list. A pull-up appends to the rows
                // already shown, so 5 loaded rows plus a page of 5 gives 10.
                if (isDownPull) {
                    mRecyclerAdapter.setDataList(takeOutOrder.list);
                } else {
                    mRecyclerAdapter.addDataList(takeOutOrder.list);
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Only a failed pull-down empties the list. A failed pull-up keeps the loaded rows
                // and just shows the server's message.
                if (isDownPull) {
                    mRecyclerAdapter.clearDataList();
                }
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    class ViewHolder {
        @BindView(R.id.store_name_view)
        AppCompatTextView mStoreNameView;
        @BindView(R.id.order_status_view)
        AppCompatTextView mOrderStatusView;
        @BindView(R.id.desc_view)
        TextView mDescView;
        @BindView(R.id.price_view)
        TextView mPriceView;
        @BindView(R.id.action_left_but)
        AppCompatTextView mActionLeftBut;
        @BindView(R.id.action_right_but)
        AppCompatTextView mActionRightBut;
        private final View view;

        ViewHolder(View view) {
            // Binding happens before anything else in the constructor because setModel writes
            // straight to these fields.
            ButterKnife.bind(this, view);
            this.view = view;
            // The row's own context; the pay flow later uses it to build and start the payment
            // screen.
            mContext = view.getContext();
        }

        /**
         * One listener for the whole row. It opens the order detail page in WebViewActivity, built
         * from the current model's orderSn, so it only works after setModel has stored a model.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", Uri.URI_HEAD + "/app/page/orderdetail/order_sn/" + model.orderSn + ".html");
                intent.putExtra("title", "订单详情");
                mActivity.startActivity(intent);
            }
        };

        private TakeOutOrder.ListModel model;
        private Context mContext;

        /**
         * Stores the order for the click handlers, writes the four text views, then sets up the
         * row click, the action buttons and the store-name click.
         */
        private void setModel(final TakeOutOrder.ListModel model) {
            this.model = model;
            mStoreNameView.setText(model.name);
            mOrderStatusView.setText(getStatusStr(model.status));
            mDescView.setText(Utils.getCombinationValue(model.goodsName, "等", model.goodsNum, "件商品"));
            // price arrives as a string and is parsed with Float.valueOf, so a null or non-numeric
            // price throws here and the row is not finished.
            mPriceView.setText(Utils.getCombinationValue("￥", Utils.moneyNumber(Float.valueOf(model.price))));

            // The row click opens the order detail. The store-name listener set below starts
            // RestaurantActivity with the order's bid, so a tap on the name opens the store
            // instead.
            view.setOnClickListener(clickListener);
            setActionBut(model.status, model);
            this.mStoreNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mActivity, RestaurantActivity.class);
                    i.putExtra("bid", model.bid);
                    mActivity.startActivity(i);
                }
            });


        }

        /**
         * status
         * 0-已取消
         * 1-未付款
         * 2-已付款未发货
         * 3-准备中
         * 4-配送中
         * 5-已完成
         * 6-不接该单
         * 7- 商家取消订单
         * 8- 商家确认送达
         * 9- 补单
         *
         * @param status
         * @return
         */
        private String getStatusStr(int status) {
            // Maps status codes 0 to 9 to the labels listed above. Any other value gives an empty
            // string, which leaves the status view blank.
            return status == 0 ? "已取消" : status == 1 ? "未付款" :
                    status == 2 ? "已付款未发货" : status == 3 ? "准备中" : status == 4 ?
                            "配送中" : status == 5 ? "已完成" : status == 6 ? "不接该单" :
                            status == 7 ? "商家取消订单 " : status == 8 ? "商家确认送达"
                                    : status == 9 ? "补单" : "";
        }

        /**
         * 按订单状态设置左右按钮的文字、可见性和点击事件
         */
        private void setActionBut(int status, final TakeOutOrder.ListModel model) {
            //清空按钮事件
            mActionRightBut.setOnClickListener(null);
            // Both listeners are cleared first because the reused row view may still carry
            // handlers for another order. Cases that leave a button without a handler, such as an
            // already hurried order, depend on this.
            mActionLeftBut.setOnClickListener(null);

            // Each case sets labels and visibility through setActionButStr, then attaches
            // handlers. A code outside 0 to 9 hits default, which keeps the previous labels and
            // visibility but no listeners.
            switch (status) {
                // Statuses 0, 7 and 9 offer only delete on the left button, and the right button
                // is hidden.
                case 0:
                case 7:
                case 9:
                    setActionButStr("删除订单", null, true, false);
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The user id is parsed with Integer.valueOf, so a non-numeric id
                            // throws before any request is sent.
                            HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().deleteOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement jsonElement, Object object) {
                                    ToastUtil.showLongToast(mActivity, "已删除订单!");
                                    // After a delete the list is emptied and page 1 is reloaded as
                                    // a pull-down. Otherwise the removed row would stay on screen
                                    // and getNextPage would count it.
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    break;
                case 1:
                    // An unpaid order gets cancel on the left and pay on the right. A successful
                    // cancel reloads from page 1, just as delete does.
                    setActionButStr("取消订单", "去支付", true, true);
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().cancelOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement jsonElement, Object object) {
                                    ToastUtil.showLongToast(mActivity, "已取消订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    mActionRightBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The price string is captured once, so getPayParams and the payment
                            // screen receive the same value.
                            final String price = model.price;
                            // Payment parameters are fetched first. The order_sn returned by the
                            // server, not model.orderSn, is what reaches PayTypeSelectActivity.
                            HttpUtil.startRetrofitCall(mActivity, App.getApiService().getPayParams(Integer.valueOf(GateHelper.getUserId(mContext)), model.orderSn, 2, price), new RxRetrofitCallback<OrderSNModel>() {
                                @Override
                                public void onSuccess(OrderSNModel orderSNModel, Object object) {
                                    // The intent is built with the application context but started
                                    // from the row's context.
                                    Intent intent = new Intent(mContext.getApplicationContext(), PayTypeSelectActivity.class);
                                    intent.putExtra("price", price);
                                    intent.putExtra("order_sn", orderSNModel.order_sn);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    break;
                case 2:
                case 3:
                    // is_hurry is compared as a string, and "1" means the order was already
                    // hurried. In that case the right button shows 已催单 and keeps no listener. A
                    // null is_hurry throws here.
                    if (model.is_hurry.equals("1")) {
                        setActionButStr("联系商家", "已催单", true, true);
                    } else {
                        setActionButStr("联系商家", "催单", true, true);
                        mActionRightBut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().hurryOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                    @Override
                                    public void onSuccess(JsonElement jsonElement, Object object) {
                                        ToastUtil.showLongToast(mActivity, "已催单!");
                                        // The model is marked hurried and the list rebinds, so
                                        // whichever view shows this row reflects it.
                                        model.is_hurry = "1";
                                        mRecyclerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int errCode, String msg) {
                                        ToastUtil.showShortToast(mActivity, msg);
                                    }
                                });
                            }
                        });
                    }
                    // In statuses 2 and 3 the left button dials business_tel, whether or not the
                    // order was hurried.
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.call(mActivity, model.business_tel);
                        }
                    });
                    break;
                // Status 4 shows only the right hurry button. The left button is hidden, and the
                // clear at the top leaves it without a listener.
                case 4:
                    if (model.is_hurry.equals("1")) {
                        setActionButStr(null, "已催单", false, true);
                    } else {
                        setActionButStr(null, "催单", false, true);
                        mActionRightBut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().hurryOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                    @Override
                                    public void onSuccess(JsonElement jsonElement, Object object) {
                                        ToastUtil.showLongToast(mActivity, "已催单!");
                                        model.is_hurry = "1";
                                        mRecyclerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(int errCode, String msg) {
                                        ToastUtil.showShortToast(mActivity, msg);
                                    }
                                });
                            }
                        });
                    }
                    break;
                case 5:
                case 8:
                    // An is_comment of 0 shows the 评价 button. Any other value hides it, though its
                    // listener is still attached below.
                    if (model.is_comment == 0) {
                        setActionButStr("删除订单", "评价", true, true);
                    } else {
                        setActionButStr("删除订单", null, true, false);
                    }
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().deleteOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement jsonElement, Object object) {
                                    ToastUtil.showLongToast(mActivity, "已删除订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    // Opens the evaluation screen with the order number under the key
                    // MARKET_EVALUATE_ORDER_SN.
                    mActionRightBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mActivity.startActivity(new Intent(mActivity, FoodEvaluateAcitivy.class).putExtra("MARKET_EVALUATE_ORDER_SN", model.orderSn));
                        }
                    });
                    break;
                // Status 6 offers only delete and uses the same request and reload as statuses 0,
                // 7 and 9.
                case 6:
                    setActionButStr("删除订单", null, true, false);
                    mActionLeftBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().deleteOrder(Integer.valueOf(GateHelper.getUserId(mActivity)), model.orderSn), new RxRetrofitCallback<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement jsonElement, Object object) {
                                    ToastUtil.showLongToast(mActivity, "已删除订单!");
                                    mRecyclerAdapter.clearDataList();
                                    query(1, true);
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    ToastUtil.showShortToast(mActivity, msg);
                                }
                            });
                        }
                    });
                    break;

                default:
                    break;
            }
        }

        /**
         * A null string clears a label, and a false flag hides that button with GONE so it takes
         * no space in the row.
         */
        private void setActionButStr(String actionLeftButStr, String actionRightButStr, boolean actionLeftButVisiblity, boolean actionRightButVisiblity) {
            mActionLeftBut.setText(actionLeftButStr);
            mActionRightBut.setText(actionRightButStr);
            mActionLeftBut.setVisibility(actionLeftButVisiblity ? View.VISIBLE : View.GONE);
            mActionRightBut.setVisibility(actionRightButVisiblity ? View.VISIBLE : View.GONE);
        }
    }


}
