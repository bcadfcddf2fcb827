/*
 * Shows one supermarket's goods as a category list on the left and a dish list on the right, with
 * a sticky category header and a cart bar holding totals and a checkout button. On each resume
 * with a logged-in user, the store detail is fetched. initData then builds the menu list and the
 * shared cart model, initView wires the scroll listener, and initAdapter hands both lists to the
 * adapters. Add and remove events arrive from the dish adapter through ShopCartInterface; they
 * call the server and then redraw the bar with showTotalPrice. The cart dialog and checkout use
 * the same cart model and store id held in fields.
 */
package com.weltano.platform.supermarket;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.LogUtil;
import com.dortatix.library.utils.RxBus;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.ShoppingCartConfimAcitiviy;
import com.weltano.platform.main.ShoppingCartFragment;
import com.weltano.platform.supermarket.adapter.SuperAdapterLeftMenu;
import com.weltano.platform.supermarket.adapter.SuperAdapterRightDish;
import com.weltano.platform.supermarket.bean.ModelDish;
import com.weltano.platform.supermarket.bean.ModelDishMenu;
import com.weltano.platform.supermarket.bean.ModelShopCart;
import com.weltano.platform.supermarket.bean.SuperMarketGoods;
import com.weltano.platform.supermarket.interfaces.ShopCartInterface;
import com.weltano.platform.supermarket.widget.RxDialogShopCart;
import com.weltano.platform.supermarket.widget.RxFakeAddImageView;
import com.weltano.platform.supermarket.widget.RxPointFTypeEvaluator;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for left-menu selections, for add and remove events from the dish adapter, and for the
 * cart dialog being dismissed.
 */
