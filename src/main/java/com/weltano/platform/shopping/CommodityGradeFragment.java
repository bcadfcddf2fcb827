/*
 * Lists the reviews of one goods item, filtered by a label picked from a tag row, and pages
 * through them. The arguments carry the goods id and the label list. onViewCreated sets up the
 * review list and sends a request with label 0, then setTagModel builds the tags, selects the
 * first and requests its label. getGoodsEvaluateList shares the labelId and page fields with the
 * tag click handler and loadMore: a tag click resets page to 1, and loadMore raises it.
 */
package com.weltano.platform.shopping;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppCompatFragment;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.widget.DiverItemDecoration;
import com.dortatix.library.widget.NoScrollRecyclerView;
import com.dortatix.library.widget.flowlayout.FlowLayout;
import com.dortatix.library.widget.flowlayout.TagAdapter;
import com.dortatix.library.widget.flowlayout.TagFlowLayout;
import com.weltano.platform.App;
import com.weltano.platform.shopping.bean.CommodityDetail;
import com.weltano.platform.shopping.bean.EvaluateList;
import com.weltano.unite.service.platform.R;

import java.io.Serializable;
import java.util.List;

public class CommodityGradeFragment extends BaseAppCompatFragment {

    Unbinder unbinder;
    public static final String GOODS_ID = "goods.id";
    public static final String GOODS_LABEL = "goods_label";

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.no_scroll_recycler)
    NoScrollRecyclerView mNoScrollRecycler;

    private SimpleRecyclerAdapter<EvaluateList.ListBean> mEvaluateAdapter;

    /**
     * The page sent with the next request; on success, 1 replaces the list and higher values
     * append.
     */
    int page = 1;
    /**
     * Stays 0 until a label is known, then is set from the first tag in setTagModel and again on
     * each tag click.
     */
    private int labelId = 0;

    /**
     * The list is cast to Serializable, so its runtime class must implement that interface, or
     * this throws ClassCastException.
     */
    public static CommodityGradeFragment newInstance(int goodsId,
                                                     List<CommodityDetail.LabelBean> beanList) {
        Bundle arguments = new Bundle();
        CommodityGradeFragment instance = new CommodityGradeFragment();
        arguments.putInt(GOODS_ID, goodsId);
        arguments.putSerializable(GOODS_LABEL, (Serializable) beanList);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commodity_grade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must bind before the two view fields below are used; unbinder is released in
        // onDestroyView.
        unbinder=ButterKnife.bind(this,view);

        mNoScrollRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mNoScrollRecycler.addItemDecoration(new DiverItemDecoration(ContextCompat.getColor(mActivity, com.dortatix.library.R.color.default_layout_color), 10));
        mNoScrollRecycler.setAdapter(
                mEvaluateAdapter = new SimpleRecyclerAdapter<EvaluateList.ListBean>(R.layout.item_commodity_grade)
                        .setOnBindViewListener(new SimpleRecyclerAdapter.OnBindViewListener<EvaluateList.ListBean>() {
                            @Override
                            public void onBindViewHolder(int position, EvaluateList.ListBean bean, View view) {
                                // A fresh holder is bound to the row view on every bind, and it
                                // also receives the row's position.
                                ViewHolder viewHolder = new ViewHolder(view, mActivity);
                                viewHolder.setModel(bean, position);
                            }
                        })
        );
        // This first request uses labelId 0. If labels are present, setTagModel sends a second one
        // for the first label's id, and the first one's reply is then dropped.
        getGoodsEvaluateList();
        // Casts back the list stored by newInstance; if it is null or empty, labelId stays 0.
        setTagModel((List<CommodityDetail.LabelBean>) getArguments().getSerializable(GOODS_LABEL));
    }

    /**
     * Advances page before requesting, so a successful non-empty reply is appended to the list
     * already shown.
     */
    public void loadMore() {
        page++;
        getGoodsEvaluateList();
    }

    /**
     * Holds one review row's views, bound through its ViewBinding class, and keeps the activity
     * for loading the avatar image.
     */
    static class ViewHolder {
        @BindView(R.id.iv_head_img)
        ImageView ivHeadImg;
        @BindView(R.id.tv_evaluate_nice_name)
        TextView tvEvaluateNiceName;
        @BindView(R.id.tv_evaluate_other)
        TextView tvEvaluateOther;
        @BindView(R.id.tv_evaluate_content)
        TextView tvEvaluateContent;

        private BaseAppCompatActivity mActivity;

        ViewHolder(View view, BaseAppCompatActivity mActivity) {
            this.mActivity = mActivity;
            ButterKnife.bind(this, view);
        }

        private void setModel(EvaluateList.ListBean model, int position){
            // Stores the row's position as a tag keyed by the image view's own id.
            ivHeadImg.setTag(R.id.iv_head_img, position);
            ImageUtil.displayCircle(mActivity, model.headImg, ivHeadImg);
            tvEvaluateNiceName.setText(model.nickname);
            tvEvaluateContent.setText(model.content);
            // Joins createTime and name with one space; for example, "A" and "B" give "A B".
            tvEvaluateOther.setText(new StringBuffer()
                    .append(model.createTime)
                    .append(" ")
                    .append(model.name)
                    .toString());
        }
    }

    private void getGoodsEvaluateList() {
        // A reply for a label that is no longer selected is dropped.
        final int requestedLabelId = labelId;
        // Sends the goods id from the arguments (0 if absent), a page size of 10, the current
        // label and the page.
        HttpUtil.startRetrofitCall(mActivity,
                App.getShoppingApiService().getGoodsEvaluateList(
                        getArguments().getInt(GOODS_ID, 0),
                        10,
                        labelId, page),
                new RxRetrofitCallback<EvaluateList>() {
                    @Override
                    public void onSuccess(EvaluateList model, Object cookie) {
                        if (requestedLabelId != labelId) {
                            return;
                        }
                        // An empty later page adds nothing and keeps what is shown; an empty first
                        // page empties the list.
                        if (model.list != null && (page == 1 || model.list.size() > 0)) {
                            if (page == 1) {
                                mEvaluateAdapter.setDataList(model.list);
                            } else {
                                mEvaluateAdapter.addDataList(model.list);
                            }
                            mEvaluateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        if (requestedLabelId != labelId) {
                            return;
                        }
                        // Checks page as it is when the reply arrives. Only a failed first page
                        // shows a toast and empties the list; a failed later page keeps the rows
                        // silently.
                        if (page == 1) {
                            ToastUtil.showShortToast(mActivity, message);
                            mEvaluateAdapter.getDataList().clear();
                            mEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void setTagModel(final List<CommodityDetail.LabelBean> labelList) {
        // A null or empty label list builds no tags, so the request with labelId 0 from
        // onViewCreated stays the only one.
        if (labelList != null && labelList.size() > 0) {
            TagAdapter<CommodityDetail.LabelBean> adapter =
                    new TagAdapter<CommodityDetail.LabelBean>(labelList) {

                        @Override
                        public View getView(FlowLayout parent, int position, CommodityDetail.LabelBean bean) {
                            TextView tvLabel = (TextView) View.inflate(mActivity,
                                    R.layout.item_shopping_goods_detail_evaluate_label, null);
                            tvLabel.setText(bean.title);
                            return tvLabel;
                        }
                    };
            mTagFlowLayout.setAdapter(adapter);
            // Marks tag 0 as selected, to match the labelId set from position 0 below.
            adapter.setSelectedList(new int[]{0});
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Takes the id of the clicked position; returning true reports the click as
                    // handled.
                    labelId = labelList.get(position).id;
                    // 切换标签后从第一页重新加载
                    page = 1;
                    getGoodsEvaluateList();
                    return true;
                }
            });
            // The second request, for the first label, still at page 1.
            labelId = labelList.get(0).id;
            getGoodsEvaluateList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through CommodityGradeFragment_ViewBinding.
        unbinder.unbind();
    }
}
