package com.jalsanex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalmeno.geequlim.R;
import com.jalsanex.sdk.WallTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Image submission. */
@RunWith(RobolectricTestRunner.class)
public class ImgSubmitTest {
	/** The gallery: answers the picked image's file path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so setUp can set the path after Robolectric has created the provider instance.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns one row holding path under whatever projection was asked for, whatever the URI
		 * or selection is.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {path});
			return c;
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

	private ActivityController<ImgSubmit> controller;
	private ImgSubmit screen;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		Context context = WallTestSupport.reset();
		Access.getInstance().init(context, "KEY1", "mumayi", "player7");
		Robolectric.buildContentProvider(Gallery.class).create("gallery");
		File png = new File(context.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = png.getPath();
		Intent start = new Intent(context, ImgSubmit.class)
				.putExtra("serverURL", "http://127.0.0.1:8765/wall/upload.json").putExtra("key", "file")
				.putExtra("signid", "7").putExtra("signinterval", "1").putExtra("stateid", "0");
		controller = Robolectric.buildActivity(ImgSubmit.class, start).setup();
		screen = controller.get();
	}

	@After
	public void tearDown() {
		// The last test destroys the screen itself, so destroy is skipped if it already ran.
		// server stays null in tests that never start one.
		if (!screen.isDestroyed()) controller.destroy();
		if (server != null) server.stop();
	}

	private View view(int id) {
		return screen.findViewById(id);
	}

	private void pickImage() {
		view(R.id.imageView1).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
	}

	private String submit(String description) throws InterruptedException {
		((EditText) view(R.id.editText1)).setText(description);
		// Counting toasts before the click lets the loop wait for a new toast instead of returning
		// one shown earlier.
		int toasts = ShadowToast.shownToastCount();
		view(R.id.button2).performClick();
		// Up to 400 rounds of sleeping 50 ms and draining the main looper, about 20 seconds, so a
		// result posted from the upload thread can run and show its toast.
		for (int i = 0; i < 400 && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void picksAnImageRefusesAnEmptyDescriptionAndUploads() throws Exception {
		pickImage();
		assertNotNull(((ImageView) view(R.id.imageView1)).getDrawable());
		assertEquals(View.VISIBLE, view(R.id.imageView2).getVisibility());

		// A blank description is refused with a toast before any upload, and the screen stays
		// open.
		assertEquals("请选择图片或添加必要的信息", submit(" "));
		assertFalse(screen.isFinishing());

		// The server starts only after the refused submit, since the refusal never needs it.
		server = WallTestSupport.server();
		assertEquals("提交成功，审核后发放积分", submit("my screenshot"));
		assertTrue(screen.isFinishing());
		String body = WallTestSupport.awaitRequest(server, "/wall/upload.json").body;
		// The multipart body must carry the description, a signid form field and a file part.
		assertTrue(body.contains("my screenshot") && body.contains("name=\"signid\"") && body.contains("filename="));
	}

	@Test
	public void aRefusedUploadShowsTheError() throws Exception {
		// upload.json is replaced with a status 0 answer carrying a message. The screen shows its
		// own generic error toast instead of that message, and it still finishes.
		server = WallTestSupport.server("wall/upload.json", "{\"status\":0,\"msg\":\"图片不合格\"}");
		pickImage();
		assertEquals("抱歉异常了~", submit("my screenshot"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anUploadEndingAfterTheScreenClosedIsHandled() {
		controller.destroy();
		// The upload callback arriving after destroy must not throw.
		screen.onUploadDone(1, "ok");
	}
}
