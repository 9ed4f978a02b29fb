/*
 * Activity for attaching up to four gallery images and a text description, then uploading them to
 * a server URL taken from the launching intent. onCreate loads the layout from a plugin package,
 * reads the intent extras, wires the four image slots and the two buttons, and registers itself as
 * the upload listener. Picking an image fills the next free slot and reveals the slot after it.
 * The submit button runs submitUpload on a background thread; it builds the parameter map and
 * starts UploadRunnable. Upload results come back through onUploadDone, which posts a success or
 * error task to the main thread.
 */
package com.jalsanex.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalsanex.sdk.business.ScoreWallCallbacks;
import com.jalsanex.sdk.util.BitmapUtil;
import com.jalsanex.sdk.util.DeviceInfo;
import com.jalsanex.sdk.util.MainThreadUtil;
import com.jalsanex.sdk.util.PluginContext;
import com.jalsanex.sdk.util.UploadUtil;

import java.io.File;
import java.util.HashMap;

public class ImgSubmit extends Activity implements View.OnClickListener , UploadUtil.OnUploadProcessListener {

    String stateId;
    private DeviceInfo deviceUtil;
    private PluginContext pluginManager;
    String serverUrl;
    String key;
    private String signId, signInterval;
    private String prompt;
    EditText descriptionInput = null;
    private ImageView[] imageViews = null;
    private ImageView currentImageView = null;
    private Button submitButton = null, cancelButton = null;

    private View rootView;
    /**
     * Decoded previews, indexed like imagePaths and imageViews; UploadRunnable encodes these
     * bitmaps rather than the original files and recycles each one afterwards.
     */
    Bitmap[] bitmaps = new Bitmap[4];
    ProgressDialog progressDialog;
    /**
     * Set after the first successful pick; SubmitClickListener refuses to submit while it is
     * false.
     */
    Boolean hasImage = false;
    /**
     * Ties onActivityResult back to the gallery pick started in onClick.
     */
    private int pickRequestCode = 1014;
    String[] imagePaths;
    public static ScoreWallCallbacks wallCallbacks;
    /**
     * Static, so the next-free-slot count outlives a single activity instance; onDestroy resets it
     * to 0 so that a new screen starts at the first slot.
     */
    private static int imageCount = 0;
    /**
     * Index of the image whose upload result onUploadDone is currently handling.
     */
    private int uploadIndex = 0;

    @Override
    public void initUpload(int fileSize){

    }

