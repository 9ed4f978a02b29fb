/*
 * Tests VideoInfoModel in two ways. First, serialize and deserialize must keep its fields while
 * taking the path from the attached download task. Second, productInfoModel must read data.js from
 * the ad's source folder and refuse a file that is too short or missing.
 */
package adh.doi.jkd.video.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adh.doi.jkd.libs.core.net.download.task.FileDownloadTask;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VideoInfoModelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void serializeDeserializeKeepsFieldsAndTaskPath() {
		VideoInfoModel m = new VideoInfoModel();
		m.id = "9";
		m.name = "N";
		m.adText = "T";
		m.spath = "/old";
		m.data = new AdDetailModel();
		m.data.downloadUrl = "http://d";
		// The task's file must win over spath: "/old" comes back as "/new/v.mp4". url must come
		// from data.downloadUrl, and an attached task must give isDownloadComplete true.
		m.setDownloadTask(new FileDownloadTask(new File("/new/v.mp4")));
		VideoInfoModel back = new VideoInfoModel();
		back.deserialize(m.serialize());
		assertEquals("9", back.id);
		assertEquals("T", back.adText);
		assertEquals("/new/v.mp4", back.spath);
		assertEquals("http://d", back.url);
		assertTrue(back.isDownloadComplete);
	}

	@Test
	public void productInfoModelReadsWrappedDataJs() throws Exception {
		File source = tmp.newFolder("ad", "source");
		// The expected values show that the JSON is read from inside the YM.EXPORTS.start(...)
		// wrapper. adtext becomes info, and siu and banner become icon and img with the source
		// folder path in front.
		Files.write(new File(source, "data.js").toPath(), ("YM.EXPORTS.start({\"id\":\"3\",\"name\":\"N\","
				+ "\"adtext\":\"T\",\"siu\":\"i.png\",\"banner\":\"b.png\"});").getBytes("UTF-8"));
		AdDetailModel ad = new AdDetailModel();
		// dpath is the folder above source, so the file is looked up as dpath/source/data.js.
		ad.dpath = source.getParent();
		ad.downloadUrl = "http://d";
		VideoInfoModel m = new VideoInfoModel();
		assertTrue(m.productInfoModel(ad));
		String dir = ad.dpath + File.separator + "source/";
		assertEquals("http://d", m.url);
		JSONObject info = m.getAdInfoData();
		assertEquals("3", info.getString("id"));
		assertEquals("T", info.getString("info"));
		assertEquals(dir + "i.png", info.getString("icon"));
		assertEquals(dir + "b.png", info.getString("img"));
	}

	@Test
	public void productInfoModelRefusesShortOrMissingFile() throws Exception {
		File source = tmp.newFolder("short", "source");
		// A file holding only the wrapper name must make productInfoModel return false while still
		// keeping the ad as data. A dpath that does not exist must give false too.
		Files.write(new File(source, "data.js").toPath(), "YM.EXPORTS.start".getBytes("UTF-8"));
		AdDetailModel ad = new AdDetailModel();
		ad.dpath = source.getParent();
		VideoInfoModel m = new VideoInfoModel();
		assertFalse(m.productInfoModel(ad));
		assertSame(ad, m.data);
		ad.dpath = new File(tmp.getRoot(), "none").getPath();
		assertFalse(new VideoInfoModel().productInfoModel(ad));
	}
}
