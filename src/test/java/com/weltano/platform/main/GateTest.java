/*
 * Checks the login, registration, phone-binding and password-reset screens against the backend. It
 * looks at toasts, whether the screen finishes, the user GateHelper saves, and the rows in users,
 * sms_codes, rong_tokens and third_bindings. gate opens GateActivity, page picks a fragment's view
 * by its class-name tag, type fills an EditText, and click taps then waits for a toast or for the
 * activity to finish. SMS codes are read back from the backend with code, so tests type the code
 * stored for that number. login chains these on a fresh gate screen and proves which password
 * works after a change.
 */
package com.weltano.platform.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5: log in, third-party log in, bind a phone, register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    /**
     * Reset in setUp because tests add users and change passwords, while others expect the
     * starting accounts, such as 13800000001 with password 123456.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
    }

    private static GateActivity gate() {
        GateActivity a = Robolectric.setupActivity(GateActivity.class);
        Start.settle(a);
        return a;
    }

    /** The root view of the gate's fragment with the given class. */
    private static View page(GateActivity a, Class<?> fragment) {
        // Works only for fragments added with their simple class name as tag; otherwise
        // findFragmentByTag gives null and getView throws.
        return a.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, View root, int id) {
        // One click and one settle; used where no toast or finish is expected, such as switching
        // tabs or starting another screen.
        root.findViewById(id).performClick();
        Start.settle(a);
    }

    /** Taps the view, then waits for the answer: a toast or the screen closing. */
    private static void click(Activity a, View root, int id) {
        // Counts toasts before tapping, so a new toast can be told apart from an earlier one with
        // the same text.
        int toasts = ShadowToast.shownToastCount();
        tap(a, root, id);
        // Up to 20 extra settle rounds, stopping at the first new toast or once the activity is
        // finishing. If neither comes, it returns after 20 rounds and the next assertion reports
        // it.
        for (int i = 0; i < 20 && ShadowToast.shownToastCount() == toasts && !a.isFinishing(); i++) {
            Start.settle(a);
        }
    }

    private String code(String mobile) {
        // Reads the code column of the sms_codes row for the number; throws NullPointerException
        // if no code was sent to it.
        return backend.find("sms_codes", "mobile", mobile).get("code").getAsString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login tab of a new gate screen. */
    private static GateActivity login(String user, String pwd) {
        // Each call builds a new gate screen, so a second login in one test does not act on an
        // already finished one.
        GateActivity a = gate();
        View v = page(a, GateLoginFragment.class);
        type(v, R.id.edit_user_name_view, user);
        type(v, R.id.edit_pwd_view, pwd);
        click(a, v, R.id.action_submit_but);
        return a;
    }

    @Test
    public void job1_logInWithPhoneAndPassword() {
        // A right phone and password toast, finish the screen, save uid 1 and nickname 小王 through
        // GateHelper, and leave a rong_tokens row for user 1.
        GateActivity a = login("13800000001", "123456");
        assertEquals("登录成功!", toast());
        assertTrue(a.isFinishing());
        Gate saved = GateHelper.getUserInfo(a);
        assertEquals("1", saved.uid);
        assertEquals("小王", saved.nickName);
        assertEquals("rong-1-1", backend.find("rong_tokens", "uid", "1").get("token").getAsString());
    }

    @Test
    public void job2_logInWithQq() {
        GateActivity a = gate();
        // No typing is needed: the QQ tap alone logs in as 小王 and finishes the screen.
        click(a, page(a, GateLoginFragment.class), R.id.qq);
        assertTrue(a.isFinishing());
        assertEquals("小王", GateHelper.getUserInfo(a).nickName);
    }

    @Test
    public void job3_bindAPhoneAfterWeChatLogIn() {
        GateActivity a = gate();
        // The first WeChat login has no phone bound, so it toasts and puts BindTelFragment in
        // content_container under its own toolbar title.
        click(a, page(a, GateLoginFragment.class), R.id.wx);
        assertEquals("未绑定手机号", toast());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof BindTelFragment);
        assertEquals("绑定电话号码", a.getToolbarTitleView().getText().toString());
        View v = a.getSupportFragmentManager().findFragmentById(R.id.content_container).getView();
        type(v, R.id.edit_phone_view, "13900000009");
        click(a, v, R.id.get_code_view);
        assertEquals("发送验证码成功!", toast());
        type(v, R.id.edit_code_view, code("13900000009"));
        click(a, v, R.id.submit_but);
        assertTrue(a.isFinishing());
        // Binding a new number creates a users row for it, logs that user in and records a wechat
        // row in third_bindings.
        JsonObject user = backend.find("users", "username", "13900000009");
        assertEquals(user.get("id").getAsString(), GateHelper.getUserId(a));
        assertEquals("wechat", backend.find("third_bindings", "uid", GateHelper.getUserId(a)).get("type").getAsString());
        // The WeChat account now logs in at once.
        GateActivity b = gate();
        click(b, page(b, GateLoginFragment.class), R.id.wx);
        assertTrue(b.isFinishing());
    }

    @Test
    public void job4_registerWithPhoneAndSmsCode() {
        GateActivity a = gate();
        // register_view is found from the decor view, not the login page; after the tap only the
        // register fragment is shown.
        tap(a, a.getWindow().getDecorView(), R.id.register_view);
        View v = page(a, GateRegisterFragment.class);
        assertTrue(v.isShown());
        assertFalse(page(a, GateLoginFragment.class).isShown());
        type(v, R.id.edit_user_name_view, "13900000001");
        click(a, v, R.id.get_code_view);
        assertEquals("短信发送成功!", toast());
        // Once the code is sent, the button shows a countdown ending in 秒后重新发送.
        assertTrue(((TextView) v.findViewById(R.id.get_code_view)).getText().toString().endsWith("秒后重新发送"));
        type(v, R.id.edit_code_view, code("13900000001"));
        type(v, R.id.edit_pwd_view, "pass01");
        click(a, v, R.id.action_submit_but);
        assertEquals("注册成功!", toast());
        assertTrue(a.isFinishing());
        assertEquals("13900000001", GateHelper.getUserInfo(a).userName);
        assertEquals("pass01", backend.find("users", "username", "13900000001").get("password").getAsString());
        assertTrue(login("13900000001", "pass01").isFinishing());
    }

    @Test
    public void job5_resetAForgottenPassword() {
        GateActivity g = gate();
        // tap, not click, because forgetting the password starts ForgetPasswordActivity without a
        // toast; the test builds that screen from the recorded Intent.
        tap(g, page(g, GateLoginFragment.class), R.id.tv_forget_password);
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        View v = a.getWindow().getDecorView();
        assertEquals("找回密码", a.getToolbarTitleView().getText().toString());
        type(v, R.id.edit_user_name_view, "13800000002");
        click(a, v, R.id.get_code_view);
        assertEquals("短信验证码已发送!", toast());
        type(v, R.id.edit_code_view, code("13800000002"));
        type(v, R.id.edit_pwd_view, "new999");
        click(a, v, R.id.action_submit_but);
        assertEquals("密码已修改!", toast());
        assertTrue(a.isFinishing());
        assertEquals("new999", backend.find("users", "username", "13800000002").get("password").getAsString());
        // After the reset the old password abc888 no longer logs in and the new one does.
        assertFalse(login("13800000002", "abc888").isFinishing());
        assertTrue(login("13800000002", "new999").isFinishing());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() {
        // An empty password gets its own toast. A wrong password and an unknown number both get
        // 账号或密码错误, and no user is saved.
        GateActivity a = login("13800000001", "");
        assertEquals("请填写账号密码", toast());
        a = login("13800000001", "654321");
        assertEquals("账号或密码错误", toast());
        assertFalse(a.isFinishing());
        assertFalse(GateHelper.isLogin(a));
        login("13999999999", "123456");
        assertEquals("账号或密码错误", toast());
    }

    @Test
    public void registerChecksThePhoneAndTheCode() {
        GateActivity a = gate();
        tap(a, a.getWindow().getDecorView(), R.id.register_view);
        View v = page(a, GateRegisterFragment.class);
        // Checks come in this order: empty phone, a 7-digit number, missing code and password,
        // then a wrong code 12345, which leaves no users row.
        click(a, v, R.id.get_code_view);
        assertEquals("请输入手机号!", toast());
        type(v, R.id.edit_user_name_view, "1380000");
        click(a, v, R.id.get_code_view);
        assertEquals("输入的电话号码不正确!", toast());
        type(v, R.id.edit_user_name_view, "13900000002");
        click(a, v, R.id.action_submit_but);
        assertEquals("请填写所有信息", toast());
        click(a, v, R.id.get_code_view);
        type(v, R.id.edit_code_view, "12345");
        type(v, R.id.edit_pwd_view, "pass02");
        click(a, v, R.id.action_submit_but);
        assertEquals("验证码错误", toast());
        assertNull(backend.find("users", "username", "13900000002"));
        // The code field still holds 12345 when the number changes to a registered one, yet the
        // answer is 该手机号已注册, so that check is reported ahead of the code.
        type(v, R.id.edit_user_name_view, "13800000001");
        click(a, v, R.id.action_submit_but);
        assertEquals("该手机号已注册", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetNeedsARegisteredPhoneAndTheRightCode() {
        ForgetPasswordActivity a = Robolectric.setupActivity(ForgetPasswordActivity.class);
        View v = a.getWindow().getDecorView();
        // All fields empty gives 请完善信息!; an unregistered number is refused even with every field
        // filled.
        click(a, v, R.id.action_submit_but);
        assertEquals("请完善信息!", toast());
        type(v, R.id.edit_user_name_view, "13900000003");
        type(v, R.id.edit_code_view, "12345");
        type(v, R.id.edit_pwd_view, "new111");
        click(a, v, R.id.action_submit_but);
        assertEquals("该手机号未注册", toast());
        type(v, R.id.edit_user_name_view, "13800000001");
        // A code is requested for the registered number but 12345 is still typed, so the reset is
        // refused and the password stays 123456.
        click(a, v, R.id.get_code_view);
        click(a, v, R.id.action_submit_but);
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
        assertEquals("123456", backend.find("users", "username", "13800000001").get("password").getAsString());
    }

    @Test
    public void bindingChecksThePhoneAndCodeAndJoinsAnExistingAccount() {
        // User count taken first, to show that binding an already registered number adds no users
        // row.
        int users = backend.table("users").size();
        GateActivity a = gate();
        click(a, page(a, GateLoginFragment.class), R.id.wx);
        View v = a.getSupportFragmentManager().findFragmentById(R.id.content_container).getView();
        // "139" is refused before any code is sent.
        type(v, R.id.edit_phone_view, "139");
        click(a, v, R.id.get_code_view);
        assertEquals("手机号不合法!", toast());
        type(v, R.id.edit_phone_view, "13800000002");
        click(a, v, R.id.get_code_view);
        type(v, R.id.edit_code_view, "12345");
        click(a, v, R.id.submit_but);
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
        type(v, R.id.edit_code_view, code("13800000002"));
        click(a, v, R.id.submit_but);
        // With the right code, the WeChat login joins the existing account, user 2.
        assertTrue(a.isFinishing());
        assertEquals("2", GateHelper.getUserId(a));
        assertEquals(users, backend.table("users").size());
    }
}
