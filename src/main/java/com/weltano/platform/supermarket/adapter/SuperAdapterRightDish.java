/*
 * Flattens a list of menus into one scrolling sequence, where each menu contributes a header row
 * followed by one row per dish. `getItemViewType`, `getMenuByPosition`, `getDishByPosition` and
 * `getMenuOfMenuByPosition` all walk the same layout, in which each menu occupies a block of its
 * dish count plus one. For example, with menu A holding 2 dishes and menu B holding 3, position 0
 * is A's header, 1–2 are A's dishes, 3 is B's header and 4–6 are B's dishes. Dish rows read their
 * quantity from the shared `ModelShopCart`. Their add and remove buttons change the cart, rebind
 * the row and report the change to an optional `ShopCartInterface`.
 */
package com.weltano.platform.supermarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatix.library.utils.ImageUtil;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.supermarket.CommodityDetailsActivity;
import com.weltano.platform.supermarket.bean.ModelDish;
import com.weltano.platform.supermarket.bean.ModelDishMenu;
import com.weltano.platform.supermarket.bean.ModelShopCart;
import com.weltano.platform.supermarket.interfaces.ShopCartInterface;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;

public class SuperAdapterRightDish extends RecyclerView.Adapter {

    private ArrayList<ModelDishMenu> mMenuList;
    private Context mContext;
    /**
     * Computed once in the constructor, so later changes to the menu list or to any dish list are
     * not reflected in the row count.
     */
    private int mItemCount;
    private ModelShopCart mModelShopCart;

    /**
     * Only `MENU_TYPE` and `DISH_TYPE` are returned by `getItemViewType`.
     */
    private final int MENU_TYPE = 0;
    private final int DISH_TYPE = 1;
    private final int HEAD_TYPE = 2;


    public SuperAdapterRightDish(Context mContext, ArrayList<ModelDishMenu> mMenuList, ModelShopCart mModelShopCart) {
        this.mContext = mContext;
        this.mMenuList = mMenuList;
        // Starts with one header row per menu and then adds every dish. For the A(2)/B(3) example,
        // this gives 2 + 5 = 7 rows.
        this.mItemCount = mMenuList.size();
        this.mModelShopCart = mModelShopCart;
        for (ModelDishMenu temp : mMenuList) {
            mItemCount += temp.mModelDishList.size();
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Advances a running block start and reports a header only when the position equals one.
        // For A(2)/B(3), position 3 matches the second block start (0 + 3), so it is a header,
        // while position 4 is not and falls through to a dish row. Positions past the end also
        // count as dish rows.
        int tempTotle = 0;
        for (ModelDishMenu temp : mMenuList) {
            if (position == tempTotle) {
                return MENU_TYPE;
            }

            tempTotle += temp.mModelDishList.size() + 1;
        }

        return DISH_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than a menu header gets a dish holder.
        if (viewType == MENU_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_menu, parent, false);
            holder = new MenuViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_dish, parent, false);
            holder = new DishViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == MENU_TYPE) {
            MenuViewHolder menuholder = (MenuViewHolder) holder;
            if (menuholder != null) {
                menuholder.right_menu_title.setText(getMenuByPosition(position).menuName);
                // Stores the adapter position as text on the header layout, and the same is done
                // for dish rows below.
                menuholder.right_menu_layout.setContentDescription(position + "");
            }
        } else {
            final DishViewHolder dishholder = (DishViewHolder) holder;
            if (dishholder != null) {
                final ModelDish modelDish = getDishByPosition(position);
                dishholder.imem_dish_tv_name.setText(modelDish.name);
                // The price is shown exactly as the string held by the dish.
                dishholder.imem_dish_tv_price.setText(modelDish.price);
                dishholder.imem_dish_tv_month_num.setText("月销售" + modelDish.month_num + "份");
                dishholder.imem_dish_tv_praise_rate.setText("好评率" + modelDish.praise_rate+"%");

                ImageUtil.displayDefault(mContext, modelDish.pic, dishholder.imem_dish_iv_pic);

                // The old price is shown, struck through and prefixed with a currency sign, only
                // when it is non-null and parses to a value other than 0. Otherwise the view is
                // removed from layout.
                if (modelDish.old_price != null && NumberFormatHelper.tryParseDouble(modelDish.old_price) != 0) {
                    dishholder.imem_dish_tv_old_price.setVisibility(View.VISIBLE);
                    dishholder.imem_dish_tv_old_price.setPaintFlags(dishholder.imem_dish_tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    dishholder.imem_dish_tv_old_price.setText("\uffe5" + modelDish.old_price);
                } else {
                    dishholder.imem_dish_tv_old_price.setVisibility(View.GONE);
                }

                dishholder.right_dish_layout.setContentDescription(position + "");

                int num = modelDish.num;
                int i = 0;

                // A dish missing from the cart map counts as quantity 0, and at 0 the remove
                // button and the count are hidden.
                if (mModelShopCart.getShoppingSingleMap().containsKey(modelDish)) {
                    i = mModelShopCart.getShoppingSingleMap().get(modelDish);
                }

                if (i > 0) {
                    dishholder.right_dish_remove_iv.setVisibility(View.VISIBLE);
                    dishholder.right_dish_account.setVisibility(View.VISIBLE);
                    dishholder.right_dish_account.setText(i + "");
                } else {
                    dishholder.right_dish_remove_iv.setVisibility(View.GONE);
                    dishholder.right_dish_account.setVisibility(View.GONE);
                }

                //点击添加
                dishholder.right_dish_add_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a successful add rebinds the row and notifies the listener with the
                        // view, position, dish id and bid. A rejected add changes nothing.
                        if (mModelShopCart.addShoppingSingle(modelDish) == true) {
                            notifyItemChanged(position);
                            if (shopCartImp != null) {
                                shopCartImp.add(v, position, modelDish.id, modelDish.bid);
                            }
                        }

                    }
                });

