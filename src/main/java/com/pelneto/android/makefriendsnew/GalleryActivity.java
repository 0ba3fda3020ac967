/*
 * Shows the logged-in account's avatar images in a grid and lets the user add more. The list
 * starts with an empty placeholder for the add cell, followed by image paths read from AvatarDB
 * under the "login_account" preference. Tapping cell 0 opens a popup that starts either the camera
 * or a gallery pick through GetLocalImage. onActivityResult forwards results to GetLocalImage, and
 * setLocalImgV receives the bitmap and image info. Each accepted image is stored in AvatarDB, a
 * note is saved, observers are notified, and the grid is refreshed. Leaving by either back path
 * returns RESULT_OK to the caller.
 */
package com.pelneto.android.makefriendsnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.AvatarDB;
import com.db.AvatarInfo;
import com.db.NoteDB;
import com.pelneto.android.makefriendsnew.gallery.MyGalleryAdapter;
import com.msg.ObserverService;
import com.util.AbSharedUtil;
import com.util.GetLocalImage;
import com.util.ISetLocalLargeImgView;
import com.util.OnPopupItemClickLis;
import com.util.PopupUtil;
import com.widget.MyGridView;
import com.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AbActivity implements
        ISetLocalLargeImgView<Bitmap, String> {
    TextView titleTv;
    TextView commonTitleBackId;
    MyGridView gridMyvisitors;
    private List<String> list;

    private MyGalleryAdapter adapter = null;
    private GetLocalImage localImage;
    private List<String> isAddList;

    /**
     * The context is cast to Activity to call startActivityForResult with request code 102, so a
     * non-Activity context throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GalleryActivity.class);
        ((Activity) context).startActivityForResult(intent, 102);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        commonTitleBackId = (TextView) findViewById(R.id.common_title_back_id);
        gridMyvisitors = (MyGridView) findViewById(R.id.grid_myvisitors);
        gridMyvisitors.setSelector(new ColorDrawable(Color.TRANSPARENT));
        Drawable back = getResources().getDrawable(R.drawable.ic_back);
        commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(back,null,null,null);
        commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // GetLocalImage receives this activity as both constructor arguments.
        localImage = new GetLocalImage(this, GalleryActivity.this
        );
        list = new ArrayList<>();
        isAddList = new ArrayList<>();
        // The first grid cell is the "add picture" entry
        list.add("");
        AvatarDB avatarDB = new AvatarDB(GalleryActivity.this);
        ArrayList<AvatarInfo> avatarInfos = avatarDB.getAvatarList(AbSharedUtil.getString(GalleryActivity.this, "login_account"));
        // The database is closed right after the single read; setLocalImgV opens its own instance
        // later.
        avatarDB.close();
        // A null or empty result gives size 0, so the grid shows only the add cell.
        int size = (avatarInfos != null && avatarInfos.size() > 0) ? avatarInfos.size() : 0;

        for (int i = 0; i < size; i++) {
            // Because of the placeholder, avatarInfos index i ends up at list index i + 1.
            list.add(avatarInfos.get(i).img);
        }
        adapter = new MyGalleryAdapter(GalleryActivity.this, list);
        gridMyvisitors.setAdapter(adapter);
        
        gridMyvisitors.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Only the placeholder cell reacts; taps on existing images do nothing.
                if (position == 0) {
                    PopupUtil.showDialogDoPickPopup(GalleryActivity.this, titleTv,
                            new OnPopupItemClickLis() {

                                @Override
                                public void onPopupItemClick(View v, int index) {
                                    // Popup index 1 takes a photo and 2 picks from the gallery;
                                    // any other index is ignored.
                                    switch (index) {
                                        case 1:
                                            localImage.doTakePhoto();
                                            break;
                                        case 2:
                                            localImage.doPickPhotoFromGallery();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the title back button, so the caller gets RESULT_OK whichever way the user
        // leaves.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setLocalImgV(Bitmap bitmap, String imgInfo) {
        // The size includes the placeholder. With three images the size is 4 and the new image is
        // rejected. With two images the size is 3, so the image is accepted and the count rises to
        // three.
        if (list == null || list.size() > 3) {
            Toast.makeText(this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        AvatarDB avatarDB = new AvatarDB(GalleryActivity.this);
        // The image is persisted before the in-memory list changes, keyed by the same account
        // preference used when loading.
        avatarDB.insertAvatar(AbSharedUtil.getString(GalleryActivity.this, "login_account"), imgInfo);
        avatarDB.close();
        updateTip();
        list.add(imgInfo);
        isAddList.add(imgInfo);
        // Refreshes the grid so the appended image appears after the existing ones.
        adapter.notifyDataSetChanged();


    }

    @Override
    public void error(int status, String msg) {

    }

    /**
     * Saves a fixed note stamped with the current time through the application-context NoteDB,
     * then notifies ObserverService observers with a null payload and code 1.
     */
    public void updateTip() {
        NoteDB noteDB = new NoteDB(MyApplication.getInstance());
        noteDB.saveNote("恭喜您，您提交的个人相册审核成功，祝您交友成功！", System.currentTimeMillis());
        noteDB.close();
        ObserverService.getInstance().notifyObserver(null, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; localImage is only assigned in
        // initView.
        if(localImage!=null){
            localImage.onActivityResult(requestCode, resultCode, data);
        }
    }
}
