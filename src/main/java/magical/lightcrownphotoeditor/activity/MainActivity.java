package magical.lightcrownphotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.common.helper.ActivityHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import magical.lightcrownphotoeditor.R;

/**
 * The start screen: a photo from the gallery or from the camera screen opens in the editor.
 */
public class MainActivity extends BaseActivity {

    /**
     * The request code that EditActivity also treats as a picked image.
     */
    public static final int PICK_IMAGE_REQUEST = 24;
    public static final int CAMERA_REQUEST = 25;

    /**
     * Starts the system image picker from the given activity, for a result.
     */
    public static void openForResult(Activity activity, ActivityHelper helper) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(hostActivity, LiveFilterActivity.class), CAMERA_REQUEST);
            }
        });
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForResult(hostActivity, helper);
            }
        });
    }

    /**
     * A picked image or a capture opens in the editor as a file path; a cancel, or a picture that
     * cannot be had, stays here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = requestCode == PICK_IMAGE_REQUEST ? copyToCache(data.getData()) : data.getStringExtra(imageUriKey);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(hostActivity, EditActivity.class);
        intent.putExtra(imageUriKey, path);
        startActivity(intent);
    }

    /**
     * Copies the picked content to a file in the cache dir, since the editor opens a file path.
     */
    public String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "picked-image");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