    /**
     * Runs on the SubmitRunnable thread. Adds signid, signinterval and the typed description to
     * the device parameter map, then starts the per-image upload loop on a further thread; any
     * exception here is ignored.
     */
    final void submitUpload() {
        try{
            HashMap params = deviceUtil.getParamMap();
            params.put("signid", signId);
            params.put("signinterval",signInterval);
            params.put("description", descriptionInput.getText().toString());
            new Thread(new UploadRunnable(this, params)).start();
        }catch(Exception e){

        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // Fixed at four slots; onActivityResult and UploadRunnable index these arrays and bitmaps
        // by slot number.
        imagePaths = new String[4];
        imageViews = new ImageView[4];

        descriptionInput=(EditText) rootView.findViewById(pluginManager.getIdByName("editText1"));
        // The optional prompt extra replaces the layout's hint only when it is non-empty.
        if(prompt != null && !prompt.equals("")){
            descriptionInput.setHint(prompt);
        }
        // Ids are resolved by name through the plugin, because the layout is inflated from the
        // plugin package.
        imageViews[0] = (ImageView) rootView.findViewById(pluginManager.getIdByName("imageView1"));
        imageViews[1] = (ImageView) rootView.findViewById(pluginManager.getIdByName("imageView2"));
        imageViews[2] = (ImageView) rootView.findViewById(pluginManager.getIdByName("imageView3"));
        imageViews[3] = (ImageView) rootView.findViewById(pluginManager.getIdByName("imageView4"));
        imageViews[0].setOnClickListener(this);
        imageViews[1].setOnClickListener(this);
        imageViews[2].setOnClickListener(this);
        imageViews[3].setOnClickListener(this);
        // The submit button is looked up on the activity window and the others on rootView; both
        // lookups work because rootView is the content view.
        submitButton=(Button) findViewById(pluginManager.getIdByName("button2"));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        cancelButton=(Button) rootView.findViewById(pluginManager.getIdByName("button1"));
        cancelButton.setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Deletes a file, or deletes a directory's contents depth-first before the directory itself,
     * because File.delete removes only empty directories; a null listFiles result is treated as
     * empty.
     */
    static void deleteRecursive(File file) {
        if (file.isFile())
            file.delete();
        else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0)
                file.delete();
            else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry an intent from the gallery pick are handled; a cancelled pick
        // leaves every slot unchanged.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && null != data) {
            try {
                Uri selectedImage = data.getData();
                // Resolves the content Uri to a filesystem path through the MediaStore DATA
                // column.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);

                cursor.close();
                hasImage = true;
                // Example: with imageCount 1, the path goes to slot 1, its preview (bounded to
                // 400x400) is shown in imageViews[1], the count becomes 2 and imageViews[2] is
                // made visible. With four images stored, the index runs past the arrays and the
                // catch below ignores the pick.
                if (imageCount < 4) {
                    imagePaths[imageCount] = picturePath;
                }
                if (imagePaths[imageCount] != null) {
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(new File(picturePath), 400, 400);
                    imageViews[imageCount].setImageBitmap(bitmap);
                    bitmaps[imageCount] = bitmap;
                    // The pre-increment moves the count to the next slot before checking whether
                    // that slot exists to be revealed.
                    if (++imageCount < 4)
                        imageViews[imageCount].setVisibility(ImageView.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Every view registered with this listener is one of the four image views.
        currentImageView = (ImageView) view;
        // An untagged slot opens the gallery picker; a tagged slot treats its tag as a file path
        // and opens it in an image viewer. Nothing in this class sets a tag.
        if (currentImageView.getTag() == null) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
            } catch (Exception e) {
                Toast.makeText(this, "找不到能够打开[图像]的系统程序", Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                String srcPath = (String) currentImageView.getTag();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(srcPath)), "image/*");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "找不到能够打开[图像]的系统程序", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        pluginManager = PluginContext.getInstance(this);
        // The layout and its ids come from the plugin package, so the plugin must be loaded before
        // inflateLayout and before initViews resolves ids.
        pluginManager.loadPlugin("plugin.apk", "com.jalsanex.plugin",false);
        rootView = pluginManager.inflateLayout("imagesubmit");
        setContentView(rootView);
        deviceUtil = new DeviceInfo();
        Intent intent = this.getIntent();
        serverUrl = intent.getStringExtra("serverURL");
        System.out.println("fengyaode++"+serverUrl);
        key = intent.getStringExtra("key");
        signId = intent.getStringExtra("signid");
        signInterval = intent.getStringExtra("signinterval");
        stateId = intent.getStringExtra("stateid");
        prompt = intent.getStringExtra("prompt");
        initViews();
        // Registers this activity for upload callbacks on the shared UploadUtil instance.
        UploadUtil.getInstance().setOnUploadProcessListener(this);
        progressDialog = new ProgressDialog(ImgSubmit.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("提交信息中。。。");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static slot counter so that a later ImgSubmit starts filling from slot 0.
        imageCount = 0;
        imagePaths = null;
        progressDialog.dismiss();
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // While a later slot still holds a path, a call only advances uploadIndex, so the result
        // for the last image in sequence decides the outcome. Example: with slots 0 and 1 filled,
        // the first call moves uploadIndex to 1. The second call finds slot 2 empty and posts the
        // success task if responseCode is 1, or the error task otherwise.
        if (imagePaths != null && uploadIndex < 3 && imagePaths[uploadIndex + 1] != null)
            ++uploadIndex;

        else if(responseCode == 1){
            MainThreadUtil.getInstance(this).post(new ImgSubmitSuccessTask(this,message));
        }else{
            MainThreadUtil.getInstance(this).post(new ImgSubmitErrorTask(this));
        }

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

}
