// Stand-in for com.bigkoo.pickerview.OptionsPickerView of Android-PickerView (com.bigkoo.pickerview), which is not served here: only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A three-level options picker built through
 * its Builder and given its options by setPicker. The app builds it but never shows it, so it only
 * holds what it is given; the look settings change nothing.
 */
public class OptionsPickerView<T> {
    private final Builder mBuilder;
    private List<T> mOptions1;
    private List<? extends List<T>> mOptions2;
    private List<? extends List<? extends List<T>>> mOptions3;

    private OptionsPickerView(Builder builder) {
        this.mBuilder = builder;
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3) {
        this.mOptions1 = options1;
        this.mOptions2 = options2;
        this.mOptions3 = options3;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitle;
        private int mOption1;
        private int mOption2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.mContext = context;
            this.mListener = listener;
        }

        public Builder setTitleText(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.mOption1 = option1;
            this.mOption2 = option2;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
