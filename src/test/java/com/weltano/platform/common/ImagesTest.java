/*
 * Tests a goods picture opening a full-screen image view, and a rating screen's photo grid of
 * picking, replacing, removing and uploading. Each test resets the local backend and logs in
 * before it starts. Photo picks answer Android's GET_CONTENT request with small PNG files written
 * to the cache directory. The grid's state is read from its laid-out children: the add tile has no
 * remove corner, and each photo tile has one. The tall screen qualifier lets up to eight tiles be
 * laid out, so getChildCount and removable see every tile.
 */
package com.weltano.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weltano.platform.shopping.CommodityActivity;
import com.weltano.platform.shopping.evaluate.StoreEvaluateActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import backend.Start;

import static backend.Start.click;
import static backend.Start.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 70-71: a full-screen image; picking photos (add, replace, remove) and uploading them with a rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ImagesTest {
    /**
     * The backend is reset in setUp, so the upload and evaluation counts below start from empty
     * tables.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
        Start.logIn("1");
    }

    /** Waits until the large image view has its picture, or a few seconds have passed. */
    private static SubsamplingScaleImageView image(LargeImageActivity a) {
        SubsamplingScaleImageView v = a.findViewById(R.id.image_view);
        // The wait is bounded at 20 passes and returns the view either way, so callers assert on
        // hasImage themselves.
        for (int i = 0; i < 20 && !v.hasImage(); i++) {
            Start.settle(a);
        }
        return v;
    }

    @Test
    public void job70_aGoodsPictureOpensFullScreen() {
        CommodityActivity goods = open(new Intent().putExtra(CommodityActivity.GOODS_ID, 2), CommodityActivity.class);
        // A tap on the pager's first page starts the large-image screen with that picture's
        // address.
        click(goods, ((ViewPager) goods.findViewById(R.id.shop_icon_view_pager)).getChildAt(0));
        Intent i = shadowOf(goods).getNextStartedActivity();
        assertEquals(backend.url() + "/img/g2.png", i.getStringExtra("imageUrl"));
        LargeImageActivity a = open(i, LargeImageActivity.class);
        assertEquals("查看图片", a.getToolbarTitleView().getText().toString());
        SubsamplingScaleImageView v = image(a);
        assertTrue(v.hasImage());
        // 48 is the source width of the image that the backend serves for goods 2.
        assertEquals(48, v.getSWidth());
    }

    @Test
    public void withoutAnImageAddressTheScreenStaysEmpty() {
        // No imageUrl extra is passed, so nothing is loaded and the screen stays open.
        LargeImageActivity a = open(new Intent(), LargeImageActivity.class);
        assertFalse(image(a).hasImage());
        assertFalse(a.isFinishing());
    }

    private File photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4x4 PNG is enough to count as a picked photo and be uploaded.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the grid's tile and answers Android's picker with the photo (null: the user backs out). */
    private void pick(Activity a, RecyclerView grid, int tile, File photo) {
        click(a, grid.getChildAt(tile).findViewById(R.id.iv));
        // Each tap must start a GET_CONTENT request for images; receiveResult is then matched to
        // that intent.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A null photo sends RESULT_CANCELED with no data, which is how backing out of the picker
        // is modelled.
        shadowOf(a).receiveResult(picker, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        Start.settle(a);
    }

    private static int removable(RecyclerView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only tiles whose remove corner is visible are counted, so the add tile is left out.
            n += grid.getChildAt(i).findViewById(R.id.iv_remove).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void job71_pickPhotosForARatingAndUploadThem() throws IOException {
        StoreEvaluateActivity s = open(new Intent(RuntimeEnvironment.getApplication(), StoreEvaluateActivity.class).putExtra("ORDER_ID", 4), StoreEvaluateActivity.class);
        RecyclerView grid = s.findViewById(R.id.grid_upload_img);
        // An empty grid shows just the add tile.
        assertEquals(1, grid.getChildCount());
        assertEquals(0, removable(grid));
        pick(s, grid, 0, photo("a"));
        pick(s, grid, 0, photo("b"));
        // Picks made from tile 0 keep the add tile first, so after two photos the grid holds one
        // add tile and two photo tiles.
        assertEquals(3, grid.getChildCount());
        assertEquals(2, removable(grid));
        // Backing out of the picker adds nothing; tapping a photo replaces it; its corner removes it.
        pick(s, grid, 0, null);
        // Picking from tile 2, a photo tile, replaces that photo, so the grid stays at three
        // tiles.
        pick(s, grid, 2, photo("c"));
        assertEquals(3, grid.getChildCount());
        click(s, grid.getChildAt(1).findViewById(R.id.iv_remove));
        pick(s, grid, 0, photo("d"));
        // Removing one photo and adding one more leaves two photos plus the add tile.
        assertEquals(3, grid.getChildCount());

        for (int bar : new int[]{R.id.goods_level, R.id.store_level, R.id.logistics_level, R.id.distribution_level}) {
            ((RatingBar) s.findViewById(bar)).setRating(5);
        }
        ((EditText) s.findViewById(R.id.content)).setText("包装很好");
        click(s, s.findViewById(R.id.bt_commit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Two photos remain, so two uploads are stored, numbered from 1.
        assertEquals(2, backend.table("uploads").size());
        assertTrue(backend.files.get("img/upload1.png").length > 0);
        // The evaluation stores the uploaded paths comma-joined, in upload order.
        assertEquals("/img/upload1.png,/img/upload2.png", backend.find("evaluations", "order_id", "4").get("pics").getAsString());
    }

    @Test
    public void atMostEightPhotosAndRemovingOneBringsTheAddTileBack() throws IOException {
        StoreEvaluateActivity s = open(new Intent(RuntimeEnvironment.getApplication(), StoreEvaluateActivity.class).putExtra("ORDER_ID", 4), StoreEvaluateActivity.class);
        RecyclerView grid = s.findViewById(R.id.grid_upload_img);
        for (int i = 0; i < 8; i++) {
            pick(s, grid, 0, photo("p" + i));
        }
        // With eight photos the add tile is gone, so all eight tiles are photos.
        assertEquals(8, grid.getChildCount());
        assertEquals(8, removable(grid));
        click(s, grid.getChildAt(0).findViewById(R.id.iv_remove));
        assertEquals(8, grid.getChildCount());
        // Removing one photo brings the add tile back, so the grid again has eight tiles, seven of
        // them photos.
        assertEquals(7, removable(grid));
    }
}
