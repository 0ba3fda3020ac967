/*
 * Screen for writing a post made of text plus one image and storing it locally. The add button
 * opens a popup that takes a photo or picks one from the gallery through GetLocalImage. The result
 * comes back through onActivityResult and then setLocalImgV, which records the path in url and
 * sets type to "1". The publish button checks that text, url and type are all present, then
 * inserts the post into MyDynamicDB under the saved login account. It then writes a notice to
 * NoteDB, notifies observers and finishes with RESULT_OK.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.MyDynamicDB;
import com.db.NoteDB;
import com.glide.GlideProxy;
import com.msg.ObserverService;
import com.util.AbSharedUtil;
import com.util.GetLocalImage;
import com.util.ISetLocalLargeImgView;
import com.util.OnPopupItemClickLis;
import com.util.PopupUtil;
import com.widget.NoDoubleClickListener;

public class AddMyDynamicActivity extends AbActivity implements ISetLocalLargeImgView<Bitmap, String> {
	TextView titleTv;
	TextView commonTitleBackId;
	TextView common_title_sure_id;
	/**
	 * 拍照或本地相册选择
	 */
	private GetLocalImage localImage;
	EditText dynamicContentId;
	ImageView addBtn;
	/**
	 * url and type start empty and are filled only by setLocalImgV when it gets a non-empty path.
	 * Publishing is refused while either one is empty.
	 */
	String url = "";
	String type = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_my_dynamic);

		initView();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.title_tv);
		commonTitleBackId = ((TextView) findViewById(R.id.common_title_back_id));
		common_title_sure_id = ((TextView) findViewById(R.id.common_title_sure_id));
		dynamicContentId = (EditText) findViewById(R.id.dynamic_content_id);
		addBtn = (ImageView) findViewById(R.id.add_btn);
		// This activity is both the host and the ISetLocalLargeImgView callback, so picked images
		// come back through setLocalImgV.
		localImage = new GetLocalImage(this, this);

		commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
		commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				AddMyDynamicActivity.this.finish();
			}
		});
		common_title_sure_id.setVisibility(View.VISIBLE);
		common_title_sure_id.setText("发布");
		common_title_sure_id.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				showDialog("", "正在发布中...");
				// Checks run in order, so empty text is reported before a missing image. With
				// neither filled in, the user sees only the text prompt.
				if (dynamicContentId.getText() == null || TextUtils.isEmpty(dynamicContentId.getText().toString())) {
					dismissDialog();
					Toast.makeText(AddMyDynamicActivity.this, "请输入发布内容", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
					dismissDialog();
					Toast.makeText(AddMyDynamicActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
				} else {
					dismissDialog();
					MyDynamicDB myDynamicDB = new MyDynamicDB(AddMyDynamicActivity.this);
					myDynamicDB.insertDynamic(AbSharedUtil.getString(AddMyDynamicActivity.this, "login_account"), dynamicContentId.getText().toString(), "0", "0", url, type);
					Toast.makeText(AddMyDynamicActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					updateTip();
					AddMyDynamicActivity.this.setResult(RESULT_OK);
					AddMyDynamicActivity.this.finish();
				}
			}
		});
		addBtn.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				showPopUp();
			}
		});
	}

	/**
	 * Opens its own NoteDB on the application context and closes it after the single save. It then
	 * calls notifyObserver with a null object and the code 1.
	 */
	public void updateTip() {
		NoteDB noteDB = new NoteDB(MyApplication.getInstance());
		noteDB.saveNote("恭喜您，您发表的动态审核成功，祝您交友成功！", System.currentTimeMillis());
		noteDB.close();
		ObserverService.getInstance().notifyObserver(null, 1);

	}

	private void showPopUp() {
		PopupUtil.showDialogDoPickPopup(this, titleTv, new OnPopupItemClickLis() {

			@Override
			public void onPopupItemClick(View v, int currentPoi) {

				// Popup positions 1 and 2 start the camera and the gallery; any other position
				// does nothing.
				switch (currentPoi) {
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
		}, false);
	}

	@Override
	public void setLocalImgV(Bitmap bitmap, String path) {
		// An empty path leaves url, type and the thumbnail unchanged, so an earlier selection
		// stays in place.
		if (!TextUtils.isEmpty(path)) {
			url = path;
			type = "1";
			addBtn.setVisibility(View.VISIBLE);
			GlideProxy.getInstance().loadLocalCircleImage(this, path, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, addBtn);
		}
	}

	@Override
	public void error(int errStatus, String error) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded so GetLocalImage can handle the camera and gallery results it
		// requested.
		if (localImage != null)
			localImage.onActivityResult(requestCode, resultCode, data);
	}
}
