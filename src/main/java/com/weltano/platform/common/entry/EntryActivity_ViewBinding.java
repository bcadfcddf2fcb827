/*
 * Wires the views of the merchant entry screen into fields of an EntryActivity and routes clicks
 * on eight of them to its single onViewClick. The constructor finds each view by id in source and
 * casts it to the field's type. For each clickable view, it keeps the view in a private field and
 * sets a debounced listener on it. unbind reverses all of this: it clears every target field,
 * detaches each listener and drops the target, so it works only once.
 */
package com.weltano.platform.common.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.weltano.platform.common.entry.view.Item;
import com.weltano.platform.common.entry.view.MapContainer;
import com.weltano.platform.common.widget.TagLayout;
import com.weltano.unite.service.platform.R;

/**
 * Binds the merchant entry form of EntryActivity. The commit button, the ID card pictures, the
 * address items, the licence picture and the protocol link all call onViewClick.
 */
public class EntryActivity_ViewBinding<T extends EntryActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These view fields keep each clickable view so unbind can remove its listener after the
     * target's fields are cleared; for btCommit and protocol, which have no target field, they are
     * the only references held.
     */
    private View viewIvDownload;

    private View viewIvIdCardFace;

    private View viewIvIdCardBack;

    private View viewItemCompanyAddress;

    private View viewItemCompanyDetailAddress;

    private View viewIv;

    private View viewBtCommit;

    private View viewProtocol;

    /**
     * Looks up views and sets listeners, so it must run on the UI thread, as the annotation marks.
     */
    @UiThread
    public EntryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: found first, then cast into the target field, then
        // stored and given a listener.
        View view;
        // Throws if a view is missing from source or has another type.
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagLayout'", TagLayout.class);
        target.wrapper = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'wrapper'", FrameLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        // The description string only shows up in the exception message if the view is missing or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClick'");
        // findRequiredView does not check the type; castView checks the found view against
        // ImageView before assigning it.
        target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        viewIvDownload = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // released, so a quick double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight views share this one method, so it has to tell them apart by the view
                // passed in, for example by its id.
                target.onViewClick(p0);
            }
        });
        // These three rows are bound as fields but get no click handling.
        target.itemStoreName = Utils.findRequiredViewAsType(source, R.id.item_store_name, "field 'itemStoreName'", Item.class);
        target.itemPersonName = Utils.findRequiredViewAsType(source, R.id.item_person_name, "field 'itemPersonName'", Item.class);
        target.itemTel = Utils.findRequiredViewAsType(source, R.id.item_tel, "field 'itemTel'", Item.class);
        // The front and back ID card images get separate listeners that both call the same method.
        view = Utils.findRequiredView(source, R.id.iv_id_card_face, "field 'ivFace' and method 'onViewClick'");
        target.ivFace = Utils.castView(view, R.id.iv_id_card_face, "field 'ivFace'", ImageView.class);
        viewIvIdCardFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivBack' and method 'onViewClick'");
        target.ivBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivBack'", ImageView.class);
        viewIvIdCardBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Both address items open through onViewClick; the same binding pattern repeats for each.
        view = Utils.findRequiredView(source, R.id.item_company_address, "field 'itemCompanyAddress' and method 'onViewClick'");
        target.itemCompanyAddress = Utils.castView(view, R.id.item_company_address, "field 'itemCompanyAddress'", Item.class);
        viewItemCompanyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_company_detail_address, "field 'itemCompanyDetailAddress' and method 'onViewClick'");
        target.itemCompanyDetailAddress = Utils.castView(view, R.id.item_company_detail_address, "field 'itemCompanyDetailAddress'", Item.class);
        viewItemCompanyDetailAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The view with id iv goes into the field yyzz, so the id and field names differ.
        view = Utils.findRequiredView(source, R.id.iv, "field 'yyzz' and method 'onViewClick'");
        target.yyzz = Utils.castView(view, R.id.iv, "field 'yyzz'", ImageView.class);
        viewIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
        // The view with id cb goes into the field niminggo.
        target.niminggo = Utils.findRequiredViewAsType(source, R.id.cb, "field 'niminggo'", CheckBox.class);
        // Bound for clicks only: no target field holds this button, so viewBtCommit is the only
        // reference kept here.
        view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClick'");
        viewBtCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Also click-only, like the commit button: viewProtocol is its only reference here.
        view = Utils.findRequiredView(source, R.id.protocol, "method 'onViewClick'");
        viewProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local first, so the check and the clearing below act on one
        // reference.
        T target = this.target;
        // A second unbind throws, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields lets it release these views after unbind.
        target.tagLayout = null;
        target.wrapper = null;
        target.rl = null;
        target.mapView = null;
        target.scrollView = null;
        target.ivDownload = null;
        target.itemStoreName = null;
        target.itemPersonName = null;
        target.itemTel = null;
        target.ivFace = null;
        target.ivBack = null;
        target.itemCompanyAddress = null;
        target.itemCompanyDetailAddress = null;
        target.yyzz = null;
        target.mapContainer = null;
        target.niminggo = null;

        // Detaching the listeners drops the views' hold on the target.
        viewIvDownload.setOnClickListener(null);
        // Each listener is removed before its field is nulled, because afterwards the view is no
        // longer reachable from here.
        viewIvDownload = null;
        viewIvIdCardFace.setOnClickListener(null);
        viewIvIdCardFace = null;
        viewIvIdCardBack.setOnClickListener(null);
        viewIvIdCardBack = null;
        viewItemCompanyAddress.setOnClickListener(null);
        viewItemCompanyAddress = null;
        viewItemCompanyDetailAddress.setOnClickListener(null);
        viewItemCompanyDetailAddress = null;
        viewIv.setOnClickListener(null);
        viewIv = null;
        viewBtCommit.setOnClickListener(null);
        viewBtCommit = null;
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;

        this.target = null;
    }
}
