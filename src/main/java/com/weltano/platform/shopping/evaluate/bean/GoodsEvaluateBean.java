/*
 * Holds one goods item's title and icon, its list of labels and any earlier evaluation. The outer
 * class and GoodsBean and LabelBean offer getters only, with no setters or constructors, while
 * EvaluateBean exposes public fields.
 */
package com.weltano.platform.shopping.evaluate.bean;

import java.util.List;

/**
 * The goods, its labels and any earlier evaluation for the goods evaluation screen.
 */
public class GoodsEvaluateBean {
    private GoodsBean goods;
    private List<LabelBean> label;
    /**
     * null while the goods has not been evaluated.
     */
    private EvaluateBean goodsEvaluate;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public EvaluateBean getGoodsEvaluate() {
        return goodsEvaluate;
    }

    public static class GoodsBean {
        private String title;
        private String default_icon;

        public String getTitle() {
            return title;
        }

        public String getDefault_icon() {
            return default_icon;
        }
    }

    public static class LabelBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The fields are public and mutable, unlike the getter-only fields of the other classes here;
     * level is a float.
     */
    public static class EvaluateBean {
        public String content;
        public float level;
    }
}
