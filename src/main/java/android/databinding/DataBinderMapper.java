/*
 * Resolves the two supermarket list-item layouts both ways: getLayoutId turns a root view tag into
 * a layout id, and getDataBinder turns that id into a binding wrapped around the view.
 */
package android.databinding;

import com.weltano.unite.service.platform.R;
import com.weltano.unite.service.platform.databinding.ItemSupermarketMainContentGoodsBinding;
import com.weltano.unite.service.platform.databinding.ItemSupermarketMainContentSupermarketBinding;

/**
 * Maps the app's binding layouts to their binding classes, as the data-binding compiler does.
 * DataBindingUtil.bind reads the root tag "layout/<name>_0" and asks getLayoutId for the layout.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_supermarket_main_content_goods:
                return new ItemSupermarketMainContentGoodsBinding(bindingComponent, view);
            case R.layout.item_supermarket_main_content_supermarket:
                return new ItemSupermarketMainContentSupermarketBinding(bindingComponent, view);
        }
        // Any other id, including the 0 that getLayoutId returns for an unknown tag, yields null,
        // so no binding is created for layouts not listed here.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            // A view without a tag maps to 0, the same result as an unrecognised tag.
            return 0;
        }
        switch (tag) {
            case "layout/item_supermarket_main_content_goods_0":
                return R.layout.item_supermarket_main_content_goods;
            case "layout/item_supermarket_main_content_supermarket_0":
                return R.layout.item_supermarket_main_content_supermarket;
        }
        return 0;
    }
}
