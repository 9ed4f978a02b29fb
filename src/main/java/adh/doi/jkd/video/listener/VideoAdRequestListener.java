/*
 * Callbacks for a video ad request: success, or failure with an error code.
 */
package adh.doi.jkd.video.listener;

public interface VideoAdRequestListener {

	void onRequestSucceed();

	void onRequestFail(int errorCode);
}