                dishholder.right_dish_remove_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both outcomes rebind the row. A failed subtract also hides the controls
                        // at once, and the listener is notified whether or not the subtract
                        // succeeded.
                        if (mModelShopCart.subShoppingSingle(modelDish) == true) {
                            notifyItemChanged(position);
                        } else {
                            dishholder.right_dish_remove_iv.setVisibility(View.GONE);
                            dishholder.right_dish_account.setVisibility(View.GONE);
                            notifyItemChanged(position);
                        }
                        if (shopCartImp != null) {
                            shopCartImp.remove(v, position, modelDish.id, modelDish.bid);
                        }
                    }
                });

                // Tapping the row opens the commodity detail screen, passing the dish id as
                // `good_id` along with `bid`.
                dishholder.right_dish_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("good_id", modelDish.id);
                        intent.putExtra("bid", modelDish.bid);
                        mContext.startActivity(intent);
                    }
                });


            }
        }
    }


    /**
     * 根据item的位置获取菜单实例
     *
     * @param position 点击位置
     * @return 菜单实例
     */
    public ModelDishMenu getMenuByPosition(int position) {
        // Returns a menu only at a header position, such as 0 or 3 in the A(2)/B(3) example, and
        // returns null for dish rows and out-of-range positions.
        int tempTotle = 0;
        for (ModelDishMenu temp : mMenuList) {
            if (position == tempTotle) {
                return temp;
            }

            tempTotle += temp.mModelDishList.size() + 1;
        }

        return null;
    }

    /**
     * Subtracts each skipped block from `position` so it becomes relative to the current block,
     * where 1..size maps to dish index `position - 1`. Position 5 in A(2)/B(3) fails in A's block,
     * becomes 5 - 3 = 2, and returns B's dish at index 1. Header positions give null.
     */
    public ModelDish getDishByPosition(int position) {
        for (ModelDishMenu temp : mMenuList) {
            if (position > 0 && position <= temp.mModelDishList.size()) {
                return temp.mModelDishList.get(position - 1);
            }

            position -= temp.mModelDishList.size() + 1;
        }

        return null;
    }

    /**
     * Returns the menu whose block contains the position, whether the row is a header or a dish.
     * Position 3 in A(2)/B(3) becomes 0 after skipping A's block, so B is returned.
     */
    public ModelDishMenu getMenuOfMenuByPosition(int position) {
        for (ModelDishMenu temp : mMenuList) {

            if (position == 0 || position > 0 && position <= temp.mModelDishList.size()) {
                return temp;
            }

            position -= temp.mModelDishList.size() + 1;
        }

        return null;
    }


    @Override
    public int getItemCount() {
        // Returns the total fixed in the constructor.
        return mItemCount;
    }


    private class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView right_menu_title;
        private LinearLayout right_menu_layout;

        public MenuViewHolder(View itemView) {
            super(itemView);
            right_menu_layout = (LinearLayout) itemView.findViewById(R.id.right_menu_item);
            right_menu_title = (TextView) itemView.findViewById(R.id.right_menu_tv);
        }
    }


    private class DishViewHolder extends RecyclerView.ViewHolder {

        private TextView imem_dish_tv_name;
        private TextView imem_dish_tv_month_num;
        private LinearLayout right_dish_layout;
        private ImageView right_dish_remove_iv;
        private ImageView right_dish_add_iv;
        private ImageView imem_dish_iv_pic;
        private TextView imem_dish_tv_praise_rate;
        private TextView imem_dish_tv_price;
        private TextView imem_dish_tv_old_price;
        private TextView right_dish_account;


        public DishViewHolder(View itemView) {
            super(itemView);
            imem_dish_tv_name = (TextView) itemView.findViewById(R.id.imem_dish_tv_name);
            imem_dish_tv_month_num = (TextView) itemView.findViewById(R.id.imem_dish_tv_month_num);

            right_dish_layout = (LinearLayout) itemView.findViewById(R.id.right_dish_item);
            right_dish_remove_iv = (ImageView) itemView.findViewById(R.id.right_dish_remove);
            right_dish_add_iv = (ImageView) itemView.findViewById(R.id.right_dish_add);
            imem_dish_iv_pic = (ImageView) itemView.findViewById(R.id.imem_dish_iv_pic);
            imem_dish_tv_praise_rate = (TextView) itemView.findViewById(R.id.imem_dish_tv_praise_rate);
            imem_dish_tv_price = (TextView) itemView.findViewById(R.id.imem_dish_tv_price);
            imem_dish_tv_old_price = (TextView) itemView.findViewById(R.id.imem_dish_tv_old_price);
            right_dish_account = (TextView) itemView.findViewById(R.id.right_dish_account);

        }
    }

    private boolean enabled = true;

    /**
     * Optional listener that is null-checked before every add or remove notification.
     */
    private ShopCartInterface shopCartImp;
    public ShopCartInterface getShopCartInterface() {
        return shopCartImp;
    }

    public void setShopCartInterface(ShopCartInterface shopCartInterface) {
        this.shopCartImp = shopCartInterface;
    }
}
