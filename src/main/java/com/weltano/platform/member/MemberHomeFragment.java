/*
 * Shows the member centre screen. It binds its views with ButterKnife, fetches the member summary
 * from the API each time it resumes, and fills in the avatar, nickname, balance, collection counts
 * and order badges from the Member reply. Clicks on bound items open the matching screen; the four
 * order entries all go to OrderListActivity with a category constant. The Unbinder made in
 * onCreateView is released in onDestroyView, and a late network reply checks a bound view first,
 * so replies that arrive after the view is gone are dropped.
 */
package com.weltano.platform.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.StatusBarUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.weltano.platform.App;
import com.weltano.platform.common.AddressListActivity;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.manage.AccountActivity;
import com.weltano.platform.member.manage.AttentionStoreActivity;
import com.weltano.platform.member.manage.BillListActivity;
import com.weltano.platform.member.manage.CollectionActivity;
import com.weltano.platform.member.manage.DiscountActivity;
import com.weltano.platform.member.manage.MyShareActivity;
import com.weltano.platform.member.manage.SaleAfterListActivity;
import com.weltano.platform.member.manage.UserInfoActivity;
import com.weltano.platform.member.order.CommentListActivity;
import com.weltano.platform.member.order.OrderListActivity;
import com.weltano.platform.member.order.OrderUtils;
import com.weltano.platform.member.system.AccountSafeActivity;
import com.weltano.platform.member.system.SettingActivity;
import com.weltano.platform.shopping.widget.NumImageView;
import com.weltano.unite.service.platform.R;

public class MemberHomeFragment extends BaseAppCompatFragment {

    /**
     * Set in onCreateView and used in onDestroyView, so onDestroyView depends on onCreateView
     * having run first.
     */
    Unbinder unbinder;
    @BindView(R.id.header_view)
    AppCompatImageView mHeaderView;
    @BindView(R.id.setting_view)
    AppCompatImageView mSettingView;
    @BindView(R.id.nick_name_view)
    AppCompatTextView mNickNameView;
    @BindView(R.id.gold_account_view)
    AppCompatTextView mGoldAccountView;
    @BindView(R.id.discount_view)
    AppCompatTextView mDiscountView;
    @BindView(R.id.collection_view)
    AppCompatTextView mCollectionView;
    @BindView(R.id.attention_store_view)
    AppCompatTextView mAttentionStoreView;
    /**
     * These five badges show order counts per category and get their values only in setModel.
     */
    @BindView(R.id.shopping_mall_order_view)
    NumImageView mShopOrderView;
    @BindView(R.id.supper_market_order_view)
    NumImageView mSuppermarketOrderView;
    @BindView(R.id.take_out_order_view)
    NumImageView mTakeOutOrderView;
    @BindView(R.id.appointment_order_view)
    NumImageView mAppointmentOrderView;
    @BindView(R.id.after_sale_view)
    NumImageView mAfterSaleView;


    /**
     * Takes no arguments: all content is loaded over the network once the fragment resumes.
     */
    public static MemberHomeFragment newInstance() {

        return new MemberHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_home, container, false);
        // Binding fills every @BindView field from this layout. The returned Unbinder must be kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after binding in onCreateView, so mSettingView is already set when it is handed to
        // StatusBarUtil.
        StatusBarUtil.setMargin(getActivity(), mSettingView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume rather than once means the balance and counts refresh when the
        // user returns from any screen opened here, such as orders or the account page.
        queryMemberData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields to null. The null check in queryMemberData's
        // success callback relies on this.
        unbinder.unbind();
    }

