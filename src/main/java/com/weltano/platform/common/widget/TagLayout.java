/*
 * Lays out CheckBox tags from a TagAdapter one after another, wrapping them into rows when the
 * width is exact. Depending on the mode, their check changes become clicks, single selection or
 * multi-selection. Measuring computes each child's bounds and stores them in a ViewPosition tag,
 * and onLayout places children from those tags, so layout depends on a measure pass over the
 * current children. setAdapter and notifyDataSetChanged rebuild all children and apply
 * defaultSelect by mode, so set the mode and default selection first.
 */
package com.weltano.platform.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagLayout extends FrameLayout {

  /**
   * Whole-layout size, reset and recomputed on every onMeasure pass.
   */
  private int width,height;
  /**
   * Child count captured in onMeasure and reused by the measuring helpers and by onLayout.
   */
  private int count;
  private LayoutInflater inflater;
  private TagAdapter adapter;

  public enum Type {
    RADIO,CHECK,BUTTON
  }

  /**
   * BUTTON unless setType or the tagType attribute chooses another mode.
   */
  private Type type = Type.BUTTON;

  public interface OnTagLongClickListener {
    void onTagLongClick(int position,View checkBox);
  }

  public interface OnSelectListener {
    void onSelect(int position,View checkBox);
  }

  public interface OnTagClickListener{
    void onTagClick(int position,View checkBox);
  }

  public interface OnCheckedStateChangedListener{
    void onCheckStateChanged(TagsCheckedInfo tagsCheckedInfo);
  }

  private OnTagLongClickListener longClickListener;
  private OnSelectListener onSelectListener;
  private OnTagClickListener onTagClickListener;
  private OnCheckedStateChangedListener onCheckedStateChangedListener;

  /**
   * Indices checked when children are built: every listed index in CHECK mode, only the first
   * entry in RADIO mode, none in BUTTON mode.
   */
  private Integer[] defaultSelect = {0};

  private OnLongClickListener viewLongClick = new OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      // Returns true only when a listener handled the press; otherwise the CheckBox keeps its
      // default long-click handling.
      if(longClickListener!=null){
        longClickListener.onTagLongClick(((ViewPosition)v.getTag()).position,v);
        return true;
      }
      return false;
    }
  };

  public interface TagAdapter {

    int getCount();

    /**
     * Must return a CheckBox; addItems turns a ClassCastException thrown here into an
     * IllegalStateException.
     */
    CheckBox getView(LayoutInflater inflater,int position, ViewGroup parent);

  }

  /**
   * Snapshot for CHECK mode: every checked box, their indices, and the index of the box that just
   * changed.
   */
  public static class TagsCheckedInfo{

    public List<CheckBox> views;
    //选中的位置 list
    public List<Integer> position;
    //最后点击的view 位置
    public int lastCheckPosition;

    public TagsCheckedInfo(List<CheckBox> views,List<Integer> position, int lastCheckPosition) {
      this.views = views;
      this.position = position;
      this.lastCheckPosition = lastCheckPosition;
    }

    @Override public String toString() {
      return "TagsCheckedInfo{" +
          "position=" + position +
          ", lastCheckPosition=" + lastCheckPosition +
          '}';
    }
  }

  /**
   * Shared by every tag. In BUTTON mode each toggle, on or off, is reported as a click.
   */
  private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      ViewPosition viewPosition = (ViewPosition) buttonView.getTag();
      switch (type){
        case RADIO:
          // processRadio acts only when a box becomes checked. The unchecks it causes re-enter
          // this listener with isChecked false, so onSelect fires only for the chosen tag.
          processRadio(isChecked,buttonView);
          if(isChecked)
            if(onSelectListener!=null) onSelectListener.onSelect(viewPosition.position,buttonView);
          break;
        case CHECK:
          // The full checked set is rebuilt after each toggle: with children 0 and 2 checked and 2
          // just tapped, position is [0, 2] and lastCheckPosition is 2.
          TagsCheckedInfo tagsCheckedInfo = processCheckType(buttonView);
          if(onCheckedStateChangedListener!=null){
            onCheckedStateChangedListener.onCheckStateChanged(tagsCheckedInfo);
          }
          break;
        case BUTTON:
          if(onTagClickListener!=null){
            onTagClickListener.onTagClick(viewPosition.position,buttonView);
          }
          break;
      }
    }
  };

  private TagsCheckedInfo processCheckType(CompoundButton buttonView){
    List<CheckBox> checkBoxList = new ArrayList<>();
    List<Integer> position = new ArrayList<>();
    // The cast holds while children come only from addItems.
    for (int i = 0; i < getChildCount(); i++) {
      CheckBox child = (CheckBox) getChildAt(i);
      if(child.isChecked()){
        checkBoxList.add(child);
        position.add(((ViewPosition)child.getTag()).position);
      }
    }
    return new TagsCheckedInfo(checkBoxList,position,((ViewPosition)buttonView.getTag()).position);
  }

  /**
   * In CHECK mode each given index is checked; in the other modes only position[0] is used, so at
   * least one index is required. An index with no child gives null from getChildAt and then a
   * NullPointerException.
   */
  public void select(Integer... position){
    if(type == Type.CHECK){
      for (int i = 0; i < position.length; i++) {
        ((CompoundButton) getChildAt(position[i])).setChecked(true);
      }
    }else {
      ((CompoundButton) getChildAt(position[0])).setChecked(true);
    }
  }

  /**
   * Unchecks every other box and leaves the chosen one unclickable, so tapping it again cannot
   * clear the only selection.
   */
  private void processRadio(boolean isChecked,CompoundButton buttonView) {
    if(isChecked){
      for (int i = 0; i < getChildCount(); i++) {
        CheckBox child = (CheckBox) getChildAt(i);
        if(child != buttonView){
          child.setChecked(false);
          child.setClickable(true);
        }else{
          child.setClickable(true);
          child.setClickable(false);
        }
      }
    }
  }

  /**
   * Applies to later toggles; default selection by mode is applied only when children are rebuilt.
   */
  public void setType(Type type){
    this.type = type;
  }

  public TagLayout(Context context) {
    super(context);
    initParams();
  }

  public TagLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TagLayout);
    // Maps tagType 0, 1 and 2 to BUTTON, RADIO and CHECK; any other value leaves BUTTON.
    int type = typedArray.getInt(R.styleable.TagLayout_tagType,0);
    switch (type){
      case 0:
        this.type = Type.BUTTON;
        break;
      case 1:
        this.type = Type.RADIO;
        break;
      case 2:
        this.type = Type.CHECK;
        break;
    }
    typedArray.recycle();
    initParams();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    width = 0;
    height = 0;

    int widMode = MeasureSpec.getMode(widthMeasureSpec);
    int widSize = MeasureSpec.getSize(widthMeasureSpec);
    int heiMode = MeasureSpec.getMode(heightMeasureSpec);
    int heiSize = MeasureSpec.getSize(heightMeasureSpec);
    // Children are measured first so the helpers below can read their measured sizes.
    measureChildren(widthMeasureSpec,heightMeasureSpec);
    count = getChildCount();

    // An exact width is used as given and tags wrap into rows; otherwise all tags share one row,
    // and width is their summed widths plus side margins.
    if(widMode==MeasureSpec.EXACTLY){
      width = widSize;
    }else{
      measureWidthOnWidModeNotExactly();
    }

    // With an exact width, the wrapping pass still runs because it writes the child bounds
    // onLayout needs; the reported height is then the given one.
    if(heiMode == MeasureSpec.EXACTLY){
      if(widMode == MeasureSpec.EXACTLY) measureHeightOnWidModeExactly();
      height = heiSize;
    }else{
      if(widMode != MeasureSpec.EXACTLY){
        measureHeightOnWidModeNotExactly();
      }else{
        measureHeightOnWidModeExactly();
      }
    }

    setMeasuredDimension(width,height);
  }

  private void measureWidthOnWidModeNotExactly() {
    // width ： 测量总宽度
    //当前行左边坐标
    int lineLeft = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      MarginLayoutParams marginParam = null;
      int leftMargin = 0;
      int rightMargin = 0;
      int topMargin = 0;
      int bottomMargin = 0;
      // Layout params that are not MarginLayoutParams leave all margins at zero.
      try{
        marginParam = (MarginLayoutParams) child.getLayoutParams();
      }catch(ClassCastException e){}
      if(marginParam!=null){
        leftMargin = marginParam.leftMargin;
        rightMargin = marginParam.rightMargin;
        topMargin = marginParam.topMargin;
        bottomMargin = marginParam.bottomMargin;
      }
      // Each child starts where the previous right margin ended: two 100px children with 10px side
      // margins get left edges of 10 and 130, and width 240.
      int left = lineLeft + leftMargin;
      int top = 0 + topMargin;
      int right = lineLeft + leftMargin + child.getMeasuredWidth() + rightMargin;
      int bottom = 0 + child.getMeasuredHeight() + topMargin + bottomMargin;
      lineLeft += child.getMeasuredWidth() + leftMargin + rightMargin;
      ViewPosition viewPosition = new ViewPosition(left, top, right, bottom,i);
      //把child的位置放进去
      child.setTag(viewPosition);
      width += child.getMeasuredWidth() + leftMargin +rightMargin;
    }
  }

  private void measureHeightOnWidModeNotExactly() {
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      MarginLayoutParams marginParam = null;
      int topMargin = 0;
      int bottomMargin = 0;
      try{
        marginParam = (MarginLayoutParams) child.getLayoutParams();
      }catch(ClassCastException e){}
      if(marginParam!=null){
        topMargin = marginParam.topMargin;
        bottomMargin = marginParam.bottomMargin;
      }
      int childHei = child.getMeasuredHeight() + topMargin + bottomMargin;
      // Height ends as the tallest child including its vertical margins.
      if(height>childHei) childHei = height;
      height = childHei;
    }
  }

  //如果两个方向都是non-exactly 直接使用上面的逻辑
  private void measureHeightOnWidModeExactly() {
    // A child moves to a new row when lineLeft plus its margins and width reaches or passes width.
    // lineMaxHeight is a running maximum over all children so far and is not reset per row.
    int lineLeft = 0;
    int lineTop = 0;
    int lineMaxHeight = 0;
    int totalHeight = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      MarginLayoutParams marginParam = null;
      int leftMargin = 0;
      int rightMargin = 0;
      int topMargin = 0;
      int bottomMargin = 0;
      try{
        marginParam = (MarginLayoutParams) child.getLayoutParams();
      }catch(ClassCastException e){}
      if(marginParam!=null){
        leftMargin = marginParam.leftMargin;
        topMargin = marginParam.topMargin;
        rightMargin = marginParam.rightMargin;
        bottomMargin = marginParam.bottomMargin;
      }
      // The last child also enters this block so height can be set, even when it fits on the
      // current row.
      if((lineLeft + leftMargin + child.getMeasuredWidth() + rightMargin)>=width || i==count-1){//换行
        if((lineLeft + leftMargin + child.getMeasuredWidth() + rightMargin)>=width){ //当前行放不下时，累加总高度,同时调整当前行的起点,当前行的top 也为总高度
          totalHeight += lineMaxHeight;
          lineLeft = 0;
          lineTop += lineMaxHeight;
        }
        if(i==count-1){ //最后一个view
          // Width 300 with three 100x40 children and no margins: the third reaches 300 exactly, so
          // it wraps to top 40, totalHeight becomes 40, lineLeft is 0, and height is 40 + 40 = 80.
          height = totalHeight + Math.max(child.getMeasuredHeight() + topMargin + bottomMargin, lineLeft == 0 ? 0 : lineMaxHeight);
        }
      }
      if(lineMaxHeight <= child.getMeasuredHeight() + topMargin + bottomMargin){
        lineMaxHeight = child.getMeasuredHeight() + topMargin + bottomMargin;
      }
      int left = lineLeft + leftMargin;
      int top = lineTop + topMargin;
      int right = lineLeft + leftMargin + child.getMeasuredWidth() + rightMargin;
      int bottom = lineTop + topMargin + child.getMeasuredHeight();
      lineLeft += child.getMeasuredWidth() + leftMargin + rightMargin;
      ViewPosition viewPosition = new ViewPosition(left, top, right, bottom,i);
      //把child的位置放进去
      child.setTag(viewPosition);
    }
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Places each child at the bounds stored in its tag while measuring, replacing the placement
    // made by super.onLayout.
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      ViewPosition viewPosition = (ViewPosition) child.getTag();
      child.layout(viewPosition.l,viewPosition.t,viewPosition.r,viewPosition.b);
    }
  }

  private void initParams(){
    inflater = LayoutInflater.from(getContext());
  }

  public void setAdapter(TagAdapter adapter){
    this.adapter = adapter;
    addItems();
  }

  private void addItems() {
    // Rebuilds from scratch, so check states on old children are lost. setChecked below runs after
    // the listener is attached, so default selections also reach the listeners.
    removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      CheckBox view;
      try {
        view = adapter.getView(inflater,i, this);
      }catch(ClassCastException e){
        throw new IllegalStateException("tag模板根节点必须是CheckBox!");
      }
      view.setOnCheckedChangeListener(listener);
      view.setOnLongClickListener(viewLongClick);
      // Placeholder bounds so listeners and select can read the index before the first measure.
      view.setTag(new ViewPosition(0, 0, 0, 0, i));
      addView(view);
      if(type==Type.CHECK){
        // Arrays.asList lets contains match boxed indices: defaultSelect {0, 2} checks the first
        // and third tags.
        if(Arrays.asList(defaultSelect).contains(i)){
          view.setChecked(true);
        }
      }else if(type==Type.RADIO){
        // Makes the default box unclickable, the same rule processRadio keeps for the chosen tag;
        // defaultSelect must have at least one entry here.
        if(defaultSelect[0]==i){
          view.setChecked(true);
          view.setClickable(false);
        }
      }
    }
  }

  public List<Integer> getCheckedTagPosition(){
    List<Integer> data = new ArrayList<>();
    // BUTTON mode always returns an empty list, even if taps left some tags checked.
    if(type != Type.BUTTON){
      for (int i = 0; i < getChildCount(); i++) {
        if(((CheckBox)getChildAt(i)).isChecked()){
          data.add(i);
        }
      }
    }
    return data;
  }

  public void setOnTagLongClickListener(OnTagLongClickListener longClickListener){
    this.longClickListener = longClickListener;
  }

  public void notifyDataSetChanged(){
    // Re-reads the adapter and recreates every child, so setAdapter must have run first.
    addItems();
  }

  public void setOnSelectListener(OnSelectListener onSelectListener){
    this.onSelectListener = onSelectListener;
  }

  public void setOnTagClickListener(OnTagClickListener onTagClickListener){
    this.onTagClickListener = onTagClickListener;
  }

  /**
   * Read only when children are next built by setAdapter or notifyDataSetChanged.
   */
  public void setDefaultSelect(Integer... position){
    this.defaultSelect = position;
  }

  public void setOnCheckedStateChangedListener(
      OnCheckedStateChangedListener onCheckedStateChangedListener) {
    this.onCheckedStateChangedListener = onCheckedStateChangedListener;
  }
}
