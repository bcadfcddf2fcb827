/*
 * Adds a Filter to SimpleRecyclerAdapter that removes the items a caller lists as JSON. The
 * constraint passed to filter() must be a JSON array. Each of its elements is read into the
 * runtime class of the current items, and any item equal to one of them is dropped. publishResults
 * installs the remaining list through setDataList.
 */
package com.weltano.platform.common;

import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FilterAdapter<T> extends SimpleRecyclerAdapter<T> implements Filterable{

    private CouponFilter mFilter;

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused after that.
        if (mFilter == null) {
            return mFilter = new CouponFilter();
        } else {
            return mFilter;
        }
    }

    private class CouponFilter extends Filter {

        private Type type = new TypeToken<List<T>>() {}.getType();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Gson gson = new Gson();
            JsonArray array = gson.fromJson(constraint.toString(), JsonArray.class);
            List<Object> coupons = null;
            Class<?> cls = null;

            FilterResults filter = new FilterResults();
            List<T> tmp = new ArrayList<>();
            for (T c : getDataList()) {
                // The array is parsed again only when an item's class differs from the previous
                // item's, so a list of one class parses it once.
                if (coupons == null || c.getClass() != cls) {
                    cls = c.getClass();
                    coupons = new ArrayList<>();
                    for (JsonElement e : array) {
                        coupons.add(gson.fromJson(e, cls));
                    }
                }
                // Matching uses the item class's equals. For Coupon, data holding coupons 1 and 2,
                // with a constraint listing coupon 1 of the same plat_type, keeps only coupon 2.
                if (!coupons.contains(c)) {
                    tmp.add(c);
                }
            }
            filter.count = tmp.size();
            filter.values = tmp;

            return filter;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<T> tmp = (List<T>) results.values;
            // An empty result is not installed, so when every item is filtered out, or the list
            // was empty, the adapter keeps its old data.
            if (results.count > 0 && tmp != null) {
                setDataList(tmp);
            }
        }
    }
}