    @OnClick({R.id.discount_view, R.id.collection_view, R.id.attention_store_view,
            R.id.setting_view, R.id.shopping_mall_order_layout, R.id.after_sale_layout,
            R.id.user_center_item01, R.id.user_center_item02, R.id.user_center_item03,
            R.id.user_center_item04, R.id.user_center_item05, R.id.user_center_item06,
            R.id.gold_account_view, R.id.take_out_order_layout, R.id.supper_market_order_layout,
            R.id.appointment_order_layout})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick has its own case. An id added to the annotation also needs a
        // case here, or clicking it does nothing.
        switch (view.getId()) {
            case R.id.setting_view:
                Utils.startIntent(mActivity, SettingActivity.class);
                break;
            case R.id.discount_view:
                Utils.startIntent(mActivity, DiscountActivity.class);
                break;
            case R.id.collection_view:
                Utils.startIntent(mActivity, CollectionActivity.class);
                break;
            case R.id.attention_store_view:
                Utils.startIntent(mActivity, AttentionStoreActivity.class);
                break;
            case R.id.shopping_mall_order_layout:
                // All order entries share one list screen and choose the category through an
                // OrderUtils constant.
                OrderListActivity.startIntent(mActivity, OrderUtils.TYPE_SHOP);
                break;

            case R.id.take_out_order_layout://外卖订单
                OrderListActivity.startIntent(mActivity, OrderUtils.TYPE_TAKE_OUT);
                break;

            case R.id.supper_market_order_layout://超市订单
                OrderListActivity.startIntent(mActivity, OrderUtils.TYPE_SUPERMARKET);
                break;
            case R.id.appointment_order_layout://生活服务订单
                OrderListActivity.startIntent(mActivity, OrderUtils.TYPE_SERVICE);
                break;
            case R.id.after_sale_layout:
                Utils.startIntent(mActivity, SaleAfterListActivity.class);
                break;
            case R.id.user_center_item01:
                Utils.startIntent(mActivity, UserInfoActivity.class);
                break;
            case R.id.user_center_item02:
                Utils.startIntent(mActivity, AddressListActivity.class);
                break;
            case R.id.user_center_item03:
                Utils.startIntent(mActivity, BillListActivity.class);
                break;
            case R.id.user_center_item04:
                Utils.startIntent(mActivity, CommentListActivity.class);
                break;
            case R.id.user_center_item05:
                Utils.startIntent(mActivity, AccountSafeActivity.class);
                break;
            case R.id.user_center_item06:
                Utils.startIntent(mActivity, MyShareActivity.class);
                break;
            case R.id.gold_account_view:
                Utils.startIntent(mActivity, AccountActivity.class);
                break;
        }
    }

    private void queryMemberData() {
        // The user id is read from GateHelper when the call is made, so each resume queries for
        // whoever is logged in at that moment.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getMemberData(GateHelper.getUserId(
                mActivity)), new RxRetrofitCallback<Member>() {
            @Override
            public void onSuccess(Member model, Object cookie) {
                // The reply can arrive after onDestroyView has unbound the views. mHeaderView is
                // then null, and the data is dropped instead of being written to views that no
                // longer exist.
                if (mHeaderView == null) {
                    return;
                }
                setModel(model);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // On failure only a toast shows the message, and every view keeps whatever it
                // showed before.
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * headImg, nickname and money are used without checks. Only collection and orders are guarded;
     * when either is null, its views keep their earlier text and badges.
     */
    private void setModel(Member member) {
        ImageUtil.displayDefault(mActivity, member.headImg, mHeaderView);
        mNickNameView.setText(member.nickname);
        // Combines the label 账户 with the balance string exactly as the server sent it.
        mGoldAccountView.setText(Utils.getCombinationValue("账户 ", member.money));
        if (member.collection != null) {
            // Each label string begins with a newline, so once joined it sits on its own line
            // under the count.
            mDiscountView.setText(Utils.getCombinationValue(member.collection.couponCount, "\n优惠券"));
            mCollectionView.setText(Utils.getCombinationValue(member.collection.goods, "\n收藏夹"));
            mAttentionStoreView.setText(Utils.getCombinationValue(member.collection.store, "\n关注店铺 "));
        }
        if (member.orders != null) {
            // The same arguments 10 and 1 are passed to every badge. The counts go in as the raw
            // strings from OrdersModel.
            mShopOrderView.setNum(member.orders.shop, 10, 1);
            mSuppermarketOrderView.setNum(member.orders.market, 10, 1);
            mTakeOutOrderView.setNum(member.orders.food, 10, 1);
            mAppointmentOrderView.setNum(member.orders.service, 10, 1);
            mAfterSaleView.setNum(member.orders.refunds, 10, 1);
        }
    }

}
