/*
 * Uploads each picked image in slot order. The stored preview bitmap is re-encoded as PNG, written
 * to a temp directory on external storage, sent with the shared parameters, and the temp file is
 * then deleted.
 */
package com.jalsanex.sdk.ui;

import android.os.Environment;

import com.jalsanex.sdk.util.BitmapUtil;
import com.jalsanex.sdk.util.DevFileUtil;
import com.jalsanex.sdk.util.UploadUtil;

import java.io.File;
import java.util.HashMap;

class UploadRunnable implements Runnable{
    final ImgSubmit imgSubmit;
    private final HashMap params;
    UploadRunnable(ImgSubmit imgSubmit, HashMap params){
        this.imgSubmit = imgSubmit;
        this.params = params;
    }
    @Override
    public void run() {
        // Only slots that hold a path are processed; each bitmap is recycled whether or not saving
        // and uploading succeeded.
        for(int i = 0 ;imgSubmit.imagePaths != null && i<imgSubmit.imagePaths.length;i++){
            if(imgSubmit.imagePaths[i]!= null) {
                byte[] bytes = BitmapUtil.bitmapToPngBytes(imgSubmit.bitmaps[i]);
                // Temp files are named by millisecond timestamp, and each one is removed right
                // after uploadFile returns.
                String fileName = System.currentTimeMillis() + ".png";
                String directoryPath = Environment.getExternalStorageDirectory() + "/temp/";
                DevFileUtil fileUtil = DevFileUtil.getInstance();
                if (fileUtil.saveFile(directoryPath, fileName, bytes)) {
                    UploadUtil.getInstance().uploadFile(new File(directoryPath + fileName), imgSubmit.key, imgSubmit.serverUrl, params);
                    new File(directoryPath + fileName).delete();
                }
                imgSubmit.bitmaps[i].recycle();
            }
        }

    }
}
