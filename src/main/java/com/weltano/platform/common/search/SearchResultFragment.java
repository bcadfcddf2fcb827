/*
 * Shows a pull-to-refresh list of search results. The layout manager, row layout, item decoration,
 * row binder and refresh listener are supplied through chainable setters and are read only when
 * initRecyclerView runs, which onViewCreated does after binding the view. Results live in one list
 * that is handed to the adapter. addData and setData therefore work before and after the view
 * exists, and they notify the adapter only once it is built. module and type are stored for
 * callers and are not read here.
 */
package com.weltano.platform.common.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dortatix.library.adapter.SimpleRecyclerAdapter;
import com.dortatix.library.fragment.BaseAppFragment;
import com.dortatix.library.pull.PullToRefreshBase;
import com.dortatix.library.pull.PullToRefreshRecyclerView;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment<T> extends BaseAppFragment {

  @BindView(R.id.pull_to_refresh_result)
  PullToRefreshRecyclerView pullToRefreshRecyclerView;

  private Unbinder unbinder;

  private PullToRefreshBase.OnRefreshListener onRefreshListener;

  private RecyclerView recyclerView;

  private RecyclerView.LayoutManager manager;

  /**
   * The adapter is given this same instance, so it is changed in place and never replaced.
   */
  private List<T> data = new ArrayList<>();

  private SimpleRecyclerAdapter<T> adapter;

  private SimpleRecyclerAdapter.OnBindViewListener<T> onBindViewListener;

  private int module;

  private int type;

  private int itemResId;
  private RecyclerView.ItemDecoration itemDecoration;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_search_result, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // Pulling is enabled only at the end of the list.
    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    recyclerView = pullToRefreshRecyclerView.getRefreshableView();

    initRecyclerView();
  }

  public void initRecyclerView() {
    pullToRefreshRecyclerView.setOnRefreshListener(onRefreshListener);
    // With no manager set, RecyclerView lays out no rows.
    recyclerView.setLayoutManager(manager);
    if (itemDecoration != null)
      recyclerView.addItemDecoration(itemDecoration);

    // Rows use the layout id from setItemResId and are filled by the binder from
    // setOnBindViewListener.
    adapter = new SimpleRecyclerAdapter<>(itemResId);
    adapter.setOnBindViewListener(onBindViewListener);
    adapter.setDataList(data);
    recyclerView.setAdapter(adapter);
  }

  public SearchResultFragment setLayoutManager(RecyclerView.LayoutManager manager) {
    this.manager = manager;
    return this;
  }

  public SearchResultFragment setItemResId(int itemResId) {
    this.itemResId = itemResId;
    return this;
  }

  public SearchResultFragment setManager(RecyclerView.LayoutManager manager) {
    this.manager = manager;
    return this;
  }


  public SearchResultFragment addData(List<T> data) {
    // Appends to the current results, for example a further page; a null list makes addAll throw.
    this.data.addAll(data);
    if (adapter != null)
      adapter.notifyDataSetChanged();
    return this;
  }

  public SearchResultFragment setData(List<T> data) {
    // Clear-then-add keeps the list instance the adapter already holds.
    this.data.clear();
    this.data.addAll(data);
    if (adapter != null)
      adapter.notifyDataSetChanged();
    return this;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After unbinding, pullToRefreshRecyclerView is null, so onRefreshCompleted must not run until
    // the view is created again.
    unbinder.unbind();
  }

  public SearchResultFragment setOnBindViewListener(
      SimpleRecyclerAdapter.OnBindViewListener<T> onBindViewListener) {
    this.onBindViewListener = onBindViewListener;
    return this;
  }

  public SearchResultFragment setOnRefreshListener(
      PullToRefreshBase.OnRefreshListener onRefreshListener) {
    this.onRefreshListener = onRefreshListener;
    return this;
  }

  public void onRefreshCompleted() {
    // Completion is requested only while a refresh is in progress.
    if (pullToRefreshRecyclerView.isRefreshing())
      pullToRefreshRecyclerView.onRefreshComplete();
  }

  public int getModule() {
    return module;
  }

  public SearchResultFragment setModule(int module) {
    this.module = module;
    return this;
  }

  public int getType() {
    return type;
  }

  public SearchResultFragment setType(int type) {
    this.type = type;
    return this;
  }

  public SearchResultFragment setItemDecoration(
      RecyclerView.ItemDecoration itemDecoration) {
    this.itemDecoration = itemDecoration;
    return this;
  }
}
