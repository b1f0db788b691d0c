/*
 * Drives the papers screen (UserInfoPerfectActivity) under Robolectric against the test server: a
 * full first submission, the locked view while under review, a retake after a rejected picture,
 * the refusal of bad input, and the ID number rule on its own. Each test sets the user id and
 * status in ShareUtil before it opens the screen, because the screen reads both when it starts.
 * takePicture plays one slot's whole round trip: camera or gallery, then the cropper, then the
 * upload. It checks that the cached file, the server copy and the stored name agree.
 * dragOneItemDown works the wheel pickers, and MediaScanner answers the platform's media store
 * calls.
 */
package com.zalnono.courierport;

import static com.zalnono.courierport.RegisterTest.text;
import static com.zalnono.courierport.RegisterTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalnono.courierport.baseutils.BaseConfig;
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.ShareUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class PapersTest extends AppTestBase {
	/**
	 * Fetched once per test in mountSdCard. The tests set the user id and status through it and
	 * read back the picture names that the uploads store.
	 */
	private ShareUtil share;

	@Before
	public void mountSdCard() {
		// Marks external storage as mounted, so the camera output and the image cache files have
		// somewhere to go.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers MediaScanner as the media store, so a platform call about a camera file gets
		// that file's URI back.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		share = ShareUtil.getInstance(app);
		// the device location reaches MyApplication through the main looper
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFullFormWithFourPicturesGoesToReviewAndOpensTheOrders() throws Exception {
		share.setUserId("2");
		share.setUserIsAuth("0");
		// as the study guide's enter button starts it
		Activity act = open(UserInfoPerfectActivity.class, new Intent(app, UserInfoPerfectActivity.class));
		// Opening the screen loads the courier's record. Waiting until its mobile reaches
		// ShareUtil means that load has finished before any field is typed.
		waitFor(() -> "13800000002".equals(share.getUsername()));
		type(act, R.id.real_name, "李四");
		type(act, R.id.cardId, "11010519491231002x");
		type(act, R.id.emergency_person, "李父");
		type(act, R.id.emergency_phone, "13900000002");
		type(act, R.id.inviter, COURIER_MOBILE);
		// Tapping the degree row shows the wheel picker. Dragging it by one item and confirming
		// picks the value then shown, and the picker hides again.
		click(act, R.id.rl_degree);
		assertEquals(View.VISIBLE, act.findViewById(R.id.rl_leixing_pv).getVisibility());
		dragOneItemDown(act.findViewById(R.id.leixing_pv));
		click(act, R.id.degree_yes);
		assertEquals("专科", text(act, R.id.degree));
		assertEquals(View.GONE, act.findViewById(R.id.rl_leixing_pv).getVisibility());
		// The work picker follows the same steps: show, drag, confirm.
		click(act, R.id.rl_worker);
		dragOneItemDown(act.findViewById(R.id.worker_pv));
		click(act, R.id.worker_yes);
		assertEquals("自由职业者", text(act, R.id.work));

		// Slots 1 and 3 use the camera and slots 2 and 4 the gallery, so both paths are covered.
		// The type string names the saved cache file, and each supplier reads back the name the
		// server gave.
		takePicture(act, R.id.rl_photo, R.id.user_photo, "2", true, share::getImage);
		takePicture(act, R.id.card1_ib, R.id.card1_ib, "3", false, share::getShouChiImage);
		takePicture(act, R.id.card2_ib, R.id.card2_ib, "4", true, share::getZhengMian);
		takePicture(act, R.id.card3_ib, R.id.card3_ib, "5", false, share::getFanMian);

		// With every field filled and all four names stored, submit sets the local and server
		// status to 6 and opens MainActivity with backType 2.
		click(act, R.id.btn_submit);
		Intent main = awaitStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2", main.getStringExtra("backType"));
		assertEquals("6", share.getUserIsAuth());
		Map<String, String> user = server.user("2");
		assertEquals("6", user.get("user_is_auth"));
		// The address comes from the device location delivered in mountSdCard. The two wheel picks
		// reach the server as the codes 4 and 2.
		assertEquals("李四 11010519491231002x 李父 13900000002 13800000001 湖北省武汉市洪山区 4 2",
				String.join(" ", user.get("real_name"), user.get("identity_card"), user.get("emergent_contact"),
						user.get("emergent_contact_tel"), user.get("invite_user"), user.get("express_address"),
						user.get("education_level"), user.get("job_type")));
		// Each stored picture name must be the one the server saved in the matching column, in the
		// same order.
		assertEquals(share.getImage() + share.getShouChiImage() + share.getZhengMian() + share.getFanMian(),
				user.get("express_pic") + user.get("express_card_pic") + user.get("express_card_front")
						+ user.get("express_card_back"));
	}

	@Test
	public void papersSentBeforeAreShownAndLockedWhileUnderReview() {
		// Courier 3 already has papers on the server. Status 6 makes the screen fill its fields
		// from them and disable every control.
		share.setUserId("3");
		share.setUserIsAuth("6");
		Activity act = open(UserInfoPerfectActivity.class, new Intent(app, UserInfoPerfectActivity.class));
		// The fields fill asynchronously, so the test waits for the name before it reads anything.
		waitFor(() -> text(act, R.id.real_name).length() > 0);
		assertEquals("张三 420106199205052342 张母 13900000003 13800000001 本科 学生",
				String.join(" ", text(act, R.id.real_name), text(act, R.id.cardId), text(act, R.id.emergency_person),
						text(act, R.id.emergency_phone), text(act, R.id.inviter), text(act, R.id.degree),
						text(act, R.id.work)));
		assertEquals("审核中", text(act, R.id.btn_submit));
		for (int id : new int[] { R.id.btn_submit, R.id.rl_photo, R.id.card1_ib, R.id.card2_ib, R.id.card3_ib,
				R.id.rl_degree, R.id.rl_worker }) {
			assertFalse(act.findViewById(id).isEnabled());
		}
		// the four pictures come from the server
		for (int id : new int[] { R.id.user_photo, R.id.card1_ib, R.id.card2_ib, R.id.card3_ib }) {
			ImageView picture = (ImageView) act.findViewById(id);
			// The drawable is read afresh on every poll. The check passes once the slot shows a
			// bitmap 64 pixels wide, which is the width of the server's image.
			waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
		}
	}

	@Test
	public void aRejectedPictureIsTakenAgainAndThePapersGoBackToReview() throws Exception {
		// the review turned down courier 3's hand-held ID picture; this device has sent no pictures
		backOffice("users", (Map<String, Map<String, String>> u) -> u.get("3").put("user_is_auth", "7"));
		share.setUserId("3");
		share.setUserIsAuth("7");
		Activity act = open(UserInfoPerfectActivity.class, new Intent(app, UserInfoPerfectActivity.class));
		waitFor(() -> text(act, R.id.real_name).length() > 0);
		// With status 7 the front ID slot (card2_ib) stays disabled, while card1_ib can still be
		// retaken.
		assertFalse(act.findViewById(R.id.card2_ib).isEnabled());
		takePicture(act, R.id.card1_ib, R.id.card1_ib, "3", false, share::getShouChiImage);
		click(act, R.id.btn_submit);
		assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
		Map<String, String> user = server.user("3");
		assertEquals("6", user.get("user_is_auth"));
		// Only the retaken picture changes. The hand-held name is the new upload, and express_pic
		// still holds the server's seeded URL.
		assertEquals(share.getShouChiImage(), user.get("express_card_pic"));
		assertEquals(server.url() + "/uploads/seed3a.jpg", user.get("express_pic"));
	}

	@Test
	public void anInvalidIdNumberABadPhoneAndMissingPicturesAreRefused() {
		share.setUserId("2");
		share.setUserIsAuth("0");
		Activity act = open(UserInfoPerfectActivity.class, new Intent(app, UserInfoPerfectActivity.class));
		type(act, R.id.real_name, "李四");
		type(act, R.id.emergency_person, "李父");
		// The last digit fails the ID check; the next attempt differs only in that digit. A
		// refused ID is cleared from its field.
		type(act, R.id.cardId, "420111199001011234");
		type(act, R.id.emergency_phone, "13900000002");
		click(act, R.id.btn_submit);
		assertEquals("身份证无效，不是合法的身份证号码", toast());
		assertEquals("", text(act, R.id.cardId));

		type(act, R.id.cardId, "420111199001011232");
		// Ten digits is one short of a mobile number. A refused phone is cleared as well.
		type(act, R.id.emergency_phone, "1390000000");
		click(act, R.id.btn_submit);
		assertEquals("请填写正确的手机号", toast());
		assertEquals("", text(act, R.id.emergency_phone));

		type(act, R.id.emergency_phone, "13900000002");
		// Three of the four picture names are stored and getFanMian is left unset. Submit is
		// therefore refused: nothing starts and the server status stays 0.
		share.setImage("u1.jpg");
		share.setShouChiImage("u2.jpg");
		share.setZhengMian("u3.jpg");
		click(act, R.id.btn_submit);
		assertEquals("有图片未上传", toast());
		assertNull(started());
		assertEquals("0", server.user("2").get("user_is_auth"));
	}

	@Test
	public void theIdNumberRuleGivesItsReasons() {
		String length = "身份证号码长度应该为15位或18位";
		String digits = "身份证15位号码都应为数字; 18位号码除最后一位外都应为数字";
		// Each row pairs an input with the message IDCardValidate must return, and an empty
		// message means the number is valid. The 17- and 19-character inputs fail on length, and a
		// letter before the last place fails the digits rule. One birth year is too late and 1899
		// is too early. An upper- or lower-case X passes as the final character, and a 15-digit
		// all-digit number also passes.
		String[][] cases = {
				{ "", length }, { "42011119900101123", length }, { "4201111990010112321", length },
				{ "42011119900101A232", digits }, { "42011190010112X", digits },
				{ "420111199002301231", "身份证生日无效" }, { "420106203001011230", "身份证生日不在有效范围" },
				{ "420111189912311234", "身份证生日不在有效范围" },
				{ "420111199001011234", "身份证无效，不是合法的身份证号码" },
				{ "420111199001011232", "" }, { "11010519491231002X", "" }, { "11010519491231002x", "" },
				{ "420111900101123", "" } };
		for (String[] c : cases) {
			// c[0] is the assertion message, so a failure names the input that broke the rule.
			assertEquals(c[0], c[1], CommUtils.IDCardValidate(c[0]));
		}
	}

	/** A finger drags the picker down by one item and lets go. */
	private static void dragOneItemDown(View picker) {
		// One picker item is taken as 40 dp. At density 1.5 that is a 60-pixel drag.
		float item = 40 * picker.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// All three events sit at x 50, 50 ms apart, and move y from 100 to 100 plus one item.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100 + item, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100 + item, 0));
	}

	/**
	 * Taps a picture slot, picks the camera or the gallery, plays that app and the cropper, then
	 * waits for the upload: the slot shows the crop, the saved file is what the server got, and
	 * the name the server gave is stored.
	 */
	private void takePicture(Activity act, int slot, int view, String type, boolean camera,
			Supplier<String> stored) throws Exception {
		click(act, slot);
		// Item 0 of the chooser dialog is the camera and item 1 is the gallery.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		// The same start also sits in the plain started list. It is read off here, so later
		// started() and awaitStarted() calls see only what follows it.
		started();
		byte[] photo = jpeg();
		Intent result = null;
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
			Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// Writing the JPEG to the file the app named plays the camera's part.
			Files.write(new File(output.getPath()).toPath(), photo);
		} else {
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// The gallery answers with a content URI ending in the slot's type, and its stream is
			// the same JPEG.
			Uri picked = Uri.parse("content://media/external/images/media/" + type);
			shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
			result = new Intent().setData(picked);
		}
		// Returning the pick makes the app ask for a crop next.
		shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, result);

		IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
		started();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped;
		// Reads whatever URI the app handed to the cropper, so the test fails if the picked or
		// captured image can't be opened there. The bitmap, scaled to 320 by 320, goes back in the
		// data extra.
		try (InputStream in = app.getContentResolver().openInputStream(crop.intent.getData())) {
			cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), 320, 320, true);
		}
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// assertSame: the slot must show that exact bitmap object.
		assertSame(cropped, ((BitmapDrawable) ((ImageView) act.findViewById(view)).getDrawable()).getBitmap());
		// Runs the posted work, so the upload's progress dialog is the latest dialog when it is
		// read below.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog uploading = ShadowDialog.getLatestDialog();
		waitFor(() -> !uploading.isShowing());
		assertEquals("上传成功", toast());
		// The crop is saved as BASE_IMG_CACHE + user id + type + .jpg; for example, user 2 and
		// type 3 give 23.jpg. The bytes the server serves under the stored name must equal that
		// file.
		File saved = new File(BaseConfig.BASE_IMG_CACHE + share.getUserId() + type + ".jpg");
		try (InputStream in = new URL(server.url() + "/uploads/" + stored.get()).openStream()) {
			assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
		}
		// Requiring a non-empty file means the byte match above can't pass on two empty files.
		assertTrue(saved.length() > 0);
	}

	/** The media store, which the platform asks to scan a camera's output file (arg): it answers the file. */
	public static class MediaScanner extends ContentProvider {
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * Nothing to set up; returning true lets the provider be created.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * Here the media store is only called, never queried or written, so these methods answer
		 * nothing.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static byte[] jpeg() throws Exception {
		// Encodes a 40-by-30 RGB image with ImageIO. The tests compare bytes and bitmap identity,
		// never pixels.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}
}
