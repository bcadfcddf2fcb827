/*
 * Flattens bills grouped by date into one display list, putting a header entry that carries the
 * group's date ahead of that group's entries, each of which is copied field by field into a
 * BillScroll.
 */
package com.weltano.platform.member.manage;

import com.weltano.platform.member.manage.bean.Bill;

import java.util.ArrayList;
import java.util.List;

public class BillHepler {


    public static BillScroll createModel(Bill.ListModelX.ListModel model) {
        BillScroll billScroll = new BillScroll();
        billScroll.id = model.id;
        billScroll.type = model.type;
        billScroll.date = model.date;
        billScroll.price = model.price;
        billScroll.time = model.time;
        billScroll.color = model.color;
        return billScroll;
    }


    /**
     * The scroll argument is stored as isHeadMark; changeModel always passes true.
     */
    public static BillScroll createHeadModel(String date, boolean scroll) {
        BillScroll billScroll = new BillScroll();
        billScroll.headDate = date;
        billScroll.isHeadMark = scroll;
        return billScroll;
    }


    public static List<BillScroll> changeModel(List<Bill.ListModelX> mData) {

        List<BillScroll> billScrolls = null;

        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (mData == null || mData.size() == 0) {
            return billScrolls;
        }

        billScrolls = new ArrayList<>();

        // Example: two groups holding 2 and 1 entries give five items in order: header, row, row,
        // header, row.
        for (Bill.ListModelX listModelX : mData) {
            BillScroll headBillScroll = createHeadModel(listModelX.date, true); //头部
            billScrolls.add(headBillScroll);

            for (Bill.ListModelX.ListModel model : listModelX.list) {
                BillScroll billScroll = createModel(model);
                billScrolls.add(billScroll);
            }
        }
        return billScrolls;
    }
}
