/*
 * Robolectric tests that drive the account screens against LocalServer through ServerTest's
 * helpers: logging in, tapping views by id, moving to the next started activity and waiting for
 * asynchronous results. Each test checks what the app shows (views, toasts, alert dialogs, started
 * intents) and often also what was stored. Stored data is read back through the app's saved user
 * preferences and through direct HTTP calls to the server: userInfo reads a user's record and
 * loginAnswer returns the raw login reply.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import la.shaomai.android.Utils.HttpRequestSend;
import la.shaomai.android.activity.login.My_FindpasswordActivity;
import la.shaomai.android.activity.login.My_LoginActivity;
import la.shaomai.android.activity.login.My_RegisterActivity;
import la.shaomai.android.activity.my.MyCardActivity;
import la.shaomai.android.activity.my.My_MyparticularsActivity;
import la.shaomai.android.activity.my.My_SetActivity;
import la.shaomai.android.activity.my.MyserviceActivity;
import la.shaomai.android.activity.my.server.FeedbackActivity;
import la.shaomai.android.activity.my.server.ManualServiceActivity;
import la.shaomai.android.activity.my.server.My_ConcernServiceActivity;
import la.shaomai.android.activity.my.set.My_AboutUs;
import la.shaomai.android.activity.my.set.My_UpdatepwdActivity;
import la.shaomai.android.activity.my.userinfo.My_UpdateNicknameActivity;
import la.shaomai.android.activity.my.userinfo.My_UpdateSexActivity;
import la.shaomai.android.activity.my.userinfo.My_UpdateTagActivity;
import la.shaomai.android.activity.my.userinfo.My_Update_Postcode;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.view.ClipImageLayout;
import la.shaomai.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account, the Me tab, the profile and its edits, settings and service. */
public class AccountTest extends ServerTest {
	/**
	 * Gives each test a fresh folder for the picked photo file, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Logs in as user 1, opens the profile from the Me tab and waits for the seeded tag to appear.
	 * The tag shows only once the profile data has arrived, so callers start from a loaded screen.
	 */
	private static My_MyparticularsActivity profile() throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_tx);
		My_MyparticularsActivity profile = next(main, My_MyparticularsActivity.class);
		waitForText((TextView) profile.findViewById(R.id.tag_text), "吃货");
		return profile;
	}

	/**
	 * Reads the server's own record for a user, which shows what an edit actually stored rather
	 * than what the app displays.
	 */
	private static JSONObject userInfo(int id) {
		return JSON.parseObject(HttpRequestSend.sendGet(ServerConfig.BASE_URL + "/user/getUserInfo", "userid=" + id));
	}

	/**
	 * Returns the raw reply body of a login attempt. The password is encoded the same way the app
	 * stores it, as the userspwd check in the first test shows.
	 */
	private static String loginAnswer(String mobile, String password) throws Exception {
		return HttpRequestSend.sendGet(ServerConfig.BASE_URL + "/user/login", "mobile=" + mobile + "&password=" + encoded(password));
	}

	@Test
	public void loginFromTheMeTabIsRememberedForTheSplash() throws Exception {
		My_LoginActivity login = next(meTab(), My_LoginActivity.class);
		type(login, R.id.my_login_account, "13800000002");
		type(login, R.id.my_login_passwd, "654321");
		click(login, R.id.my_login_go);
		waitForFinish(login);
		assertTrue(users().getBoolean("islogin", false));
		assertEquals("阿强", users().getString("nickname", ""));
		assertEquals(encoded("654321"), users().getString("userspwd", ""));
		assertEquals("13800000002", users().getString("usersphone", ""));
	}

	@Test
	public void aWrongPasswordOrTooOldAVersionShowsTheServersAnswer() throws Exception {
		My_LoginActivity login = Robolectric.buildActivity(My_LoginActivity.class).setup().get();
		type(login, R.id.my_login_account, "13800000001");
		type(login, R.id.my_login_passwd, "12345");
		click(login, R.id.my_login_go);
		// A wrong password gives the server's error toast and leaves the user logged out.
		waitForToast("手机号或密码错误");
		assertFalse(users().getBoolean("islogin", false));
		// Lowers the installed versionName to 0.9 through Robolectric's package info, so the
		// correct password is now refused with the update toast. The dialog names the server's
		// version, 2.1.
		shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionName = "0.9";
		type(login, R.id.my_login_passwd, "123456");
		click(login, R.id.my_login_go);
		waitForToast("您目前的版本过低,请更新");
		assertEquals("您目前的版本过低,请更新到2.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(users().getBoolean("islogin", false));
	}

	@Test
	public void registerWithTheTextedCodeThenLogIn() throws Exception {
		My_LoginActivity login = Robolectric.buildActivity(My_LoginActivity.class).setup().get();
		click(login, R.id.my_login_register);
		My_RegisterActivity register = next(login, My_RegisterActivity.class);
		type(register, R.id.et_register_phone, "13900000009");
		// The server log size before the tap is passed to sms along with the phone and a pattern
		// whose group captures the four-digit code.
		int before = LocalServer.log().size();
		click(register, R.id.bt_yzm);
		String code = sms("13900000009", "您的验证码是(\\d{4})", before);
		type(register, R.id.et_register_phoneyzm, code);
		type(register, R.id.et_register_passwrid, "abcdef");
		click(register, R.id.cb_checksb);
		// After the code, the password and the ticked checkbox, the register button must be
		// enabled.
		assertTrue(register.findViewById(R.id.tv_register).isEnabled());
		click(register, R.id.tv_register);
		waitForFinish(register);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		login("13900000009", "abcdef");
		// A newly registered account gets its phone number as its nickname.
		assertEquals("13900000009", users().getString("nickname", ""));
	}

	@Test
	public void aWrongCodeOrAKnownPhoneIsRefused() throws Exception {
		My_RegisterActivity register = Robolectric.buildActivity(My_RegisterActivity.class).setup().get();
		type(register, R.id.et_register_phone, "13800000002");
		int before = LocalServer.log().size();
		click(register, R.id.bt_yzm);
		String code = sms("13800000002", "您的验证码是(\\d{4})", before);
		// Picks a code that is sure to be wrong: 4321 when the real code is 1234, and 1234
		// otherwise.
		String wrong = code.equals("1234") ? "4321" : "1234";
		type(register, R.id.et_register_phoneyzm, wrong);
		// Typing the wrong code alone, before any submit, must raise the error dialog. waitFor
		// polls the callable until it returns true.
		waitFor("the wrong code dialog", new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && "手机验证码错误".equals(shadowOf(dialog).getMessage());
			}
		});
		type(register, R.id.et_register_passwrid, "abcdef");
		click(register, R.id.cb_checksb);
		click(register, R.id.tv_register);
		waitForToast("手机验证码错误");
		// With the right code, the phone still fails because it already belongs to a seeded user,
		// and the screen stays open.
		type(register, R.id.et_register_phoneyzm, code);
		click(register, R.id.tv_register);
		waitForToast("该手机号已注册");
		assertFalse(register.isFinishing());
	}

	@Test
	public void findPasswordTextsANewOneToLogInWith() throws Exception {
		My_LoginActivity login = Robolectric.buildActivity(My_LoginActivity.class).setup().get();
		click(login, R.id.my_login_findpsw);
		My_FindpasswordActivity find = next(login, My_FindpasswordActivity.class);
		type(find, R.id.my_find_password_phone, "13800000002");
		int before = LocalServer.log().size();
		click(find, R.id.my_find_password_submit);
		// A successful request closes the screen and opens the login screen.
		waitForFinish(find);
		next(find, My_LoginActivity.class);
		// The new password arrives as a six-digit code in a text message. After that, the old
		// password is refused and the new one logs in.
		String password = sms("13800000002", "您的新密码是(\\d{6})", before);
		assertTrue(loginAnswer("13800000002", "654321").contains("手机号或密码错误"));
		login("13800000002", password);
		assertEquals("阿强", users().getString("nickname", ""));
	}

	@Test
	public void anUnknownPhoneOrAWrongOldPasswordIsRefused() throws Exception {
		My_FindpasswordActivity find = Robolectric.buildActivity(My_FindpasswordActivity.class).setup().get();
		type(find, R.id.my_find_password_phone, "13800000099");
		click(find, R.id.my_find_password_submit);
		// An unknown phone is refused without closing the screen.
		waitForToast("该手机号未注册");
		assertFalse(find.isFinishing());
		login("13800000001", "123456");
		My_UpdatepwdActivity pwd = Robolectric.buildActivity(My_UpdatepwdActivity.class).setup().get();
		type(pwd, R.id.modify_originalpassword_edit, "000000");
		type(pwd, R.id.modify_newpassword_edit, "111111");
		type(pwd, R.id.modify_newpassword_edit_again, "111111");
		click(pwd, R.id.modify_save_btn);
		waitForToast("旧密码错误，请核对后再修改");
		// A wrong old password must leave the stored password unchanged, so the original one still
		// logs in.
		assertTrue(loginAnswer("13800000001", "123456").contains("success"));
	}

	@Test
	public void theMeTabShowsTheUserAndOpensTheProfile() throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		assertEquals("小麦", ((TextView) main.findViewById(R.id.tv_my_nickname)).getText().toString());
		// The account number shown on the Me tab is user 1's number, 100001, after a prefix.
		assertEquals("烧卖号:100001", ((TextView) main.findViewById(R.id.tv_my_smh)).getText().toString());
		click(main, R.id.rl_my_tx);
		My_MyparticularsActivity profile = next(main, My_MyparticularsActivity.class);
		waitForText((TextView) profile.findViewById(R.id.tag_text), "吃货");
		assertEquals("小麦", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
		assertEquals("100001", ((TextView) profile.findViewById(R.id.num_text)).getText().toString());
		assertEquals("人民大道200号", ((TextView) profile.findViewById(R.id.shop_name)).getText().toString());
	}

	@Test
	public void logoutFromTheProfileGoesBackToLogin() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.logout_Button);
		// In this dialog, the negative button confirms logging out. Idling the main looper runs
		// the work the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		next(profile, My_LoginActivity.class);
		assertTrue(profile.isFinishing());
		assertFalse(users().getBoolean("islogin", false));
		assertEquals("", users().getString("userspwd", ""));
		// Logging out clears the flag and the password and sets the stored id to -1.
		assertEquals(-1, users().getInt("id", 0));
	}

	@Test
	public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.avatarImage);
		ListView choices = (ListView) popup().getContentView().findViewById(R.id.list);
		// Item 1 of the avatar popup must start an ACTION_PICK request for a picture.
		choices.performItemClick(null, 1, 1);
		IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = folder.newFile("photo.png");
		// Writes a real 400 × 300 PNG, whose URI is returned as the picked result.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
		// The crop screen scales the 400-wide source to 320 wide (a factor of 0.8), so its height
		// becomes 240.
		assertEquals(320, clip.sourceBitmap.getWidth());
		// Robolectric's legacy canvas draws no RGB_565 picture (the decoded one): an ARGB one of its size stands in.
		((ClipImageLayout) clip.findViewById(R.id.id_clipImageLayout)).setImageBitmap(
				Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		click(clip, R.id.choose_ok);
		// The confirmed crop is 200 pixels wide.
		assertEquals(200, ClipImageActivity.croppedBitmap.getWidth());
		// Result code 101 is what the crop screen sends back to the profile.
		shadowOf(profile).receiveResult(crop.intent, 101, new Intent());
		waitFor("the new avatar", new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the stored avatar address differs from user 1's seeded one. The
				// server record and the login reply must then both carry the new address.
				return !users().getString("usersimage", "").equals("http://images.example/avatar-1");
			}
		});
		assertEquals(users().getString("usersimage", ""), userInfo(1).getString("image"));
		assertTrue(loginAnswer("13800000001", "123456").contains(users().getString("usersimage", "")));
	}

	@Test
	public void aNewNicknameIsStoredAndReturnedByTheLogin() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.nickLayout);
		My_UpdateNicknameActivity edit = next(profile, My_UpdateNicknameActivity.class);
		assertEquals("小麦", ((EditText) edit.findViewById(R.id.my_username_text)).getText().toString());
		type(edit, R.id.my_username_text, "大麦");
		click(edit, R.id.my_username_save);
		waitForFinish(edit);
		assertEquals("大麦", users().getString("nickname", ""));
		// The new nickname is stored locally and appears as the success value of a fresh login
		// reply.
		assertTrue(loginAnswer("13800000001", "123456").contains("\"success\":\"大麦\""));
	}

	@Test
	public void theSexRowSendsThePickedSex() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.sexLayout);
		My_UpdateSexActivity edit = next(profile, My_UpdateSexActivity.class);
		// The current sex is passed to the editor in the extra named "extra". Picking row 1 makes
		// the server store sex 0.
		assertEquals("男", edit.getIntent().getStringExtra("extra"));
		ListView list = (ListView) edit.findViewById(R.id.my_update_sex_list);
		shadowOf(list).performItemClick(1);
		click(edit, R.id.my_username_save_sex);
		waitForFinish(edit);
		assertEquals(0, userInfo(1).getIntValue("sex"));
	}

	@Test
	public void theTagRowEditsTheShownTag() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.tagLayout);
		My_UpdateTagActivity edit = next(profile, My_UpdateTagActivity.class);
		// The tag editor opens pre-filled with the current tag, and the saved tag reaches the
		// server record.
		assertEquals("吃货", ((EditText) edit.findViewById(R.id.my_tag_text)).getText().toString());
		type(edit, R.id.my_tag_text, "夜猫子");
		click(edit, R.id.my_tag_save);
		waitForFinish(edit);
		assertEquals("夜猫子", userInfo(1).getString("tag"));
	}

	@Test
	public void thePostcodeRowEditsThePostcode() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.postLayout);
		My_Update_Postcode edit = next(profile, My_Update_Postcode.class);
		// The postcode editor opens pre-filled with the current postcode, and the saved postcode
		// reaches the server record.
		assertEquals("200001", ((EditText) edit.findViewById(R.id.my_update_postcodes_text)).getText().toString());
		type(edit, R.id.my_update_postcodes_text, "200002");
		click(edit, R.id.my_postcode_save);
		waitForFinish(edit);
		assertEquals("200002", userInfo(1).getString("post"));
	}

	@Test
	public void aChangedPasswordLogsInInsteadOfTheOldOne() throws Exception {
		My_MyparticularsActivity profile = profile();
		click(profile, R.id.passwordLayout);
		My_UpdatepwdActivity pwd = next(profile, My_UpdatepwdActivity.class);
		type(pwd, R.id.modify_originalpassword_edit, "123456");
		type(pwd, R.id.modify_newpassword_edit, "111111");
		type(pwd, R.id.modify_newpassword_edit_again, "111111");
		click(pwd, R.id.modify_save_btn);
		waitForFinish(pwd);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// After the change, the old password is refused and the new one is accepted.
		assertTrue(loginAnswer("13800000001", "123456").contains("手机号或密码错误"));
		assertTrue(loginAnswer("13800000001", "111111").contains("success"));
	}

	@Test
	public void myCardIsAQrCodeOfMe() throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_card);
		MyCardActivity card = next(main, MyCardActivity.class);
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
		// Copies the QR bitmap's ARGB pixels and decodes them with ZXing: luminance source, then
		// hybrid binarizer, then QR reader.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		JSONObject json = JSON.parseObject(text);
		// The decoded text is JSON carrying type 1 and user 1's id, nickname and phone.
		assertEquals(1, json.getIntValue("shaomaiType"));
		assertEquals(1, json.getIntValue("id"));
		assertEquals("小麦", json.getString("nickName"));
		assertEquals("13800000001", json.getString("phone"));
	}

	@Test
	public void settingsShareTheAppFindNoUpdateAndShowAbout() throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_set);
		My_SetActivity set = next(main, My_SetActivity.class);
		assertEquals("当前版本2.1", ((TextView) set.findViewById(R.id.version_id)).getText().toString());
		// Sharing must show exactly one more dialog, whose message ends with the shop address.
		int dialogs = ShadowDialog.getShownDialogs().size();
		click(set, R.id.setup_share);
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("http://www.shop.example/"));
		// Checking for updates is only tapped here, and nothing is asserted about it.
		click(set, R.id.update);
		click(set, R.id.about_us_layout);
		My_AboutUs about = next(set, My_AboutUs.class);
		click(about, R.id.m_guanyuwomen_return);
		assertTrue(about.isFinishing());
	}

	@Test
	public void theServiceCentreOpensHelpPagesManualServiceAndFeedback() throws Exception {
		login("13800000001", "123456");
		MainActivity main = meTab();
		click(main, R.id.rl_my_server);
		MyserviceActivity service = next(main, MyserviceActivity.class);
		click(service, R.id.my_service_concern_two_layout);
		My_ConcernServiceActivity refund = next(service, My_ConcernServiceActivity.class);
		// The refund help page shows its title and the refund text from the string resources.
		assertEquals("退款问题", ((TextView) refund.findViewById(R.id.tv_publictop_title)).getText().toString());
		assertEquals(context().getString(R.string.m_refundproblem), ((TextView) refund.findViewById(R.id.m_concern_content)).getText().toString());
		click(service, R.id.my_help_layout);
		ManualServiceActivity manual = next(service, ManualServiceActivity.class);
		click(manual, R.id.personalservice_shanghai_phonelayout);
		Intent dial = shadowOf(manual).getNextStartedActivity();
		// The manual service phone row starts a dial intent carrying the listed number.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-55500002", dial.getDataString());
		click(service, R.id.my_feedback_layout);
		FeedbackActivity feedback = next(service, FeedbackActivity.class);
		click(feedback, R.id.fb_submit_btn);
		// Submitting feedback shows a toast with the text 提交.
		assertEquals("提交", ShadowToast.getTextOfLatestToast());
	}
}
