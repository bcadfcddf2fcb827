/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and calls query, which
 * fetches the profile for the stored user id. setModel fills the rows and keeps the model in
 * mUserInfo, the shared state that every edit handler writes into. The birthday, gender and avatar
 * pickers update both the row and mUserInfo, and each does nothing until the profile has loaded.
 * Submit copies the nickname, uploads a newly picked avatar if there is one, and only then sends
 * the update request; the phone and address rows open other screens instead.
 */
package com.weltano.platform.member.manage;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.dortatix.library.activity.BaseAppCompatActivity;
import com.dortatix.library.helper.ImageSelectHelper;
import com.dortatix.library.network.retrofit.RxRetrofitCallback;
import com.dortatix.library.utils.HttpUtil;
import com.dortatix.library.utils.ImageUtil;
import com.dortatix.library.utils.ToastUtil;
import com.dortatix.library.utils.Utils;
import com.dortatix.library.widget.CircleImageView;
import com.dortatix.library.widget.TextEditItemView;
import com.weltano.platform.App;
import com.weltano.platform.common.AddressListActivity;
import com.weltano.platform.common.UploadImageBean;
import com.weltano.platform.common.UploadImageUtil;
import com.weltano.platform.main.GateHelper;
import com.weltano.platform.member.system.AccountSafeActivity;
import com.weltano.unite.service.platform.R;

import java.util.Calendar;
import java.util.List;

public class UserInfoActivity extends BaseAppCompatActivity {

    @BindView(R.id.header_view)
    CircleImageView mHeaderView;

    @BindView(R.id.nick_name_view)
    TextEditItemView mNickNameView;

    @BindView(R.id.gender_view)
    TextEditItemView mGenderView;

    @BindView(R.id.birthday_view)
    TextEditItemView mBirthdayView;

    @BindView(R.id.phone_view)
    TextEditItemView mPhoneView;

    @BindView(R.id.address_view)
    TextEditItemView mAddressView;

    /**
     * Null until the profile request succeeds; the handlers check it, so edits made before loading
     * are dropped.
     */
    private UserInfo mUserInfo;
    /**
     * Built on the first gender tap and reused for later taps.
     */
    private AlertDialog mGenderDialog;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (mUserInfo == null) {
                return;
            }
            // DatePicker months start at 0, so one is added, and nothing is zero-padded: year Y,
            // month 0, day 5 becomes Y-1-5.
            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
            mBirthdayView.setSelectText(date);
            mUserInfo.brithday = date;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        setEnabledHorizontalLine(true);
        setEnabledNavigation(true);
        setCenterTitle("个人资料");

