/*
 * Tests the avatar screen a new man reaches with hasDaily false: an image picked from the gallery
 * is stored in AvatarDB, raises the message badge and appears as a system notice, while the back
 * key skips straight to the main screen behind a progress dialog. Screens the app starts are
 * opened with Driver.follow, and views are looked up by their id names.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.db.AvatarDB;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.util.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAvatarTest {

    private static Activity avatarScreen() {
        Driver.signUp("1");
        return Driver.launch(ChoiceAvatarActivity.class, new Intent().putExtra("hasDaily", false));
    }

    /** An avatar picked from the gallery is stored; its note counts on the badge and is listed in the notices. */
    @Test
    public void pickFromGallery() throws Exception {
        Activity screen = avatarScreen();
        Driver.view(screen, "btn_photo").performClick();
        // Clicking btn_photo must start an ACTION_PICK intent; the test answers it itself instead
        // of a gallery app.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8×8 PNG is written into the cache directory so the file Uri returned below points at
        // data that decodes.
        File image = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result as the gallery would: RESULT_OK with the image's file Uri.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AvatarDB avatars = new AvatarDB(screen);
        // The stored avatar is keyed by login_account; a nonempty file at its img path shows the
        // image was saved.
        String path = avatars.getAvatar(AbSharedUtil.getString(screen, "login_account")).img;
        avatars.close();
        assertTrue(new File(path).length() > 0);
        Activity main = Driver.follow();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("1", ((TextView) Driver.view(main, "tvMsgCount")).getText().toString());
        Driver.view(main, "menu_letter_id").performClick();
        Driver.view(main, "iv1").performClick();
        Activity notice = Driver.follow();
        assertEquals("系统通知", ((TextView) Driver.view(notice, "title_tv")).getText().toString());
        // The notice list sits in a pull-to-refresh view whose adapter is wrapped in a
        // HeaderViewListAdapter, so row 0 of the wrapped adapter is the first notice.
        ListView list = ((PullToRefreshListView) Driver.view(notice, "pull_refresh_note")).getRefreshableView();
        TextView row = (TextView) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.tv_1);
        assertEquals("恭喜您，个人头像修改成功，祝您交友成功！", row.getText().toString());
    }

    /** The back key skips the avatar too: "正在跳转中...", then the main screen. */
    @Test
    public void backSkips() throws Exception {
        Activity screen = avatarScreen();
        // Only ACTION_DOWN is dispatched; the screen is expected to react to that alone.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在跳转中...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class, Driver.follow().getClass());
    }
}
