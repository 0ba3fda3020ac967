/*
 * Avatar step that lets the user take a photo, pick one from the gallery, or skip. A chosen image
 * path is stored in AvatarDB for the saved login account and shown in the circular view. It is
 * also recorded as a note in NoteDB with an observer notification, and then the activity moves on.
 * Back, the title back button and skip all go through goMain. goMain opens EveryDayPushActivity
 * when launch was called with hasDaily true, opens the main screen otherwise, and then finishes.
 */
package com.pelneto.android.makefriendsnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.db.AvatarDB;
import com.db.NoteDB;
import com.pelneto.android.makefriendsnew.newutils.EveryDayPushActivity;
import com.pelneto.android.makefriendsnew.newutils.GoToTheMain;
import com.glide.GlideProxy;
import com.msg.ObserverService;
import com.util.AbSharedUtil;
import com.util.GetLocalImage;
import com.util.ISetLocalLargeImgView;
import com.widget.CircleImageView;
import com.widget.NoDoubleClickListener;

public class ChoiceAvatarActivity extends AbActivity implements ISetLocalLargeImgView<Bitmap, String> {
	TextView titleTv;
	TextView commonTitleBackId;
	private GetLocalImage localImage;
	TextView btn_camel, btn_photo, skipBtn;
	CircleImageView avatar_id;
	/**
	 * Read from the intent extra in initData; its only use is choosing where goMain goes.
	 */
	boolean hasDaily = false;

	/**
	 * initData reads this extra through getExtras, so this activity expects to be started through
	 * launch or with the extra set.
	 */
	public static void launch(Context context,boolean hasDaily){
		Intent intent = new Intent(context,ChoiceAvatarActivity.class);
		intent.putExtra("hasDaily",hasDaily);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_avatar);
		initView();
		initData();
	}

	private void initData() {
		titleTv.setText("上传头像");
		localImage = new GetLocalImage(this, this);
		hasDaily = getIntent().getExtras().getBoolean("hasDaily");
		// The placeholder avatar depends on the has_girl preference and falls back to the male
		// icon when that preference was never saved.
		if(com.util.AbSharedUtil.getBoolean(this,"has_girl",false)){
			avatar_id.setImageResource(R.drawable.ic_girl_icon);
		}else{
			avatar_id.setImageResource(R.drawable.ic_man_icon);
		}
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.title_tv);
		commonTitleBackId = ((TextView) findViewById(R.id.common_title_back_id));
		avatar_id = (CircleImageView) findViewById(R.id.avatar_id);
		btn_camel = (TextView) findViewById(R.id.btn_camel);
		btn_photo = (TextView) findViewById(R.id.btn_photo);
		skipBtn = (TextView) findViewById(R.id.skip_btn);
		commonTitleBackId.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back), null, null, null);
		commonTitleBackId.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				ChoiceAvatarActivity.this.goMain();
			}
		});
		skipBtn.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				ChoiceAvatarActivity.this.goMain();
			}
		});
		btn_camel.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				localImage.doTakePhoto();
			}
		});
		btn_photo.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				localImage.doPickPhotoFromGallery();
			}
		});
	}

	@Override
	public void setLocalImgV(Bitmap bitmap, String path) {
		// The row is inserted whatever the path is; the emptiness check guards only the Glide
		// load. Either way the activity then records the note and leaves through goMain, so the
		// loaded image is visible only briefly.
		AvatarDB avatarDB = new AvatarDB(this);
		avatarDB.insertAvatar(AbSharedUtil.getString(this, "login_account"),path);
		avatarDB.close();
		if (!TextUtils.isEmpty(path)) {
			GlideProxy.getInstance().loadLocalCircleImage(this, path, R.drawable.chat_head_img_default, R.drawable.chat_head_img_default, avatar_id);
		}
		updateTip();
		goMain();
	}
	/**
	 * Uses a short-lived NoteDB on the application context and saves one note stamped with the
	 * current time. It then calls notifyObserver(null, 1).
	 */
	public void updateTip() {
		NoteDB noteDB = new NoteDB(MyApplication.getInstance());
		noteDB.saveNote("恭喜您，个人头像修改成功，祝您交友成功！", System.currentTimeMillis());
		noteDB.close();
		ObserverService.getInstance().notifyObserver(null, 1);

	}
	@Override
	public void error(int errStatus, String error) {
	}
	/**
	 * 按返回键时跳转
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes to goMain; other keys keep their usual handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			goMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void goMain(){
		// The dialog opens here and is closed in onDestroy, because finish below ends this
		// activity right after the next screen starts.
		showDialog("","正在跳转中...");
		if(hasDaily) {
			Intent it = new Intent();
			it.setClass(this,EveryDayPushActivity.class);
			startActivity(it);
		}else {
			GoToTheMain.launchMainActivityWithYouYuan(this);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog shown by goMain; if no dialog was ever shown, this does nothing.
		dismissDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GetLocalImage needs these results to deliver the photo to setLocalImgV.
		if (localImage != null)
			localImage.onActivityResult(requestCode, resultCode, data);
	}
}