public class SuperMarketGoodsFragment extends BaseAppCompatFragment
        implements SuperAdapterLeftMenu.onItemSelectedListener, ShopCartInterface, RxDialogShopCart.ShopCartDialogImp {
    @BindView(R.id.left_menu)
    RecyclerView mLeftMenu;
    @BindView(R.id.right_menu)
    RecyclerView mRightMenu;
    @BindView(R.id.right_menu_item)
    LinearLayout             headerLayout;
    @BindView(R.id.right_menu_tv)
    TextView                 headerView;
    @BindView(R.id.shopping_cart_layout)
    FrameLayout mShoppingCartLayout;
    @BindView(R.id.shopping_cart)
    ImageView                mShoppingCart;
    @BindView(R.id.shopping_cart_total_tv)
    TextView                 totalPriceTextView;
    @BindView(R.id.shopping_cart_total_num)
    TextView                 totalPriceNumTextView;

    @BindView(R.id.shopping_cart_tv_js)
    TextView                   shopping_cart_tv_js;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.shopping_cart_bottom)
    RelativeLayout mShoppingCartBottom;
    @BindView(R.id.shopping_cart_total_tv_oldprice)
    TextView                      shopping_cart_total_tv_oldprice;
    @BindView(R.id.shopping_cart_total_tv_deliver_fee)
    TextView                      shopping_cart_total_tv_deliver_fee;

    /**
     * Argument key for the store id; the same value goes into the detail request and is later
     * copied into bid for cart calls.
     */
    public static final String SUPERMARKET_ID = "supermarket.id";
    private SuperAdapterLeftMenu leftAdapter;
    private SuperAdapterRightDish rightAdapter;
    /**
     * Category menus in the order of the server's categories; both adapters get this same list, so
     * positions in it match left-menu positions.
     */
    private ArrayList<ModelDishMenu> mModelDishMenuList;
    /**
     * Cart model built by initData and shared with the dish adapter and the cart dialog; it is
     * null until the first successful load, which showTotalPrice and showCart check for.
     */
    private ModelShopCart mModelShopCart;
    /**
     * Menu currently named in the sticky header; the scroll listener compares it by name to detect
     * a category change.
     */
    private ModelDishMenu               headMenu;
    /**
     * Last store detail received; its business data supplies the minimum order amount and gates
     * checkout.
     */
    private SuperMarketGoods model;
    /**
     * Store id used for cart and checkout requests; it is set only when a response carries
     * business data, so it stays 0 before that.
     */
    private int                         bid;
    /**
     * Set by a left-menu tap so the next scroll callback syncs the header and left selection at
     * once instead of sliding the header, then cleared.
     */
    private boolean leftClickType = false;
    Unbinder unbinder;

    /**
     * The id is kept in the arguments, where the fetch and bid read it back with getInt and a
     * default of 0.
     */
    public static SuperMarketGoodsFragment newInstance(int id) {
        Bundle args = new Bundle();
        SuperMarketGoodsFragment fragment = new SuperMarketGoodsFragment();
        args.putInt(SUPERMARKET_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supermarket_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated views; the binding is released through unbinder in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored user id, the user is sent to the gate screen and the activity closes;
        // otherwise the store reloads on every resume, which rebuilds menus, adapters and totals
        // from the server.
        if (GateHelper.getUserId(mActivity) == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
            mActivity.finish();
        } else {
            getRestaurantShoppingData();
        }
    }

    private void initView() {
        mLeftMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        mRightMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        // Removing earlier listeners keeps repeated reloads from stacking several copies of this
        // scroll listener on the list.
        mRightMenu.clearOnScrollListeners();
        mRightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the list cannot scroll further down, the last categories may never reach
                // the top, so showHeadView switches the header instead.
                if (!recyclerView.canScrollVertically(1)) {
                    showHeadView();
                } else {
                    //通过RecyclerView的findChildViewUnder实现
                    View stickyInfoView = mRightMenu.findChildViewUnder(headerLayout.getX(), dy > 0 ?
                            headerLayout.getMeasuredHeight() + 1 : 0);
                    // The row under the header's lower edge when scrolling down, or under the top
                    // when scrolling up, holds a number in its content description that the
                    // adapter maps to a menu; rows without one are ignored.
                    if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                        int position = NumberFormatHelper.tryParseInteger(stickyInfoView.getContentDescription().toString());
                        ModelDishMenu menu = rightAdapter.getMenuOfMenuByPosition(position);
                        // Work happens only when the row belongs to a different category than the
                        // header shows, or right after a left-menu tap, which forces the sync
                        // branch below.
                        if (leftClickType || !menu.menuName.equals(headMenu.menuName)) {
                            // Scrolling down while the header is at most four-fifths pushed off,
                            // the new category's row pushes it up: with a header 40 high and the
                            // row's top at 30, translationY becomes -10.
                            if (dy > 0 && headerLayout.getTranslationY() <= 1 && headerLayout.getTranslationY()
                                    >= (headerLayout.getMeasuredHeight() * -1) * 4 / 5 && !leftClickType) {
                                //顶起我们自定义的Header，使其产生速度过渡效果
                                int translationY = stickyInfoView.getTop() - headerLayout.getMeasuredHeight();
                                headerLayout.setTranslationY(translationY);
                            } else if (dy < 0 && headerLayout.getTranslationY() <= 0 && !leftClickType) {
                                // Scrolling up, the header takes the earlier category's name and
                                // follows that row's bottom edge: a bottom at 20 with a header 40
                                // high gives -20.
                                headerView.setText(menu.menuName);
                                // 解决上滑时View跟随移动的问题
                                int translationY = stickyInfoView.getBottom() - headerLayout.getMeasuredHeight();
                                headerLayout.setTranslationY(translationY);
                            } else {
                                //保证Header滑出屏幕不可见后再重新设置
                                headerLayout.setTranslationY(0);
                                // Otherwise the header is reset and takes the new menu, and the
                                // left list selects the entry that is this same object, since
                                // menus are matched by identity here, not by name.
                                headMenu = menu;
                                headerView.setText(headMenu.menuName);

                                for (int i = 0; i < mModelDishMenuList.size(); i++) {
                                    if (mModelDishMenuList.get(i) == headMenu) {
                                        leftAdapter.setSelectedNum(i);
                                        break;
                                    }
                                }

                                // Clearing the flag means only the first scroll callback after a
                                // tap takes this sync path.
                                if (leftClickType) {
                                    leftClickType = false;
                                }
                                Log.e("ContentValues", "onScrolled: " + menu.menuName);
                            }
                        }
                    }
                }
            }
        });
        // Tapping the cart area opens the cart dialog, which showCart skips while the cart is
        // empty.
        mShoppingCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCart(view);
            }
        });
    }

    private void initData(SuperMarketGoods model) {
        // A fresh cart and menu list are built on each load, replacing the ones the previous
        // adapters held.
        mModelShopCart = new ModelShopCart();
        mModelDishMenuList = new ArrayList<>();
        ArrayList<ModelDish> mModelDishList;
        // Each server group is tagged with the category of its first item and appended to
        // copyGoods on the model.
        for (List<SuperMarketGoods.GoodsBean> goodsGroup : model.goods) {
            SuperMarketGoods.CopyGoodsBean bean = new SuperMarketGoods.CopyGoodsBean();
            bean.cateId = goodsGroup.get(0).category;
            bean.goods = goodsGroup;
            model.copyGoods.add(bean);
        }
        // Menus follow the order of cates, and a category with no matching group yields no menu.
        for (int i = 0; i < model.cates.size(); i++) {
            mModelDishList = new ArrayList<>();
            for (SuperMarketGoods.CopyGoodsBean group : model.copyGoods) {
                if (model.cates.get(i).id == group.cateId) {
                    for (SuperMarketGoods.GoodsBean goods : group.goods) {
                        ModelDish modelDish = new ModelDish();
                        modelDish.month_num = goods.monthNum;
                        modelDish.praise_rate = goods.praiseRate;
                        modelDish.add_time = goods.addTime;
                        modelDish.bid = goods.bid;
                        modelDish.category = goods.category;
                        modelDish.status = goods.status;
                        modelDish.id = goods.id;
                        modelDish.is_lunch = goods.isLunch;
                        modelDish.lunch_fee = goods.lunch_fee;
                        // The old price and the current price both start from the server price.
                        modelDish.old_price = goods.price;
                        modelDish.price = goods.price;
                        modelDish.name = goods.name;
                        modelDish.pic = goods.pic;
                        modelDish.num = goods.num;
                        mModelDishList.add(modelDish);
                        // Each dish is also passed to the cart model before the totals are first
                        // drawn.
                        mModelShopCart.initShopping(modelDish);
                    }
                    ModelDishMenu modelDishMenu = new ModelDishMenu(model.cates.get(i).name, mModelDishList);
                    mModelDishMenuList.add(modelDishMenu);
                }
            }
        }
        LogUtil.d(mModelDishMenuList.size() + "...............");
        // Draws the bar from the freshly built cart before the adapters exist.
        showTotalPrice();
    }

    private void initAdapter() {
        // Both adapters share mModelDishMenuList, and the dish adapter also receives the cart
        // model.
        leftAdapter = new SuperAdapterLeftMenu(mActivity, mModelDishMenuList);
        rightAdapter = new SuperAdapterRightDish(mActivity, mModelDishMenuList, mModelShopCart);
        mRightMenu.setAdapter(rightAdapter);
        mLeftMenu.setAdapter(leftAdapter);
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setShopCartInterface(this);
        // The header looks up its first menu through rightAdapter, so it is set up last.
        initHeadView();
    }

    private void initHeadView() {
        // Starts the header on the menu at position 0; if that lookup gives null, the header text
        // is left as it was.
        headMenu = rightAdapter.getMenuOfMenuByPosition(0);
        headerLayout.setContentDescription("0");
        if (headMenu != null) {
            headerView.setText(headMenu.menuName);
        }
    }

    /**
     * 列表滑到底部时，将Header切换为下一个分类
     */
    private void showHeadView() {
        headerLayout.setTranslationY(0);
        // The number on the top visible row is read and the menu at the next number is shown, so
        // near the end the header moves one category past the top row.
        View stickyInfoView = mRightMenu.findChildViewUnder(headerView.getX(), 0);
        if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
            int position = NumberFormatHelper.tryParseInteger(stickyInfoView.getContentDescription().toString());
            headMenu = rightAdapter.getMenuOfMenuByPosition(position + 1);
            headerView.setText(headMenu.menuName);
            for (int i = 0; i < mModelDishMenuList.size(); i++) {
                if (mModelDishMenuList.get(i) == headMenu) {
                    leftAdapter.setSelectedNum(i);
                    break;
                }
            }
        }
    }

    private void showCart(View view) {
        // A cart that is empty or not yet loaded opens nothing.
        if (mModelShopCart == null || mModelShopCart.getShoppingAccount() <= 0)
            return;
        // The dialog gets the same cart object and store id, and reports back through
        // dialogDismiss.
        RxDialogShopCart dialog = new RxDialogShopCart(mActivity, mModelShopCart, R.style.cartdialog, bid);
        Window window = dialog.getWindow();
        dialog.setShopCartDialogImp(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The layout of the shown dialog's window is changed: full width, content height, pinned
        // to the bottom, with the screen behind dimmed by half.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    @Override
    public void onLeftItemSelected(int position, ModelDishMenu menu) {
        // Each earlier menu takes one header row plus its dishes in the right list, so the sum is
        // the first row of the chosen menu: with menus of 3 and 5 dishes, choosing position 2
        // gives 4 + 6 = 10.
        int sum = 0;
        for (int i = 0; i < position; i++) {
            sum += mModelDishMenuList.get(i).mModelDishList.size() + 1;
        }
        ((LinearLayoutManager) mRightMenu.getLayoutManager()).scrollToPositionWithOffset(sum, 0);//滑动滚动条
        // The flag is set right after the scroll request so the resulting scroll callback syncs
        // the header and the left selection directly.
        leftClickType = true;
    }

    @Override
    public void add(View view, int position, int good_id, int bid) {
        // Positions are read in window coordinates, and the y values are then offset by the dish
        // list's top.
        int[] addLocation = new int[2];
        int[] cartLocation = new int[2];
        int[] recycleLocation = new int[2];
        view.getLocationInWindow(addLocation);
        mShoppingCart.getLocationInWindow(cartLocation);
        mRightMenu.getLocationInWindow(recycleLocation);
        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();
        startP.x = addLocation[0];
        startP.y = addLocation[1] - recycleLocation[1];
        endP.x = cartLocation[0];
        endP.y = cartLocation[1] - recycleLocation[1];
        // The evaluator receives a control point that shares the cart's x and the button's y:
        // start (300, 500) and end (40, 900) give control (40, 500).
        controlP.x = endP.x;
        controlP.y = startP.y;
        // A temporary icon, 25 by 25 pixels, is added to the main layout and removed again when
        // its movement ends.
        final RxFakeAddImageView rxFakeAddImageView = new RxFakeAddImageView(mActivity);
        mMainLayout.addView(rxFakeAddImageView);
        rxFakeAddImageView.setImageResource(R.mipmap.ic_add_circle_blue_700_36dp);
        rxFakeAddImageView.getLayoutParams().width = 25;
        rxFakeAddImageView.getLayoutParams().height = 25;
        rxFakeAddImageView.setVisibility(View.VISIBLE);
        // The evaluator supplies the point for each frame through the view's mPointF property.
        ObjectAnimator addAnimator = ObjectAnimator.ofObject(rxFakeAddImageView, "mPointF", new RxPointFTypeEvaluator(controlP), startP, endP);
        addAnimator.setInterpolator(new AccelerateInterpolator());
        addAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                rxFakeAddImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rxFakeAddImageView.setVisibility(View.GONE);
                mMainLayout.removeView(rxFakeAddImageView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        ObjectAnimator animator1 = new ObjectAnimator();
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(mShoppingCart, "scaleX", 0.6f, 1f);
        ObjectAnimator animator2 = new ObjectAnimator();
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(mShoppingCart, "scaleY", 0.6f, 1f);
        scaleAnimatorX.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // The cart icon grows from 0.6 to full size only after the flight ends; the 800 ms
        // duration is applied to each of the three animators.
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY).after(addAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();
        // The animation starts before the login check, so it plays even when the user is then sent
        // to the gate screen.
        if (GateHelper.getUserId(mActivity) == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
            mActivity.finish();
        } else {
            // Only the server is told here; the bar redraws after it answers.
            addCart(good_id, bid);
        }
    }

    @Override
    public void remove(View view, int position, int good_id, int bid) {
        // Same login check as add, without any animation.
        if (GateHelper.getUserId(mActivity) == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
            mActivity.finish();
        } else {
            reduceCartCart(good_id, bid);
        }
    }

    @Override
    public void init() {
        // Callback from the dish adapter asking for the bar to be redrawn.
        showTotalPrice();
    }

    private void showTotalPrice() {
        // A missing or empty cart disables checkout; the button shows plain text when the store
        // has no minimum, and otherwise the full minimum still needed.
        if (mModelShopCart == null || mModelShopCart.getShoppingTotalPrice() <= 0) {
            shopping_cart_tv_js.setBackgroundColor(getResources().getColor(R.color.gray));
            shopping_cart_tv_js.setEnabled(false);
            if (model != null && model.business != null && model.business.min_price != null) {
                if (Float.valueOf(model.business.min_price) == 0) {
                    shopping_cart_tv_js.setText("结算");
                } else {
                    shopping_cart_tv_js.setText(Utils.getCombinationValue("还差",  Utils.moneyNumber("¥%.2f元起送" , Float
                            .valueOf(model.business.min_price))));

                }
            }

            // The price shows zero while the count, old price and delivery fee are hidden; the
            // price view keeps whatever visibility it already had.
            totalPriceTextView.setText("¥ 0");
            shopping_cart_total_tv_oldprice.setText("¥ 0");

            shopping_cart_total_tv_deliver_fee.setVisibility(View.INVISIBLE);
            totalPriceNumTextView.setVisibility(View.INVISIBLE);
            shopping_cart_total_tv_oldprice.setVisibility(View.INVISIBLE);
        } else {
            totalPriceTextView.setVisibility(View.VISIBLE);
            totalPriceTextView.setText(Utils.moneyNumber("¥ %.2f", mModelShopCart.getShoppingTotalPrice()));
            totalPriceNumTextView.setVisibility(View.VISIBLE);
            totalPriceNumTextView.setText(mModelShopCart.getShoppingAccount() + "");

            // The old total is shown only when it is positive.
            if (mModelShopCart.getShoppingTotalOldPrice() > 0) {
                shopping_cart_total_tv_oldprice.setVisibility(View.VISIBLE);
            } else {
                shopping_cart_total_tv_oldprice.setVisibility(View.INVISIBLE);
            }
            // Strike-through is added to the existing paint flags.
            shopping_cart_total_tv_oldprice.setPaintFlags(shopping_cart_total_tv_oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            shopping_cart_total_tv_oldprice.setText(Utils.moneyNumber("¥ %.2f", mModelShopCart.getShoppingTotalOldPrice()));
            shopping_cart_total_tv_deliver_fee.setVisibility(View.VISIBLE);
            // Without a loaded business no minimum applies. With a minimum of 20 and a total of
            // 12.5, the button reads 7.50 still needed and stays disabled.
            float limitedPrice = (model == null || model.business == null || model.business.min_price == null) ? 0
                    : (float) (Float.valueOf(model.business.min_price) - mModelShopCart
                    .getShoppingTotalPrice());
            // Once the total reaches the minimum, for example 20 against 20, limitedPrice is 0 and
            // checkout is enabled in the theme color.
            if (limitedPrice > 0){
                shopping_cart_tv_js.setBackgroundColor(getResources().getColor(R.color.gray));
                shopping_cart_tv_js.setEnabled(false);
                shopping_cart_tv_js.setText(Utils.getCombinationValue("还差", Utils.moneyNumber("¥%.2f元起送", limitedPrice)));
            }else {
                shopping_cart_tv_js.setBackgroundColor(getResources().getColor(R.color.theme_color));
                shopping_cart_tv_js.setEnabled(true);
                shopping_cart_tv_js.setText("结算");
            }


        }


    }


    /**
     * The store and goods ids are sent as strings here, while reduceCartCart sends them as ints;
     * on success the response body is ignored and only the bar is redrawn.
     */
    private void addCart(int goods_id, int bid) {
        HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().addCartData(GateHelper.getUserId(mActivity), "" +
                bid, "" + goods_id), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                showTotalPrice();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Mirrors addCart for removal, and on failure the server's message is shown.
     */
    private void reduceCartCart(int goods_id, int bid) {
        HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().reduceCartData(GateHelper.getUserId(mActivity), bid,
                goods_id), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                showTotalPrice();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    @OnClick({R.id.shopping_cart_tv_js})
    public void onViewClicked(View view) {
        // Only the checkout button is bound to this handler.
        switch (view.getId()) {
            case R.id.shopping_cart_tv_js:
                // Checkout waits until a store detail with business data has loaded, since only
                // then is bid set.
                if (model == null || model.business == null) {
                    return;
                }

                // The cart is fetched again from the server and handed on as JSON under
                // "CHECK_IDS". On failure the message is shown.
                HttpUtil.startRetrofitCall(mActivity, App.getSuperApiService().getCartInfo(GateHelper.getUserId(mActivity),
                        bid), new RxRetrofitCallback<List<ShoppingCartFragment.CheckedBean>>() {
                    @Override
                    public void onSuccess(List<ShoppingCartFragment.CheckedBean> model, Object cookie) {
                        Gson gson = new Gson();
                        String data = gson.toJson(model);
                        Intent i = new Intent(mActivity, ShoppingCartConfimAcitiviy.class);
                        i.putExtra("CHECK_IDS", data);
                        startActivity(i);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.showShortToast(mActivity, msg);
                    }
                });
                break;
        }
    }

    public void getRestaurantShoppingData() {
        // An empty user id is sent as an empty string, and the store id comes from the arguments
        // with a default of 0.
        HttpUtil.startRetrofitCall(mActivity, true, App.getSuperApiService().getSuperMarketDetail(
                !TextUtils.isEmpty(GateHelper.getUserId(mActivity)) ? GateHelper.getUserId(mActivity) : "",
                5, getArguments().getInt(SUPERMARKET_ID, 0)), new RxRetrofitCallback<SuperMarketGoods>() {

            @Override
            public void onSuccess(SuperMarketGoods model, Object cookie) {
                // The model is stored before anything else so that showTotalPrice, called inside
                // initData, can read the minimum order amount.
                SuperMarketGoodsFragment.this.model = model;
                if (model.business != null) {
                    // Business data is posted on the bus, and its two rates are saved as
                    // preferences before the lists are built.
                    RxBus.getDefault().post(model.business);
                    bid = getArguments().getInt(SUPERMARKET_ID, 0);
                    GeneralPreferencesUtil.setSharedPreference(mActivity, "b_rate", "" + model.business.b_rate);
                    GeneralPreferencesUtil.setSharedPreference(mActivity, "d_rate", "" + model.business.d_rate);
                }

                // The order is data, then views, then adapters: the adapters read the menu list
                // and cart that initData creates, and initHeadView reads rightAdapter.
                initData(model);
                initView();
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    @Override
    public void dialogDismiss() {
        // The dialog worked on the same cart object, so the bar and every dish row are redrawn
        // from it.
        showTotalPrice();
        rightAdapter.notifyDataSetChanged();

    }
}
