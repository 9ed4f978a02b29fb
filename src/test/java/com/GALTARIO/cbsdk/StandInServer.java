package com.GALTARIO.cbsdk;

import java.io.File;
import java.net.BindException;

import stubserver.StubServer;

/** Starts the stand-in server on serverBaseUrl's port (8765), waiting while another build on this machine holds it. */
public final class StandInServer {
	private StandInServer() {
	}

	public static StubServer start(File dir) throws Exception {
		// Up to 61 attempts, 500 ms apart, about 30 s in all, before the BindException is
		// rethrown.
		for (int i = 0;; i++) {
			try {
				return new StubServer(dir, 8765).start();
			} catch (BindException busy) {
				if (i == 60) {
					throw busy;
				}
				Thread.sleep(500);
			}
		}
	}
}
