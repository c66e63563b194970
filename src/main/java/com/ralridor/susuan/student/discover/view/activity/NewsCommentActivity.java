/*
 * Screen where a student writes a comment on a story subject and attaches up to three pictures.
 * startActvity passes the subject id and topic as extras, and onCreate binds the views, then sets
 * up the toolbar save action. Picking a picture runs through a permission request and the gallery,
 * then onActivityResult and setPicToView. setPicToView downsamples the image, writes it to
 * tempFile, shows a thumbnail and asks the presenter to upload it. The presenter reads content,
 * id, file and URL list back through the NewsCommentView getters, and setCommentPicUrls feeds the
 * URL list.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.discover.presenter.NewsCommentPresenter;
import com.ralridor.susuan.student.discover.presenter.impl.NewsCommentPresenterImpl;
import com.ralridor.susuan.student.discover.view.NewsCommentView;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DensityUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻评论
 */

public class NewsCommentActivity extends BasicActivity implements NewsCommentView, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private static final int PHOTO_PICK = 2;
    /**
     * This and the next five fields are filled by NewsCommentActivity$$ViewInjector.inject inside
     * onCreate, so they are null before it.
     */
    @InjectView(R.id.title)
    TextView           title;
    @InjectView(R.id.toolbar)
    Toolbar            toolbar;
    @InjectView(R.id.subjectTitle)
    TextView           subjectTitle;
    @InjectView(R.id.commentContent)
    EditText           commentContent;
    @InjectView(R.id.showImage)
    LinearLayout       showImage;
    @InjectView(R.id.addImage)
    ImageView          addImage;
    /**
     * Named from the millisecond time when the activity is constructed, so every picked picture is
     * written to this one path.
     */
    private File                    tempFile             = new File(Environment.getExternalStorageDirectory(), getFileName());
    /**
     * Files deleted in onDestroy.
     */
    private List<File>              fileList             = new ArrayList<>();
    private NewsCommentPresenter    newsCommentPresenter;
    /**
     * URLs in the order setCommentPicUrls delivered them; commentPicUrls joins them and the delete
     * buttons remove them by position.
     */
    private List<String>            imageUrls            = new ArrayList<>();
    /**
     * Layout params built once in initView and shared by every thumbnail.
     */
    private LinearLayout.LayoutParams   params;
    private RelativeLayout.LayoutParams layoutParams1;
    private RelativeLayout.LayoutParams layoutParams2;
    /**
     * Time of the last accepted save; 0 means nothing has been submitted yet.
     */
    private long                        exitTime0 = 0;
    private long                        exitTime1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);
        ButterKnife.inject(this);
        initView();
        initListening();
    }

    /**
     * Must run after initView, because it uses the presenter created there.
     */
    private void initListening() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                /**
                 * 防止重复提交
                 */
                if (exitTime0 == 0) {
                    exitTime0 = System.currentTimeMillis();
                    newsCommentPresenter.saveComment();
                } else {
                    // A later tap saves only once more than 3000 ms have passed since the last
                    // accepted save; otherwise it just shows a toast.
                    if (System.currentTimeMillis() - exitTime0 > 3000) {
                        exitTime0 = System.currentTimeMillis();
                        newsCommentPresenter.saveComment();
                    } else {
                        AndroidUtils.Toast("30秒内不能重复提交");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Creates the presenter and the thumbnail layout params that setPicToView relies on.
     */
    private void initView() {

        setToolBar(toolbar);
        title.setText("新评论");
        toolbar.inflateMenu(R.menu.save);
        subjectTitle.setText(getIntent().getStringExtra("topic"));
        addImage.setOnClickListener(this);
        newsCommentPresenter = new NewsCommentPresenterImpl(this);
        // Thumbnails are 58 dp square with a 10 px left gap.
        params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 58f), DensityUtil.dip2px(this, 58f));
        params.setMargins(10, 0, 0, 0);
        layoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Intent extras read back later by storySubjectId and by initView for the topic.
     */
    public static void startActvity(Context context, int storySubjectId, String topic) {
        Intent intent = new Intent(context, NewsCommentActivity.class);
        intent.putExtra("storySubjectId", storySubjectId);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addImage:
                /**
                 * 限制上传3张图片
                 */
                if (showImage.getChildCount() < 3) {
                    requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , new PermissionHandler() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, PHOTO_PICK);
                                }

                                @Override
                                public void onDenied() {
                                    super.onDenied();
                                    Toast.makeText(NewsCommentActivity.this, "权限已被拒绝,请在设置-应用-权限中打开", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    AndroidUtils.Toast("最多只能上传三张图片");
                }
                break;
        }
    }

    @Override
    public void addCommentSuccess() {
        finish();
    }

    @Override
    public int storySubjectId() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra("storySubjectId", 0);
    }

    @Override
    public String commentPicUrls() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String imageUrl : imageUrls
                ) {
            stringBuilder.append(imageUrl).append(",");
        }
        // Drops the trailing comma, so ["a","b"] becomes "a,b" and an empty list gives "".
        return TextUtils.isEmpty(stringBuilder.toString()) ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    @Override
    public String commentContent() {
        return commentContent.getText().toString();
    }

    @Override
    public File commentPic() {
        return tempFile;
    }

    @Override
    public String fileName() {
        return getFileName();
    }

    @Override
    public void setCommentPicUrls(String commentPicUrls) {
        // Appends one URL per call.
        imageUrls.add(commentPicUrls);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any PHOTO_PICK result that carries data is added.
        if (requestCode == PHOTO_PICK && data != null) {
            setPicToView(data.getData());
        }
    }

    /**
     * The delete button is right-aligned over the full-size image inside one RelativeLayout, which
     * is the unit added to and removed from showImage.
     */
    private void setPicToView(Uri uri) {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ImageView imageView = new ImageView(this);
        ImageView deleteView = new ImageView(this);
        deleteView.setImageResource(R.mipmap.delete);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // setPic writes the decoded bitmap to tempFile first, so commentPic() holds the new
        // picture when the upload is requested below.
        setPic(imageView, uri);
        relativeLayout.addView(imageView, layoutParams1);
        relativeLayout.addView(deleteView, layoutParams2);
        showImage.addView(relativeLayout, params);
        newsCommentPresenter.uploadCommentPic();
        // The same tempFile object is added on every pick.
        fileList.add(tempFile);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail's position in showImage is used as the index into imageUrls, and
                // is removed only if a URL exists at that position.
                for (int i = 0; i < showImage.getChildCount(); i++) {
                    if (showImage.getChildAt(i) == relativeLayout) {
                        if (i < imageUrls.size()){
                            imageUrls.remove(i);
                        }
                    }
                }
                showImage.removeView(relativeLayout);
            }
        });
    }

    /**
     * Encodes the bitmap as PNG in memory, then writes the bytes over tempFile; failures are only
     * printed.
     */
    private void saveCropPic(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on size.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary picture files from external storage when the screen goes away.
        for (File file : fileList) {
            file.delete();
        }
    }

    /**
     * Two passes over the content URI: the first reads only the size, the second decodes pixels at
     * a reduced scale; each stream is closed in its own finally block.
     */
    private void setPic(ImageView imageView, Uri uri) {
        int targetW = 300;
        int targetH = 400;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        try {
            // Bounds-only decode returns no bitmap and just fills outWidth and outHeight.
            bmOptions.inJustDecodeBounds = true;
            bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(boundsStream, null, bmOptions);
            } finally {
                if (boundsStream != null) {
                    boundsStream.close();
                }
            }
            int photoW = bmOptions.outWidth;
            int photoH = bmOptions.outHeight;
            // Integer division against 300x400; a 1200x1600 photo gives min(4,4)=4, while a photo
            // smaller than the target gives 0, which the decoder treats like 1.
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            bmOptions.inJustDecodeBounds = false;
            // With a sample size of 4, a 1200x1600 photo decodes to about 300x400.
            bmOptions.inSampleSize = scaleFactor;
            bmOptions.inPurgeable = true;
            InputStream pixelStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(pixelStream, null, bmOptions);
            } finally {
                if (pixelStream != null) {
                    pixelStream.close();
                }
            }
            saveCropPic(bitmap);
            imageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name comes from the current time in milliseconds, so calls made at different moments
     * return different names, such as fileName().
     */
    public String getFileName() {
        return System.currentTimeMillis() + ".png";
    }
}
