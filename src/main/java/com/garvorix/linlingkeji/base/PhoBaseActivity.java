package com.garvorix.linlingkeji.base;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.view.popup.TextPopup;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * A screen that takes photos with the camera or picks them from the gallery, through the
 * platform's intents. Each photo is kept as a file of its own, ready to upload: a taken one in
 * imagePath (then onTakeFin), the picked ones in images (then onWallSelFin).
 */
public abstract class PhoBaseActivity extends BaseActivity {

    public interface OnPhoListener {
        void onSave();

        void onTakeFin();

        void onWallSelFin();

        void onUpFin();
    }

    public static final int REQUEST_TAKE = 201;
    public static final int REQUEST_PICK = 202;

    protected String imagePath;
    protected List<ImageItem> images = new ArrayList<>();
    private OnPhoListener phoListener;
    private int maxCount;

    public void reqPermission() {
        PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** maxCount: the most photos one gallery pick hands on. */
    public void setOnPhoListener(OnPhoListener listener, int maxCount) {
        this.phoListener = listener;
        this.maxCount = maxCount;
    }

    /** Asks whether to take a photo or to pick from the gallery, and opens that. */
    public void showPhoGroup2() {
        TextPopup popup = new TextPopup(this, (p, v, position) -> {
            p.dismiss();
            if (position == 0) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE);
            } else {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1), REQUEST_PICK);
            }
        }, new String[]{"拍照", "从相册选择"});
        popup.setTitle("添加图片");
        popup.showReveal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || phoListener == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_TAKE) {
                File file = newPhoFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                imagePath = file.getPath();
                phoListener.onTakeFin();
            } else if (requestCode == REQUEST_PICK) {
                List<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                images = new ArrayList<>();
                for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
                    ImageItem item = new ImageItem();
                    item.path = copy(uri).getPath();
                    images.add(item);
                }
                phoListener.onWallSelFin();
            }
        } catch (IOException e) {
            ToastShow("图片读取失败");
        }
    }

    private File newPhoFile() {
        return new File(getCacheDir(), "pho_" + System.nanoTime() + ".png");
    }

    private File copy(Uri uri) throws IOException {
        File file = newPhoFile();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    /**
     * The OSS endpoint to upload to: the setting linling.oss when it is given, else the endpoint
     * the code names. An address of the setting is also sent as the Host of each request.
     */
    protected String ossEndpoint(ClientConfiguration conf, String endpoint) {
        if (Constants.OSS == null) {
            return endpoint;
        }
        conf.setIpWithHeader(Uri.parse(Constants.OSS).getAuthority());
        return Constants.OSS;
    }
}
