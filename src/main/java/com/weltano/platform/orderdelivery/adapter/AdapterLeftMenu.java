/*
 * Shows one text row for each entry of the menu list given to the constructor. The row at
 * mSelectedNum is white with theme-coloured text, and the others are light gray with black text. A
 * tap moves the selection to that row, redraws all rows, then calls every registered listener with
 * the row's position and menu. The list is kept by reference, so it is read as it stands each time
 * a row is counted or bound.
 */
package com.weltano.platform.orderdelivery.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltano.platform.orderdelivery.bean.ModelDishMenu;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧菜单: one row per menu; the selected row is highlighted, and a tap selects it and tells
 * the listeners.
 */
public class AdapterLeftMenu extends RecyclerView.Adapter<AdapterLeftMenu.MenuViewHolder> {

    private Context mContext;
    private ArrayList<ModelDishMenu> mMenuList;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * selection is made.
     */
    private int mSelectedNum;
    /**
     * Listeners run in the order added; one added twice is called twice, and none are ever
     * removed.
     */
    private List<onItemSelectedListener> mSelectedListenerList = new ArrayList<>();

    public interface onItemSelectedListener {
        void onLeftItemSelected(int position, ModelDishMenu menu);
    }

    public AdapterLeftMenu(Context mContext, ArrayList<ModelDishMenu> mMenuList) {
        this.mContext = mContext;
        this.mMenuList = mMenuList;
    }

    public void addItemSelectedListener(onItemSelectedListener listener) {
        mSelectedListenerList.add(listener);
    }

    public void setSelectedNum(int selectedNum) {
        // Out-of-range values, which include every value when the list is empty, are ignored and
        // leave the selection unchanged.
        if (selectedNum >= 0 && selectedNum < mMenuList.size()) {
            mSelectedNum = selectedNum;
            // Redraws every row because both the old and the new highlighted row change colour.
            notifyDataSetChanged();
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        final ModelDishMenu menu = mMenuList.get(position);
        holder.menuName.setText(menu.menuName);
        boolean selected = position == mSelectedNum;
        holder.menuName.setBackgroundColor(ContextCompat.getColor(mContext, selected ? android.R.color.white : R.color.lighter_gray));
        holder.menuName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.theme_color : android.R.color.black));
        holder.menuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound; the selection changes
                // first, then the listeners are told in the order added.
                setSelectedNum(position);
                for (onItemSelectedListener listener : mSelectedListenerList) {
                    listener.onLeftItemSelected(position, menu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuList.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView menuName;

        MenuViewHolder(View itemView) {
            super(itemView);
            menuName = (TextView) itemView.findViewById(R.id.left_menu_tv);
        }
    }
}
