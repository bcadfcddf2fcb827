/*
 * Shows one type of the current user's supermarket orders as a pull-to-refresh list, loading
 * PAGE_COUNT rows at a time through query and binding each row with the inner ViewHolder. Each row
 * shows store name, status, goods summary and price, plus two action buttons whose text,
 * visibility and click handling come from the row's status. Button actions call the supermarket
 * API to delete, cancel or hurry an order, or open payment, evaluation, store and detail screens.
 * Delete and cancel then reload page 1, while hurry updates the row in place.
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
import com.weltano.platform.common.pay.OrderSNModel;
import com.weltano.platform.common.pay.PayTypeSelectActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.supermarket.SuperMarketDetailActivity;
import com.weltano.platform.supermarket.evaluate.MarketEvaluateActivity;
import com.weltano.unite.service.platform.R;

public class SuperMarketOrderView extends OrderBase {

  /**
   * Rows requested per page; also passed to Utils.getNextPage with the current item count to work
   * out which page to load next.
   */
  private static final int PAGE_COUNT = 5;

  private Activity mActivity;

  private SimpleRecyclerAdapter<SuperMarketOrder.ListModel> mRecyclerAdapter;

  private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

  /**
   * Order category sent unchanged as the last argument of every getSuperMarketOrder call; it is
   * fixed for the life of this object.
   */
  private int mType;

  SuperMarketOrderView(Activity activity, PullToRefreshRecyclerView
      pullToRefreshRecyclerView, int type) {
    mType = type;
    mActivity = activity;
    mPullToRefreshRecyclerView = pullToRefreshRecyclerView;

    mRecyclerAdapter = new SimpleRecyclerAdapter<SuperMarketOrder.ListModel>(R.layout
        .item_member_supermarket_order)
        .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<SuperMarketOrder
            .ListModel>() {
          @Override
          public void onBindViewHolder(int i, SuperMarketOrder.ListModel listModel, View itemView) {
            // A new holder is built on every bind, so the Butter Knife lookups run again each
            // time. The holder lives on only through the listeners it attaches to the item view.
            ViewHolder viewHolder = new ViewHolder(itemView);
            viewHolder.setModel(listModel);
          }
        });
  }

  @Override
  public RecyclerView.Adapter getAdapter() {
    return mRecyclerAdapter;
  }

  @Override
  public int getNextPage() {
    // Works from the adapter's row count and PAGE_COUNT alone; the page and total fields of the
    // response are not consulted.
    return Utils.getNextPage(mRecyclerAdapter.getItemCount(), PAGE_COUNT);
  }

  @Override
  public void query(final int page, final boolean isDownPull) {
    HttpUtil.startRetrofitCall(
        mActivity,
        App.getSuperApiService().getSuperMarketOrder(GateHelper.getUserId(mActivity),
            page,
            PAGE_COUNT, mType),
        new RxRetrofitCallback<SuperMarketOrder>() {

          @Override
          public void onSuccess(SuperMarketOrder superMarketOrder, Object cookie) {
            // The refresh indicator is stopped first in both callbacks, so it does not keep
            // spinning after a response.
            mPullToRefreshRecyclerView.onRefreshComplete();
            if (isDownPull)
              mRecyclerAdapter.setDataList(superMarketOrder.list);
            else
              mRecyclerAdapter.addDataList(superMarketOrder.list);
            mRecyclerAdapter.notifyDataSetChanged();
          }

          @Override
          public void onFailure(int code, String msg) {
            mPullToRefreshRecyclerView.onRefreshComplete();
            // A failed refresh empties the list rather than keeping stale rows; a failed later
            // page keeps what is shown and only reports the message.
            if (isDownPull)
              mRecyclerAdapter.clearDataList();
            ToastUtil.showShortToast(mActivity, msg);
          }
        });
  }

  /**
   * Per-row holder: the generated binding class fills the fields when ButterKnife.bind runs in the
   * constructor, and setModel then writes one order into them.
   */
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

    /**
     * Click handler for the whole item view. It reads the model field at click time, so it opens
     * the detail page of the order last passed to setModel.
     */
    private View.OnClickListener l = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent i = new Intent(mActivity, OrderDetailWebActivity.class);
        // For example, an order number of 123 gives URI_HEAD +
        // "/app/page/orderdetail/order_sn/123.html".
        String url = Uri.URI_HEAD + "/app/page/orderdetail/order_sn/" + model.orderSn +
            ".html";
        i.putExtra("url", url);
        i.putExtra("title", "订单详情");
        mActivity.startActivity(i);
      }
    };
    private SuperMarketOrder.ListModel model;
    private View view;
    private Context mContext;

    ViewHolder(View view) {
      // Binding must happen before setModel, which writes straight into the bound fields.
      ButterKnife.bind(this, view);
      this.view = view;
      mContext = view.getContext();
    }

    /**
     * Fills the row and wires its clicks; every click handler set here reads this model rather
     * than the adapter's current data.
     */
    private void setModel(final SuperMarketOrder.ListModel model) {
      this.model = model;
      mStoreNameView.setText(model.name);
      mOrderStatusView.setText(model.orderStatus);
      // Joins the goods name, a fixed text, the goods count and a closing fixed text into one
      // summary line.
      mDescView.setText(Utils.getCombinationValue(model.goodsName, "等",
          model.goodsNum, "件商品"));
      // price is parsed with Float.valueOf before formatting, so a null price throws
      // NullPointerException and a non-numeric one NumberFormatException while binding. For
      // example, "12.5" becomes 12.5f, is formatted by moneyNumber and is shown after a currency
      // sign.
      mPriceView.setText(Utils.getCombinationValue("￥", Utils.moneyNumber
          (Float.valueOf(model.price))));
      setActionBut(model.status, model);

      // Tapping the store name opens that store's page by its bid, separate from the whole-row tap
      // that opens the order detail.
      mStoreNameView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mActivity.startActivity(new Intent(mActivity, SuperMarketDetailActivity.class)
              .putExtra("supermarket.id", model.bid));
        }
      });
      view.setOnClickListener(l);
    }


    /**
     * Each status maps to one fixed button layout. Statuses outside 0 to 10 match no case, so they
     * keep the text and visibility this item view had before but get no click handlers.
     */
    private void setActionBut(int status, final SuperMarketOrder.ListModel model) {
      // Handlers are removed first because item views are reused across rows; a case that sets no
      // handler for a button leaves that button inert.
      mActionLeftBut.setOnClickListener(null);
      mActionRightBut.setOnClickListener(null);
      // Texts, visibility and actions of the two buttons depend on the order status
      switch (status) {
        // Status 0: only the right button shows, and it deletes the order. The list is then
        // reloaded from page 1 whether or not the delete succeeded, without clearing it first.
        case 0:
          setActionButStr(null, "删除订单", false, true);
          mActionRightBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              HttpUtil.startRetrofitCall(
                  mActivity,
                  App.getSuperApiService().deleteOrder(GateHelper.getUserId(mActivity),
                      model.orderSn),
                  new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement toastModel, Object cookie) {
                      ToastUtil.showLongToast(mActivity, "订单已删除");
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
        // Status 1: the left button cancels the order and the right one starts payment.
        case 1:
          setActionButStr("取消订单", "去支付 ", true, true);
          mActionLeftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              HttpUtil.startRetrofitCall(
                  mActivity,
                  App.getSuperApiService().cancelOrder(GateHelper.getUserId(mActivity),
                      model.orderSn),
                  new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement toastModel, Object cookie) {
                      ToastUtil.showLongToast(mActivity, "已取消订单!");
                      // Clearing before the reload empties the list at once, so the cancelled row
                      // disappears before page 1 returns.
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
          mActionRightBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The price is captured at click time and sent both to the pay-params request and to
              // the payment screen.
              final String price = model.price;
              HttpUtil.startRetrofitCall(
                  mActivity,
                  App.getApiService().getPayParams(Integer.valueOf(GateHelper.getUserId
                          (mContext)), model
                      .orderSn, 3, price),
                  new RxRetrofitCallback<OrderSNModel>() {
                    @Override
                    public void onSuccess(OrderSNModel orderSNModel, Object cookie) {
                      Intent intent = new Intent(mContext.getApplicationContext(),
                          PayTypeSelectActivity.class);
                      intent.putExtra("price", price);
                      // The payment screen gets the order number returned by the server, while the
                      // price is the row's own.
                      intent.putExtra("order_sn", orderSNModel.order_sn);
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
        // Statuses 2 and 3: the left button dials the store's number. The right one hurries the
        // order unless isHurry is already 1, in which case it shows the hurried text with no
        // handler.
        case 2:
        case 3:
          if (model.isHurry == 1) {
            setActionButStr("联系商家", "已催单", true, true);
          } else {
            setActionButStr("联系商家", "催单", true, true);
            mActionRightBut.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                HttpUtil.startRetrofitCall(
                    mActivity,
                    App.getSuperApiService().hurryOrder(GateHelper.getUserId(mActivity),
                        model.orderSn, "1"),
                    new RxRetrofitCallback<JsonElement>() {
                      @Override
                      public void onSuccess(JsonElement toastModel, Object cookie) {
                        ToastUtil.showLongToast(mActivity, "已催单!");
                        // The model is marked hurried and the list rebinds, so whichever view
                        // shows this row reflects it.
                        model.isHurry = 1;
                        mRecyclerAdapter.notifyDataSetChanged();
                      }

                      @Override
                      public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                      }
                    });
              }
            });
          }
          // Set after the if-else, so the call handler is attached in both branches.
          mActionLeftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Utils.call(mActivity, model.business_mobile);
            }
          });
          break;
        // Status 4 works like statuses 2 and 3, but without the call button.
        case 4:
          if (model.isHurry == 1) {
            setActionButStr(null, "已催单", false, true);
          } else {
            setActionButStr(null, "催单", false, true);
            mActionRightBut.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                HttpUtil.startRetrofitCall(
                    mActivity,
                    App.getSuperApiService().hurryOrder(GateHelper.getUserId(mActivity),
                        model.orderSn, "1"),
                    new RxRetrofitCallback<JsonElement>() {
                      @Override
                      public void onSuccess(JsonElement toastModel, Object cookie) {
                        ToastUtil.showLongToast(mActivity, "已催单!");
                        model.isHurry = 1;
                        mRecyclerAdapter.notifyDataSetChanged();
                      }

                      @Override
                      public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                      }
                    });
              }
            });
          }
          break;
        // Status 5: delete on the left. The evaluate button shows only while isComment is not 1,
        // but its handler is attached either way.
        case 5:
          if (model.isComment != 1) {
            setActionButStr("删除订单", "评价", true, true);
          } else {
            setActionButStr("删除订单", null, true, false);
          }
          mActionLeftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              HttpUtil.startRetrofitCall(
                  mActivity,
                  App.getSuperApiService().deleteOrder(GateHelper.getUserId(mActivity),
                      model.orderSn),
                  new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement toastModel, Object cookie) {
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
          mActionRightBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The evaluation screen receives only the order number.
              Intent i = new Intent(mActivity, MarketEvaluateActivity.class);
              i.putExtra("MARKET_EVALUATE_ORDER_SN", model.orderSn);
              mActivity.startActivity(i);
            }
          });
          break;
        // Statuses 6 and 7 show only the delete button, with the same clear-and-reload behaviour
        // as status 5.
        case 6:
          setActionButStr("删除订单", null, true, false);
          mActionLeftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              HttpUtil.startRetrofitCall(
                  mActivity,
                  App.getSuperApiService().deleteOrder(GateHelper.getUserId(mActivity),
                      model.orderSn),
                  new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement toastModel, Object cookie) {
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
          break;
        case 7:
          setActionButStr("删除订单", null, true, false);
          mActionLeftBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              HttpUtil.startRetrofitCall(
                  mActivity,
                  App.getSuperApiService().deleteOrder(GateHelper.getUserId(mActivity),
                      model.orderSn),
                  new RxRetrofitCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement toastModel, Object cookie) {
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
          break;
        // Statuses 8 and 10 hide both buttons, like status 9.
        case 8:
          setActionButStr(null, null, false, false);
          break;
        case 9:
          setActionButStr(null, null, false, false);
          break;
        case 10:
          setActionButStr(null, null, false, false);
          break;
      }
    }

    /**
     * Applies text and visibility together. A null text shows as empty on a TextView, and hidden
     * buttons use GONE so they take no space in the row.
     */
    private void setActionButStr(String left, String right, boolean showLeft, boolean showRight) {
      mActionLeftBut.setText(left);
      mActionRightBut.setText(right);
      mActionLeftBut.setVisibility(showLeft ? View.VISIBLE : View.GONE);
      mActionRightBut.setVisibility(showRight ? View.VISIBLE : View.GONE);
    }
  }
}
