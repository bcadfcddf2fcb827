/*
 * Shows one restaurant's menu as two linked lists, categories on the left and dishes grouped under
 * category headers on the right, above a cart bar with totals and a checkout button, and sends
 * cart changes to the food API. On resume, with a logged-in user, getRestaurantShoppingData loads
 * the restaurant; its success handler stores the response in model, then initData groups goods
 * into mModelDishMenuList and seeds mModelShopCart, initView attaches the scroll listener and
 * initAdapter wires both adapters back to this fragment. Scrolling the right list moves a pinned
 * header and highlights the matching left entry, and a left tap scrolls the right list. Cart
 * changes from the adapter or the cart dialog update mModelShopCart and end in showTotalPrice,
 * which enables checkout only once the minimum order is reached.
 */
package com.weltano.platform.orderdelivery;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dortatix.library.utils.Event;
import com.dortatix.library.utils.GeneralPreferencesUtil;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.main.GateActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.main.ShoppingCartConfimAcitiviy;
import com.weltano.platform.main.ShoppingCartFragment;
import com.weltano.platform.orderdelivery.adapter.AdapterLeftMenu;
import com.weltano.platform.orderdelivery.adapter.AdapterRightDish;
import com.weltano.platform.orderdelivery.bean.ModelDish;
import com.weltano.platform.orderdelivery.bean.ModelDishMenu;
import com.weltano.platform.orderdelivery.bean.ModelShopCart;
import com.weltano.platform.orderdelivery.bean.RestaurantShopping;
import com.weltano.platform.orderdelivery.interfaces.ShopCartInterface;
import com.weltano.platform.orderdelivery.view.RxDialogShopCart;
import com.weltano.platform.orderdelivery.view.RxFakeAddImageView;
import com.weltano.platform.orderdelivery.view.RxPointFTypeEvaluator;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * 复用购物车
 */
public class RestaurantShoppingFragment extends BaseAppCompatFragment implements AdapterLeftMenu.onItemSelectedListener, ShopCartInterface, RxDialogShopCart.ShopCartDialogImp {


    @BindView(R.id.left_menu)
    RecyclerView mLeftMenu;
    @BindView(R.id.right_menu)
    RecyclerView mRightMenu;
    /**
     * Overlay pinned above the right list; the scroll listener shifts it with setTranslationY to
     * make the next section header look like it pushes it out.
     */
    @BindView(R.id.right_menu_item)
    LinearLayout headerLayout;
    @BindView(R.id.right_menu_tv)
    TextView headerView;
    /**
     * 购物车
     */
    @BindView(R.id.shopping_cart_layout)
    FrameLayout mShoppingCartLayout;
    @BindView(R.id.shopping_cart_total_tv)
    TextView totalPriceTextView;
    @BindView(R.id.shopping_cart_total_num)
    TextView totalPriceNumTextView;
    @BindView(R.id.shopping_cart_tv_js)
    TextView shopping_cart_tv_js;
    @BindView(R.id.shopping_cart_total_tv_oldprice)
    TextView shopping_cart_total_tv_oldprice;
    @BindView(R.id.shopping_cart_total_tv_deliver_fee)
    TextView shopping_cart_total_tv_deliver_fee;
    @BindView(R.id.shopping_cart)
    ImageView mShoppingCart;
    @BindView(R.id.shopping_cart_bottom)
    RelativeLayout mShoppingCartBottom;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;


    /**
     * 数据
     */
    private ArrayList<ModelDishMenu> mModelDishMenuList;
    /**
     * Both adapters are built over the same mModelDishMenuList, so a left index and the menu
     * objects in the right list refer to the same elements.
     */
    private AdapterLeftMenu leftAdapter;
    private AdapterRightDish rightAdapter;

    /**
     * Cart state shared with the right adapter and the cart dialog; rebuilt from scratch on every
     * successful load in initData.
     */
    private ModelShopCart mModelShopCart;


    //左边栏是否被点击
    private boolean leftClickType = false;


    //右边栏需要吸顶的菜单
    private ModelDishMenu headMenu;
    Unbinder unbinder;
    /**
     * Restaurant id copied from model.business after a load; passed to the cart dialog. Stays 0
     * until the business is known.
     */
    private int bid;
    /**
     * Latest restaurant response; null until the first load succeeds, which is why checkout and
     * the minimum-price logic check it first.
     */
    private RestaurantShopping model;


