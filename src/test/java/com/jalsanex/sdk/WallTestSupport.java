package com.jalsanex.sdk;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.GALTARIO.cbsdk.StandInServer;
import com.GALTARIO.cbsdk.util.ScoreStore;
import com.jalsanex.sdk.dao.impl.InstalledAppDbImpl;
import com.jalsanex.sdk.ui.ScoreWallManager;
import com.jalsanex.sdk.util.AppConfig;
import com.study.mmy.downutil.service.DownService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.stream.Stream;

import stubserver.StubServer;

/** Shared set-up for the score wall tests: fresh SDK statics, the stand-in server on serverBaseUrl's port. */
public final class WallTestSupport {
	private WallTestSupport() {
	}

	/**
	 * Static SDK state would otherwise carry from one test into the next. These ScoreWallManager
	 * fields are set to null by reflection.
	 */
	public static Context reset() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (String name : new String[] {"instance", "context", "deviceInfo", "devListeners"}) {
			Field f = ScoreWallManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		ScoreStore.instance = null;
		DownService.instance = null; // a service an earlier test created would take the downloads
		AppConfig.recordMap = new HashMap();
		AppConfig.signRecordMap = new HashMap();
		AppConfig.appRecords = new HashMap();
		AppConfig.playerId = "";
		AppConfig.scoreEnabled = true;
		AppConfig.finishEnabled = true;
		InstalledAppDbImpl.getInstance(app);
		return app;
	}

	/** Serves stubs/server, or a copy of it with the given files replaced (path, content pairs). */
	public static StubServer server(String... replaced) throws Exception {
		File dir = new File("stubs/server");
		// A copy is made only when files are to be replaced. Otherwise stubs/server is served as
		// it is.
		if (replaced.length > 0) {
			Path copy = Files.createTempDirectory("server");
			try (Stream<Path> files = Files.walk(dir.toPath())) {
				// Files.walk yields each folder before its contents, so folders exist before files
				// are copied into them.
				for (Path p : (Iterable<Path>) files::iterator) {
					Path to = copy.resolve(dir.toPath().relativize(p).toString());
					if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
				}
			}
			// Arguments come in path, content pairs. An odd count throws on the missing content.
			for (int i = 0; i < replaced.length; i += 2) {
				Files.write(copy.resolve(replaced[i]), replaced[i + 1].getBytes("UTF-8"));
			}
			dir = copy.toFile();
		}
		return StandInServer.start(dir);
	}

	/** Waits (bounded) until the server has seen a request to the path. */
	public static StubServer.Request awaitRequest(StubServer server, String path) throws InterruptedException {
		// 100 tries, 50 ms apart, give about 5 seconds before failing.
		for (int i = 0; i < 100; i++) {
			for (StubServer.Request r : server.requests) {
				if (r.path.equals(path)) return r;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no request to " + path);
	}
}
