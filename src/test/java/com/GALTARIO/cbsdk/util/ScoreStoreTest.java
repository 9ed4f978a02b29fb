/*
 * Checks that ScoreStore keeps the score both in SharedPreferences and in an encrypted file under
 * scoreDir. When preferences are cleared it reads the file, when the file is gone it reads
 * preferences, and when its folders cannot be made it keeps the saved value. ScoreStore.instance
 * is cleared before each fresh read so getInstance loads the score again.
 */
package com.GALTARIO.cbsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The score kept encrypted in preferences and in its file. */
@RunWith(RobolectricTestRunner.class)
public class ScoreStoreTest {

	@Test
	public void addSubtractReadAndRecoverFromFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ScoreStore.instance = null;
		ScoreStore store = ScoreStore.getInstance(app);
		assertEquals(0, store.getScore(app));
		assertTrue(store.addScore(app, 30) && store.subtractScore(app, 10));
		assertEquals(20, store.getScore(app));
		// Subtracting 50 from 20 stops at zero instead of going negative.
		store.subtractScore(app, 50);
		assertEquals("never below zero", 0, store.getScore(app));
		store.addScore(app, 25);

		String stored = new String(Files.readAllBytes(new File(ScoreStore.scoreDir, "devscore.dev").toPath()));
		// The file holds the CryptoUtil-encrypted text, not the plain number 25.
		assertTrue(stored, !stored.contains("25") && "25".equals(CryptoUtil.decrypt(stored)));
		app.getSharedPreferences("spname", 0).edit().clear().commit();
		ScoreStore.instance = null;
		assertEquals("read back from the file", 25, ScoreStore.getInstance(app).getScore(app));

		assertTrue(new File(ScoreStore.scoreDir, "devscore.dev").delete());
		assertEquals("kept in preferences when the file is gone", 25, ScoreStore.getInstance(app).getScore(app));
		ScoreStore.getInstance(app).addScore(app, 1);
		assertEquals(26, ScoreStore.getInstance(app).getScore(app));

		File dir = new File(ScoreStore.scoreDir); // storage fails: a file stands where the score's folders go
		// Deletes the file and its two folders, then creates a plain file at the parent folder's
		// path so the folders cannot be made again.
		assertTrue(new File(dir, "devscore.dev").delete() && dir.delete() && dir.getParentFile().delete() && dir.getParentFile().createNewFile());
		ScoreStore.instance = null;
		assertEquals("a storage failure keeps the saved score", 26, ScoreStore.getInstance(app).getScore(app));
	}
}
