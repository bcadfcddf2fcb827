/*
 * Edits one delivery address, either a new one or an existing one passed in the launching intent,
 * and sends it to the server. onCreate picks the mode: with no Address in the intent the form
 * stays blank and addressId stays -1; otherwise the fields are filled and addressId takes the
 * address id. The location comes from SearchLocationFragment, which sets the coordinates and the
 * text of the city view. Submit checks the form, then calls add or update depending on addressId.
 * A three-level region list is also built from CityHelper and loaded into an options picker.
 */
package com.weltano.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ToastUtil;
import com.weltano.platform.App;
import com.weltano.platform.common.gaode.SearchLocationFragment;
import com.weltano.platform.main.GateHelper;
import com.weltano.unite.service.platform.R;

import java.util.ArrayList;
import java.util.List;

public class AddressNewUpdateActivity extends BaseAppCompatActivity {
    public static final int NEW_UPDATE_ADDRESS_REQUEST_CODE = 0x2;
    public static final String NEW_UPDATE_ADDRESS_DATA = "NEW_UPDATE_ADDRESS_DATA";

    @BindView(R.id.name_view)
    EditText mNameView;
    @BindView(R.id.phone_view)
    EditText mPhoneView;
    @BindView(R.id.select_city_view)
    TextView mSelectCityView;
    @BindView(R.id.address_view)
    EditText mAddressView;
    @BindView(R.id.select_default_view)
    CheckBox mSelectDefaultView;
    @BindView(R.id.address_et)
    EditText adressEt;

    /**
     * -1 marks a new address; any other value is the id sent with the update call.
     */
    private int addressId = -1;

    /**
     * Coordinates of the chosen location: address_x holds latitude and address_y longitude. They
     * are set by the location callback or copied from the edited address. Both being 0 counts as
     * no location at submit.
     */
    private double address_x, address_y;

    /**
     * Opens the editor for an existing address. The Address goes in as a parcelable extra under
     * KEY_DATA, which onCreate reads back.
     */
    public static void startIntent(Activity activity, Address address) {
        Intent intent = new Intent(activity, AddressNewUpdateActivity.class);
        intent.putExtra(KEY_DATA, address);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_new_update);
        ButterKnife.bind(this);
        setEnabledNavigation(true);
        Address address = getIntent().getParcelableExtra(KEY_DATA);
        if (address == null) {
            setCenterTitle("新增收货地址");
            isNew = true;
        } else {
            addressId = address.id;
            setCenterTitle("编辑收货地址");
        }
        // setModel does nothing for null, so a new address starts with empty fields and zero
        // coordinates. setCity runs before initOptionPicker so the region lists are already filled
        // when they are handed to the picker.
        setModel(address);
        setCity();
        initOptionPicker();
    }

    private void setModel(Address address) {
        if (address != null) {
            mNameView.setText(address.nickname);
            mPhoneView.setText(address.mobile);
            mSelectCityView.setText(address.city);
            // The street text goes into both adressEt and mAddressView, but only adressEt is read
            // on submit.
            adressEt.setText(address.district);
            mAddressView.setText(address.district);
            mSelectDefaultView.setChecked(address.isDefault == 1);
            address_x = address.address_x;
            address_y = address.address_y;
        }
    }

    private OptionsPickerView mOptionsPickerView;
    /**
     * The three lists run in parallel. Index i of the first is a top-level region name, index i of
     * the second holds that region's city names, and [i][j] of the third holds the areas of city
     * j.
     */
    private ArrayList<String> mOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> mOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items = new ArrayList<>();

    private void setCity() {
        List<City> cityList = CityHelper.getCityList(mActivity);
        for (City city : cityList) {
            ArrayList<String> secondLevel = new ArrayList<>();
            ArrayList<ArrayList<String>> threeLevel = new ArrayList<>();
            List<City.CityModel> cityModelList = city.city;
            for (City.CityModel cityModel : cityModelList) {
                secondLevel.add(cityModel.name);
                threeLevel.add(cityModel.area);
            }
            mOptions1Items.add(city.name);
            mOptions2Items.add(secondLevel);
            mOptions3Items.add(threeLevel);
        }
    }

    private void initOptionPicker() {
        //条件选择器初始化
        mOptionsPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            // Joins the three chosen names with no separator. Example: positions (1, 0, 2) give
            // mOptions1Items[1], then mOptions2Items[1][0], then mOptions3Items[1][0][2].
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mOptions1Items.get(options1)
                        + mOptions2Items.get(options1).get(option2)
                        + mOptions3Items.get(options1).get(option2).get(options3);
                mSelectCityView.setText(tx);
            }
        }).setTitleText("城市选择").setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        mOptionsPickerView.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
    }

    @OnClick(R.id.select_city_view)
    public void searchLocation() {
        SearchLocationFragment fragment = new SearchLocationFragment();
        fragment.setOnLocationSelectListener(new SearchLocationFragment.OnLocationSelectListener() {
            @Override
            public void onLocationSelect(double latitude, double longitude, String address, String adressInfo) {
                // A result counts only when both latitude and longitude are non-zero. Otherwise
                // the old coordinates stay, and the toast depends on isNew: a new address has no
                // position to fall back on, while an edited one keeps its saved position.
                if (latitude != 0 && longitude != 0) {
                    address_x = latitude;
                    address_y = longitude;
                    mSelectCityView.setText(address + adressInfo);
                } else if (isNew)
                    ToastUtil.showLongToast(mActivity, "定位失败，请检查定位是否打开！");
                else ToastUtil.showLongToast(mActivity, "定位失败，将采用原有位置信息！");
            }
        });
        fragment.show(getSupportFragmentManager(), android.R.id.content);
    }

    /**
     * The form passes only when name, phone, city text and street are all non-empty and at least
     * one coordinate is non-zero. Example: a new address typed in full but never located keeps
     * both coordinates at 0 and gets the fill-in toast.
     */
    @OnClick(R.id.submit_but)
    void onSubmitButClick() {
        String name = mNameView.getText().toString();
        String phone = mPhoneView.getText().toString();
        String city = mSelectCityView.getText().toString();
        String address = adressEt.getText().toString();
        int isDefault = mSelectDefaultView.isChecked() ? 1 : 0;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(city) &&
                !TextUtils.isEmpty(address) && (address_y != 0 || address_x != 0)) {
            if (addressId == -1)
                addAddress(GateHelper.getUserId(mActivity), name, phone, city, address, isDefault);
            else
                updateAddress(GateHelper.getUserId(mActivity), name, phone, city, address, isDefault, addressId);
        } else {
            ToastUtil.showShortToast(mActivity, "请填写完整");
        }
    }

    /**
     * On success returns RESULT_OK to a caller that started this screen for a result, then closes.
     */
    private void addAddress(String uid, String nickname, String mobile, String city, String district, int isDefault) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().addAddress(uid, nickname, mobile, city, district,
                address_x, address_y, isDefault), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * On success it only shows a toast and closes. No result is set, so a caller waiting for a
     * result gets the default canceled result.
     */
    private void updateAddress(String uid, String nickname, String mobile, String city, String district, int isDefault, int id) {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().updateAddress(uid, nickname, mobile, city,
                district, address_x, address_y, isDefault, id), new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                ToastUtil.showShortToast(mActivity, "修改成功");
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    /**
     * Set only in onCreate when no Address was passed, and read by the location callback to choose
     * its failure message.
     */
    boolean isNew = false;
}
