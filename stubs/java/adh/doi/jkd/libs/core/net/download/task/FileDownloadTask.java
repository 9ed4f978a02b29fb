/*
 * Stand-in for the Youmi ad SDK's file download task: the target file of a download.
 */
package adh.doi.jkd.libs.core.net.download.task;

import java.io.File;

public class FileDownloadTask {
	private final File file;

	public FileDownloadTask(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