        // The rows stay empty until this asynchronous request calls back.
        query();
    }

    /**
     * On success the result goes to setModel. On failure the server message is shown as a toast
     * and mUserInfo stays null, so the edit handlers and submit do nothing.
     */
    private void query() {
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().getUserInfo(GateHelper.getUserId(mActivity)),
                new RxRetrofitCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo model, Object cookie) {
                setModel(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void setModel(UserInfo model) {
        // The stored avatar is a path appended to baseUrl; an empty path leaves the view's default
        // image.
        if (!TextUtils.isEmpty(model.headImg)) {
            ImageUtil.displayDefault(mActivity, model.baseUrl + model.headImg, mHeaderView);
        }

        mNickNameView.setEditText(model.nickname);
        // 0 leaves the gender row blank; 1 shows the male label, and any other non-zero value
        // shows the female label.
        if (model.sex != 0) {
            mGenderView.setSelectText(model.sex == 1 ? "男" : "女");
        }
        mBirthdayView.setSelectText(model.brithday);
        mPhoneView.setSelectText(model.mobile);
        mAddressView.setSelectText(model.address);

        // Assigned only after the rows are filled, so the handlers see the model once the screen
        // shows it.
        mUserInfo = model;
    }

    @OnClick({R.id.header_panel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_panel:
                selectHeader();
                break;
        }
    }

    private void selectBirthday() {
        // The picker opens on today's date, not on the stored birthday; the chosen date goes to
        // mDateSetListener.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(mActivity, mDateSetListener, year, month, day).show();
    }

    private ImageSelectHelper mHeaderSelectHelper;
    private ImageSelectHelper.CallBack callBack = new ImageSelectHelper.CallBack() {
        @Override
        public void onResult(List<String> pathList, int type) {
            if (mUserInfo == null) {
                return;
            }
            // setMax(1) asks for a single image, so only the first path is read. It is shown from
            // disk now and uploaded only on submit.
            mUserInfo.selectImageUrl = pathList.get(0);
            ImageUtil.displayDisk(mActivity, pathList.get(0), mHeaderView);
        }
    };

    private void selectHeader() {
        // Created once, so repeated taps reuse the same settings and callback; onActivityResult
        // forwards gallery results to it.
        if (mHeaderSelectHelper == null) {
            mHeaderSelectHelper = new ImageSelectHelper(this)
                    .setMax(1)
                    .setEnablePreview(true)
                    .setCallBack(callBack);
        }
        mHeaderSelectHelper.startGallery();
    }

    private void selectGender() {
        if (mGenderDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_gender, null);

            final AppCompatImageView maleCheckedView = dialogView.findViewById(R.id.male_checked_view);
            final AppCompatImageView femaleCheckedView = dialogView.findViewById(R.id.female_checked_view);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a loaded model, the tap only closes the dialog.
                    if (mUserInfo == null) {
                        mGenderDialog.dismiss();
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.male_layout:
                            // The other check icon is hidden by giving it a transparent colour;
                            // because the dialog is reused, the icons keep the last choice.
                            maleCheckedView.setImageResource(R.mipmap.user_gender_check_ic);
                            femaleCheckedView.setImageResource(com.dortatix.library.R.color.transparent);
                            mGenderView.setSelectText("男");
                            // These codes match the ones setModel reads: 1 for male, 2 for female.
                            mUserInfo.sex = 1;
                            break;
                        case R.id.female_layout:
                            maleCheckedView.setImageResource(com.dortatix.library.R.color.transparent);
                            femaleCheckedView.setImageResource(R.mipmap.user_gender_check_ic);
                            mGenderView.setSelectText("女");
                            mUserInfo.sex = 2;
                            break;
                    }
                    mGenderDialog.dismiss();
                }
            };

            dialogView.findViewById(R.id.male_layout).setOnClickListener(onClickListener);
            dialogView.findViewById(R.id.female_layout).setOnClickListener(onClickListener);

            mGenderDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .create();
        }
        mGenderDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, whatever its request code, to the image helper, which
        // delivers picked paths to callBack.
        mHeaderSelectHelper.onResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.birthday_view, R.id.gender_view, R.id.phone_view, R.id.address_view})
    public void onActionViewClicked(View view) {
        switch (view.getId()) {
            case R.id.birthday_view:
                selectBirthday();
                break;
            case R.id.gender_view:
                selectGender();
                break;
            case R.id.phone_view:
                // Phone and address are managed on other screens, not edited here.
                Utils.startIntent(mActivity, AccountSafeActivity.class);
                break;
            case R.id.address_view:
                Utils.startIntent(mActivity, AddressListActivity.class);
                break;
        }
    }

    @OnClick(R.id.submit_but)
    public void onSubmitViewClicked() {
        if (mUserInfo != null) {
            // The nickname is read from the edit field only at this point; the other edits were
            // written into mUserInfo as they happened.
            mUserInfo.nickname = mNickNameView.getEditText();
            // A pending picked image is uploaded first, so the update carries the new server path.
            if (!TextUtils.isEmpty(mUserInfo.selectImageUrl)) {
                uploadImage(mUserInfo.selectImageUrl);
            } else {
                updateFrame();
            }
        }
    }

    private void uploadImage(String imageUrl) {
        UploadImageUtil uploadImageUtil = new UploadImageUtil(mActivity);
        uploadImageUtil.uploadImages(new String[]{imageUrl}, new UploadImageUtil.UploadCallback() {
            @Override
            public void onSuccess(UploadImageBean model) {
                // The first returned path replaces headImg before the update request is sent.
                mUserInfo.headImg = model.path.get(0);
                updateFrame();
            }

            @Override
            public void onFail(int code, String msg) {
                // If the upload fails, no update is sent and selectImageUrl stays set, so the next
                // submit tries the upload again.
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }

    private void updateFrame() {
        // Sends only the avatar path, nickname, sex and birthday; mobile and address are not part
        // of this request.
        HttpUtil.startRetrofitCall(mActivity, App.getApiService().updateUserInfo(GateHelper.getUserId(mActivity),
                mUserInfo.headImg, mUserInfo.nickname, mUserInfo.sex, mUserInfo.brithday),
                new RxRetrofitCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement model, Object cookie) {
                ToastUtil.showShortToast(mActivity, "修改成功");
                // Clearing the pending path keeps the next submit from uploading the same image
                // again.
                mUserInfo.selectImageUrl = null;
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure selectImageUrl is kept, so another submit uploads the image again
                // before retrying the update.
                ToastUtil.showShortToast(mActivity, msg);
            }
        });
    }
}
