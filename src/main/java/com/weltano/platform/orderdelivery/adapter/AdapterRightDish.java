/*
 * Flattens the menu list into one run of rows, where each menu gives a header row followed by one
 * row per dish. getItemViewType, getMenuOfMenuByPosition and getDishByPosition each walk the menus
 * and step past each menu's dishes plus one header. Dish rows show the name, prices, sales and the
 * cart count from the shared ModelShopCart. The add and remove buttons change that cart, refresh
 * the row and inform the optional ShopCartInterface, and a tap on the row opens
 * CommodityDetailsActivity.
 */
package com.weltano.platform.orderdelivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatix.library.utils.ImageUtil;
import com.weltano.platform.common.NumberFormatHelper;
import com.weltano.platform.orderdelivery.CommodityDetailsActivity;
import com.weltano.platform.orderdelivery.bean.ModelDish;
import com.weltano.platform.orderdelivery.bean.ModelDishMenu;
import com.weltano.platform.orderdelivery.bean.ModelShopCart;
import com.weltano.platform.orderdelivery.interfaces.ShopCartInterface;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;

/**
 * 右侧菜品: each menu's header row followed by its dishes, as in SuperAdapterRightDish.
 */
public class AdapterRightDish extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on when creating and binding holders.
     */
    private static final int MENU_TYPE = 0;
    private static final int DISH_TYPE = 1;

    private Context mContext;
    private ArrayList<ModelDishMenu> mMenuList;
    private ModelShopCart mModelShopCart;
    private ShopCartInterface shopCartImp;

    public AdapterRightDish(Context mContext, ArrayList<ModelDishMenu> mMenuList, ModelShopCart mModelShopCart) {
        this.mContext = mContext;
        this.mMenuList = mMenuList;
        this.mModelShopCart = mModelShopCart;
    }

    public void setShopCartInterface(ShopCartInterface shopCartInterface) {
        this.shopCartImp = shopCartInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // start is the header position of the current menu; with menus of 2 and 3 dishes, the
        // headers sit at 0 and 3.
        int start = 0;
        for (ModelDishMenu menu : mMenuList) {
            if (position == start) {
                return MENU_TYPE;
            }
            start += menu.mModelDishList.size() + 1;
        }
        // Any position that is not a header counts as a dish, including positions past the end;
        // with no menus, every position ends here.
        return DISH_TYPE;
    }

    @Override
    public int getItemCount() {
        // One header per menu plus all dishes: menus of 2 and 3 dishes give 2 + 5 = 7 rows.
        int count = mMenuList.size();
        for (ModelDishMenu menu : mMenuList) {
            count += menu.mModelDishList.size();
        }
        return count;
    }

    /**
     * The menu a row belongs to, header rows included.
     */
    public ModelDishMenu getMenuOfMenuByPosition(int position) {
        for (ModelDishMenu menu : mMenuList) {
            // Offset 0 is the header and offsets 1 to size are dishes, so both map to their menu;
            // position 3 in the 2-and-3 example becomes 0 in the second menu.
            if (position >= 0 && position <= menu.mModelDishList.size()) {
                return menu;
            }
            position -= menu.mModelDishList.size() + 1;
        }
        // Null for a negative position or one past the last row.
        return null;
    }

    private ModelDish getDishByPosition(int position) {
        for (ModelDishMenu menu : mMenuList) {
            // Unlike the menu lookup, offset 0 is excluded, so a header position gives null;
            // position 5 in the example becomes 2 in the second menu and returns its dish at index
            // 1.
            if (position > 0 && position <= menu.mModelDishList.size()) {
                return menu.mModelDishList.get(position - 1);
            }
            position -= menu.mModelDishList.size() + 1;
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == MENU_TYPE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_right_menu, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_right_dish, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        if (getItemViewType(position) == MENU_TYPE) {
            ((TextView) itemView.findViewById(R.id.right_menu_tv)).setText(getMenuOfMenuByPosition(position).menuName);
            // Header rows carry their adapter position as text, as dish rows do below.
            itemView.findViewById(R.id.right_menu_item).setContentDescription(position + "");
            return;
        }
        // Reached only for dish rows, so any position below getItemCount finds a dish.
        final ModelDish modelDish = getDishByPosition(position);
        ((TextView) itemView.findViewById(R.id.imem_dish_tv_name)).setText(modelDish.name);
        ((TextView) itemView.findViewById(R.id.imem_dish_tv_price)).setText(modelDish.price);
        ((TextView) itemView.findViewById(R.id.imem_dish_tv_month_num)).setText("月销售" + modelDish.month_num + "份");
        ((TextView) itemView.findViewById(R.id.imem_dish_tv_praise_rate)).setText("好评率" + modelDish.praise_rate + "%");
        ImageUtil.displayDefault(mContext, modelDish.pic, (ImageView) itemView.findViewById(R.id.imem_dish_iv_pic));

        TextView oldPrice = itemView.findViewById(R.id.imem_dish_tv_old_price);
        // An old price that parses to 0 hides the field; both branches set visibility because a
        // recycled row keeps what the last bind set.
        if (NumberFormatHelper.tryParseDouble(modelDish.old_price) != 0) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText("\uffe5" + modelDish.old_price);
        } else {
            oldPrice.setVisibility(View.GONE);
        }

        View dishLayout = itemView.findViewById(R.id.right_dish_item);
        dishLayout.setContentDescription(position + "");

        // The cart lookup is keyed by the dish object; a dish missing from the map gives null,
        // which hides the count and the remove button.
        Integer count = mModelShopCart.getShoppingSingleMap().get(modelDish);
        View remove = itemView.findViewById(R.id.right_dish_remove);
        TextView account = itemView.findViewById(R.id.right_dish_account);
        int visibility = count != null && count > 0 ? View.VISIBLE : View.GONE;
        remove.setVisibility(visibility);
        account.setVisibility(visibility);
        account.setText(count + "");

        itemView.findViewById(R.id.right_dish_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is refreshed and the callback runs only when the cart accepts the dish.
                if (mModelShopCart.addShoppingSingle(modelDish)) {
                    // position is the value captured when this row was bound.
                    notifyItemChanged(position);
                    if (shopCartImp != null) {
                        shopCartImp.add(v, position, modelDish.id, modelDish.bid);
                    }
                }
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of the removal is not checked; the row is refreshed and the callback
                // runs on every tap.
                mModelShopCart.subShoppingSingle(modelDish);
                notifyItemChanged(position);
                if (shopCartImp != null) {
                    shopCartImp.remove(v, position, modelDish.id, modelDish.bid);
                }
            }
        });
        dishLayout.setOnClickListener(new View.OnClickListener() {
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