    /**
     * Arguments bundle is empty; the restaurant id is read later from the host activity's intent
     * extra "bid", not from these arguments.
     */
    public static RestaurantShoppingFragment newInstance() {
        Bundle args = new Bundle();
        RestaurantShoppingFragment fragment = new RestaurantShoppingFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_reshopping, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All @BindView fields are valid only after this call; the Unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the menu and cart totals are refetched each time the screen
        // comes back; with no user id the user is sent to GateActivity and the host activity is
        // finished instead of loading.
        String user_id = GateHelper.getUserId(mActivity);
        if (user_id == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
            mActivity.finish();
        } else {
            getRestaurantShoppingData();
        }


    }

    @OnClick({R.id.shopping_cart_tv_js})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shopping_cart_tv_js://结算

                // Checkout does nothing until a restaurant with a business has loaded. It asks the
                // server for the cart contents of this bid, serializes the returned list with Gson
                // and passes the JSON to the confirm screen under the "CHECK_IDS" extra.
                if (model != null && model.business != null)
                    HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getCartInfo(GateHelper.getUserId(mActivity), model.business.bid), new RxRetrofitCallback<List<ShoppingCartFragment.CheckedBean>>() {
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
                            ToastUtil.showLongToast(mActivity, msg);
                        }
                    });
                break;
        }
    }

    /**
     * 注册RecycleView及监听事件
     */
    private void initView() {
        //使用线性布局
        mLeftMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        mRightMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        mRightMenu.clearOnScrollListeners();
        mRightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override                                         //滑的时候
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //规定屏幕上第一个条目的类型为"头部"
                //利用findChildViewUnder得到目标View(headerLayout.getX(), y)，之后再求得其top等值
                //否则为其他情况，设置滑动位移
                if (!recyclerView.canScrollVertically(1)) {
                    showHeadView();
                } else {
                    View underView = null;
                    // A positive dy means the content moves up, so the probe sits one pixel below
                    // the pinned header to catch the next section arriving; moving the other way
                    // it probes at the very top edge.
                    if (dy > 0) {
                        underView = mRightMenu.findChildViewUnder(headerLayout.getX(), headerLayout.getMeasuredHeight() + 1);
                    } else {
                        underView = mRightMenu.findChildViewUnder(headerLayout.getX(), 0);
                    }
                    // Only child views that carry a content description take part; its text is
                    // parsed as an adapter position and mapped to its menu.
                    if (underView != null &&
                            underView.getContentDescription() != null) {
                        int position = NumberFormatHelper.tryParseInteger(underView.getContentDescription().toString());
                        ModelDishMenu menu = rightAdapter.getMenuOfMenuByPosition(position );
                        // Nothing changes while the same section stays under the probe, unless the
                        // scroll came from a left tap, which must always snap.
                        if (!leftClickType && menu.menuName.equals(headMenu.menuName)) {
                            return;
                        }
                        // Push effect while scrolling up: with a header height of 100 the allowed
                        // translation is from -80 to 1 (integer math), and a section header whose
                        // top is at 60 sets the pinned header to 60 - 100 = -40. Once it passes
                        // -80 the else branch takes over and swaps sections.
                        if (dy > 0 && headerLayout.getTranslationY() <= 1 && headerLayout.getTranslationY() >= (headerLayout.getMeasuredHeight() * -1 * 4 / 5) && !leftClickType) {
                            int dealtY = underView.getTop() - headerLayout.getMeasuredHeight();
                            headerLayout.setTranslationY(dealtY);
                        } else if (dy < 0 && headerLayout.getTranslationY() <= 0 && !leftClickType) {
                            headerView.setText(menu.menuName);
                            int dealtY = underView.getBottom() - headerLayout.getMeasuredHeight();
                            headerLayout.setTranslationY(dealtY);
                        } else {
                            // Snaps the header back, adopts the new section and highlights it on
                            // the left. The lookup compares by reference, so it matches only when
                            // getMenuOfMenuByPosition returns an element of mModelDishMenuList.
                            // Clearing leftClickType makes the forced snap after a left tap happen
                            // once.
                            headerLayout.setTranslationY(0);
                            headMenu = menu;
                            headerView.setText(headMenu.menuName);
                            for (int i = 0; i < mModelDishMenuList.size(); i++) {
                                if (mModelDishMenuList.get(i) == headMenu) {
                                    //选到main
                                    leftAdapter.setSelectedNum(i);
                                    break;
                                }
                            }
                            if (leftClickType) {
                                leftClickType = false;
                            }
                            Log.e(TAG, "onScrolled: " + menu.menuName);
                        }
                    }

                }
            }
        });
        //购物车事件
        mShoppingCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCart(v);
            }
        });
    }

    /**
     * For each category every good is scanned and the matching ones are copied into new ModelDish
     * objects, each also registered with the cart through initShopping. Categories without goods
     * get no entry, so with categories A, B, C and goods only in A and C the list holds two menus
     * and left indices 0 and 1.
     */
    private void initData(RestaurantShopping model) {
        //遍历加载数据
        mModelShopCart = new ModelShopCart();
        mModelDishMenuList = new ArrayList<>();
        for (int i = 0; i < model.cates.size(); i++) {
            ModelDishMenu item = null;
            ArrayList<ModelDish> modelDishArrayList = new ArrayList<>();//左菜单数据
            for (int j = 0; j < model.goods.size(); j++) {
                ModelDish bean = null;
                if (model.cates.get(i).id == model.goods.get(j).category) {
                    bean = new ModelDish();
                    bean.month_num = model.goods.get(j).month_num;
                    bean.add_time = model.goods.get(j).add_time;
                    bean.bid = model.goods.get(j).bid;
                    bean.category = model.goods.get(j).category;
                    bean.comment_num = model.goods.get(j).comment_num;
                    bean.del_status = model.goods.get(j).del_status;
                    bean.status = model.goods.get(j).status;
                    bean.id = model.goods.get(j).id;
                    bean.is_lunch = model.goods.get(j).is_lunch;
                    bean.is_recommend = model.goods.get(j).is_recommend;
                    bean.lunch_fee = model.goods.get(j).lunch_fee;
                    bean.old_price = model.goods.get(j).old_price;
                    bean.praise_rate = model.goods.get(j).praise_rate;
                    bean.price = model.goods.get(j).price;
                    bean.rate = model.goods.get(j).rate;
                    bean.name = model.goods.get(j).name;
                    bean.pic = model.goods.get(j).pic;
                    bean.num = model.goods.get(j).num;
                    bean.limited = model.goods.get(j).limited;
                    bean.fee_type = model.goods.get(j).fee_type;
                    bean.fee_num = model.goods.get(j).fee_num;
                    modelDishArrayList.add(bean);
                    mModelShopCart.initShopping(bean);//初始化购物车
                    // Rebuilt on each match but always wrapping the same modelDishArrayList, so
                    // the instance kept holds every dish of the category.
                    item = new ModelDishMenu(model.cates.get(i).title, modelDishArrayList);
                }

            }
            if (item != null)
                mModelDishMenuList.add(item);


        }
        // Count and price then come from the server's cart_num and cart_price, replacing whatever
        // initShopping added up; shoppingTotalOldPrice keeps the value initShopping left.
        mModelShopCart.shoppingAccount = Integer.valueOf(model.cart_num);
        mModelShopCart.shoppingTotalPrice = NumberFormatHelper.tryParseDouble(model.cart_price);
        showTotalPrice();
    }

    /**
     * 初始化左右适配器
     */
    private void initAdapter() {
        // The fragment registers as the left selection listener and as the right adapter's
        // ShopCartInterface, so taps, add, remove and init calls come back here. The pinned header
        // is set up only after the right adapter exists.
        leftAdapter = new AdapterLeftMenu(mActivity, mModelDishMenuList);
        rightAdapter = new AdapterRightDish(mActivity, mModelDishMenuList, mModelShopCart);
        mRightMenu.setAdapter(rightAdapter);
        mLeftMenu.setAdapter(leftAdapter);
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setShopCartInterface(this);
        initHeadView();
    }

    private void initHeadView() {
        // Pins the section at adapter position 0 at first; the header text is left unchanged if
        // there is no such menu.
        headMenu = rightAdapter.getMenuOfMenuByPosition(0);
        headerLayout.setContentDescription("0");
        if (headMenu != null)
            headerView.setText(headMenu.menuName);
    }

    private void showHeadView() {
        headerLayout.setTranslationY(0);
        View underView = mRightMenu.findChildViewUnder(headerView.getX(), 0);
        if (underView != null && underView.getContentDescription() != null) {
            int position = NumberFormatHelper.tryParseInteger(underView.getContentDescription().toString());
            // Takes the menu for the position after the one under the top edge, so a description
            // of "5" selects the menu at position 6, then highlights it on the left.
            headMenu = rightAdapter.getMenuOfMenuByPosition(position + 1);
            headerView.setText(headMenu.menuName);
            for (int i = 0; i < mModelDishMenuList.size(); i++) {
                if (mModelDishMenuList.get(i) == headMenu) {
                    //选到main
                    leftAdapter.setSelectedNum(i);
                    return;
                }
            }
        }
    }

    /**
     * 显示购物车
     */
    private void showCart(View v) {
        // Opens only when the cart holds at least one item. The dialog gets the same
        // mModelShopCart and reports back through dialogDismiss; after show() its window is
        // stretched to full width, anchored to the bottom and the background dimmed by half.
        if (mModelShopCart != null && mModelShopCart.getShoppingAccount() > 0) {
            RxDialogShopCart dialog = new RxDialogShopCart(mActivity, mModelShopCart, R.style.cartdialog, bid);
            Window window = dialog.getWindow();
            dialog.setShopCartDialogImp(this);//Fragment实现DialogImp接口
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
            WindowManager.LayoutParams params =
                    window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.5f;
            window.setAttributes(params);

        }
    }

    /**
     * 左Menu单击
     *
     * @param position
     * @param menu
     */
    @Override
    public void onLeftItemSelected(int position, ModelDishMenu menu) {
        // Converts a left index to a right adapter position: each earlier section takes its dishes
        // plus one header row. With sections of 3 and 2 dishes, tapping index 2 gives (3+1)+(2+1)
        // = 7, and that row is scrolled to the top with no offset.
        int sum = 0;
        for (int i = 0; i < position; i++) {
            sum += mModelDishMenuList.get(i).mModelDishList.size() + 1;
        }
        //右菜单跟随滚动
        ((LinearLayoutManager) mRightMenu.getLayoutManager()).scrollToPositionWithOffset(sum, 0);
        // Set after the scroll call so the following onScrolled passes take the snap branch and
        // sync the header with the tapped section.
        leftClickType = true;
    }

    /**
     * 抛物线动画添加到购物车
     *
     * @param position
     */
    @Override
    public void add(View view, int position, final int good_id, int bid) {
        final int[] addLocation = new int[2];
        final int[] cartLocation = new int[2];
        final int[] recycleLocation = new int[2];
        //获取当前“+”号所在位置坐标
        view.getLocationInWindow(addLocation);
        //获取购物车坐标
        mShoppingCart.getLocationInWindow(cartLocation);
        //获取RecycleView本身坐标
        mRightMenu.getLocationInWindow(recycleLocation);
        //起点
        final PointF startP = new PointF();
        //终点
        final PointF endP = new PointF();
        //控制点
        final PointF controlP = new PointF();
        // Start and end y are made relative to the right list's top in window coordinates. The
        // control point takes the cart's x and the start's y, so the flight first heads sideways
        // and then bends down into the cart.
        startP.x = addLocation[0];
        startP.y = addLocation[1] - recycleLocation[1];
        endP.x = cartLocation[0];
        endP.y = cartLocation[1] - recycleLocation[1];
        controlP.x = endP.x;
        controlP.y = startP.y;

        // A new temporary view is added per tap and removed in onAnimationEnd, so quick repeated
        // taps keep several flying at once. Its size of 25 is in pixels, as layout params are.
        final RxFakeAddImageView rxFakeAddImageView = new RxFakeAddImageView(mActivity);
        mMainLayout.addView(rxFakeAddImageView);
        rxFakeAddImageView.setImageResource(R.mipmap.ic_add_circle_blue_700_36dp);
        rxFakeAddImageView.getLayoutParams().width = 25;
        rxFakeAddImageView.getLayoutParams().height = 25;
        rxFakeAddImageView.setVisibility(View.VISIBLE);

        // ObjectAnimator drives the property by name, so RxFakeAddImageView must offer a matching
        // setMPointF setter taking PointF values from the evaluator.
        ObjectAnimator addAnimator = ObjectAnimator.ofObject(rxFakeAddImageView, "mPointF", new RxPointFTypeEvaluator(controlP), startP, endP);
        addAnimator.setInterpolator(new AccelerateInterpolator());
        addAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rxFakeAddImageView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rxFakeAddImageView.setVisibility(View.GONE);
                mMainLayout.removeView(rxFakeAddImageView);
                //mMainLayout结束需要移除
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator rotate = new ObjectAnimator();
        final ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(mShoppingCart, "scaleX", .6f, 1f);
        ObjectAnimator scaleAnimator2 = new ObjectAnimator();
        final ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(mShoppingCart, "scaleY", .6f, 1f);
        scaleAnimatorX.setInterpolator(new AccelerateInterpolator());
        scaleAnimatorY.setInterpolator(new AccelerateInterpolator());

        // The cart icon scales up from 60% only after the flight ends; setDuration on the set
        // gives each child 800 ms, so flight and bounce take 1.6 s in all.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimatorX).
                with(scaleAnimatorY).after(addAnimator);
        animatorSet.setDuration(800);
        animatorSet.start();

        // The animation has already started before this login check; the add request itself does
        // not wait for the animation.
        String user_id = GateHelper.getUserId(mActivity);
        if (user_id == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
            mActivity.finish();
        } else {
            addCart(good_id, bid);
        }
    }

    /**
     * 点击减号
     *
     * @param good_id
     * @param bid
     */
    @Override
    public void remove(View view, int position, int good_id, int bid) {
        // Removing has no animation and goes straight to the server call after the same login
        // check.
        String user_id = GateHelper.getUserId(mActivity);
        if (user_id == null) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.login_error));
            Utils.startIntent(mActivity, GateActivity.class);
            mActivity.finish();
        } else {
            reduceCartCart(good_id, bid);

        }
    }

    /**
     * 初始化购物车
     */
    @Override
    public void init() {
        // Called back through ShopCartInterface; it only redraws the cart bar from the current
        // mModelShopCart.
        showTotalPrice();
    }

    /**
     * 显示总价钱
     */
    private void showTotalPrice() {
        // The price area is shown only when the total is above zero. Without a known minimum
        // price, no minimum applies.
        if (mModelShopCart != null && mModelShopCart.getShoppingTotalPrice() > 0) {
            totalPriceTextView.setVisibility(View.VISIBLE);
            // Money is formatted to two decimals, and the item count shown is the cart's own
            // shoppingAccount, not a sum over dishes.
            totalPriceTextView.setText(Utils.moneyNumber("¥ %.2f", mModelShopCart.getShoppingTotalPrice()));
            int num = mModelShopCart.getShoppingAccount();//商品数量
            totalPriceNumTextView.setVisibility(View.VISIBLE);
            totalPriceNumTextView.setText(num + "");
            if (mModelShopCart.shoppingTotalOldPrice > 0)
                shopping_cart_total_tv_oldprice.setVisibility(View.VISIBLE);
            else shopping_cart_total_tv_oldprice.setVisibility(View.INVISIBLE);
            // OR-ing keeps the view's other paint flags while adding the strike-through to the
            // old-price text.
            shopping_cart_total_tv_oldprice.setPaintFlags(shopping_cart_total_tv_oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            shopping_cart_total_tv_oldprice.setText(Utils.moneyNumber("¥ %.2f", mModelShopCart.getShoppingTotalOldPrice()));
            shopping_cart_total_tv_deliver_fee.setVisibility(View.VISIBLE);
            // Remaining amount to the minimum order: with min_price "20" and a total of 12.5 the
            // button turns gray, is disabled and shows 7.50 as still missing; at a total of 20 or
            // more it becomes the enabled checkout button.
            float limitedPrice = (model != null && model.business != null && model.business.min_price != null)
                    ? (float) (Float.valueOf(model.business.min_price) - mModelShopCart.shoppingTotalPrice) : 0;
            if (limitedPrice > 0) {
                shopping_cart_tv_js.setBackgroundColor(getResources().getColor(R.color.gray));
                shopping_cart_tv_js.setEnabled(false);
                shopping_cart_tv_js.setText(Utils.getCombinationValue("还差", Utils.moneyNumber("¥%.2f元起送", limitedPrice)
                ));
            } else {
                shopping_cart_tv_js.setBackgroundColor(getResources().getColor(R.color.theme_color));
                shopping_cart_tv_js.setEnabled(true);
                shopping_cart_tv_js.setText("结算");
            }

        } else {
            // With an empty total checkout stays disabled in every case; the label shows the full
            // minimum, the checkout text when the minimum is 0, and is left unchanged when no
            // minimum is known.
            shopping_cart_tv_js.setBackgroundColor(getResources().getColor(R.color.gray));
            shopping_cart_tv_js.setEnabled(false);
            if (model != null && model.business != null && model.business.min_price != null) {
                if (Float.valueOf(model.business.min_price) == 0)
                    shopping_cart_tv_js.setText("结算");
                else
                    shopping_cart_tv_js.setText(Utils.getCombinationValue("还差", Utils.moneyNumber("¥%.2f元起送", Float.valueOf(model.business.min_price))
                    ));
            }
            totalPriceTextView.setText("¥ 0");
            shopping_cart_total_tv_oldprice.setText("¥ 0");
            shopping_cart_total_tv_deliver_fee.setVisibility(View.INVISIBLE);
            totalPriceNumTextView.setVisibility(View.INVISIBLE);
            shopping_cart_total_tv_oldprice.setVisibility(View.INVISIBLE);


        }
    }

    private void addCart(final int goods_id, final int bid) {

        // The goods parameter order in addCartData is user id, bid, then goods id, all as strings.
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().addCartData(GateHelper.getUserId(mActivity), "" + bid, "" + goods_id), new RxRetrofitCallback<com.google.gson.JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                // indexOf uses equals, so finding the good depends on how GoodsBean(goods_id)
                // defines equality. The old-price total is adjusted locally, while the new price
                // total is read from the response's "price" field; shoppingAccount is not touched
                // here.
                int index = RestaurantShoppingFragment.this.model.goods.indexOf(new RestaurantShopping.GoodsBean(goods_id));
                if (index >= 0)
                    mModelShopCart.shoppingTotalOldPrice += NumberFormatHelper.tryParseDouble(RestaurantShoppingFragment.this.model.goods.get(index).old_price);

                try {
                    // If the response has no "price" the exception is caught, the total keeps its
                    // previous value and the bar is still redrawn with the adjusted old price.
                    String price = new JSONObject(model.toString()).getString("price");
                    mModelShopCart.shoppingTotalPrice = NumberFormatHelper.tryParseDouble(price);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showTotalPrice();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void reduceCartCart(final int goods_id, final int bid) {


        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().reduceCartData(GateHelper.getUserId(mActivity), "" + bid, "" + goods_id), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {


                // Mirror of addCart: the good's old price is subtracted locally and the server's
                // "price" replaces the total.
                int index = RestaurantShoppingFragment.this.model.goods.indexOf(new RestaurantShopping.GoodsBean(goods_id));
                if (index >= 0)
                    mModelShopCart.shoppingTotalOldPrice -= NumberFormatHelper.tryParseDouble(RestaurantShoppingFragment.this.model.goods.get(index).old_price);
                try {
                    String price = new JSONObject(model.toString()).getString("price");
                    mModelShopCart.shoppingTotalPrice = NumberFormatHelper.tryParseDouble(price);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showTotalPrice();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * 餐厅点菜数据
     */
    private void getRestaurantShoppingData() {


        // The restaurant id comes from the host activity's "bid" intent extra, defaulting to 0,
        // sent as a string along with the user id and the literal arguments "1" and "10".
        HttpUtil.startRetrofitCall(mActivity, App.getFoodApiService().getRestaurantShoppingData(mActivity.getIntent().getIntExtra("bid", 0) + "", GateHelper.getUserId(mActivity), "1", "10"), new RxRetrofitCallback<RestaurantShopping>() {
            @Override
            public void onSuccess(RestaurantShopping model, Object cookie) {
                // Stored before anything else so checkout, the minimum-price check and the cart
                // callbacks read this response.
                RestaurantShoppingFragment.this.model = model;
                if (model.business != null) {
                    // Publishes the business on the default EventBus with event code 10002 for
                    // subscribers elsewhere, then stores b_rate, d_rate and deliver_fee as strings
                    // in shared preferences.
                    EventBus.getDefault().post(new Event<>(10002, model.business));
                    shopping_cart_total_tv_deliver_fee.setText("另需配送费" + model.business.deliver_fee + "元");
                    bid = model.business.bid;
                    GeneralPreferencesUtil.setSharedPreference(mActivity, "b_rate", model.business.b_rate + "");
                    GeneralPreferencesUtil.setSharedPreference(mActivity, "d_rate", model.business.d_rate + "");
                    GeneralPreferencesUtil.setSharedPreference(mActivity, "deliver_fee", model.business.deliver_fee + "");
                }
                // Data must be built before the adapters that wrap it. initView runs on every
                // successful load, and each run replaces the scroll listener.
                initData(model);//初始化数据
                initView();
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * 购物车弹窗关闭后刷新
     */
    @Override
    public void dialogDismiss() {
        // The dialog worked on the same mModelShopCart, so totals are recomputed and every dish
        // row is rebound to show the changed counts.
        showTotalPrice();
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onViewCreated; the bound view fields must not be used
        // after this.
        unbinder.unbind();
    }
}
