/*
 * Uploads one file plus text fields in a single multipart/form-data POST on the calling thread,
 * reporting size, progress and outcome through the listener. The instance is a shared singleton,
 * so the listener set last receives the events of every upload, and it must be set before
 * uploadFile. A normal run ends in onUploadDone: with the server's status and message on HTTP 200
 * with valid JSON, or with UPLOAD_SERVER_ERROR_CODE for any other code or an exception.
 */
package com.jalsanex.sdk.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 把文件和参数 POST 到服务器。
 * 服务器答 {"status":1,"msg":"..."}：status 与 msg 交给 onUploadDone。
 */
public class UploadUtil {
    /** 连接或服务器出错 */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;
    private static UploadUtil instance;
    private OnUploadProcessListener listener;

    public static UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.listener = listener;
    }

    public void uploadFile(File file, String fileKey, String requestURL, Map params) {
        // A random boundary is unlikely to appear inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry e = (Map.Entry) it.next();
                // Each field is its own part: --boundary, the disposition header, a blank line,
                // then the value (null becomes empty) and CRLF. For example, uid=7 writes --B,
                // CRLF, Content-Disposition: form-data; name="uid", CRLF CRLF, 7, CRLF.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // file.length() is cast to int, so sizes above Integer.MAX_VALUE do not fit.
            listener.initUpload((int) file.length());
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int len, done = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // Reports the running total, not the chunk size; a 10000-byte file reports 4096,
                // 8192 and then 10000.
                listener.onUploadProcess(done);
            }
            in.close();
            // The CRLF ends the file part, and the trailing -- marks the final boundary.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            // Reading the response code completes the request; any code other than 200 skips the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + conn.getResponseCode());
                return;
            }
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            while ((len = body.read(buf)) != -1) {
                result.write(buf, 0, len);
            }
            body.close();
            JSONObject json = new JSONObject(result.toString("UTF-8"));
            // status is required, since getInt throws into the catch when it is missing or not
            // numeric; msg defaults to empty.
            listener.onUploadDone(json.getInt("status"), json.optString("msg"));
        } catch (Exception e) {
            listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
        }
    }

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);
    }
}
