/*
 * Robolectric tests that drive the album and post screens through Driver as a freshly signed-up
 * user. They feed the screens a gallery picture by simulating the picker's result, then check the
 * local databases, notices, observer events, toasts and activity results. A listener registered
 * before each test and removed after it collects event types, so every test sees only its own
 * events from the shared ObserverService.
 */
package com.pelneto.android.makefriendsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.db.AvatarDB;
import com.db.MyDynamicDB;
import com.db.NoteDB;
import com.msg.ObserverService;
import com.msg.OnMsgObserverListener;
import com.pelneto.android.makefriendsnew.talist.DynamicInfo;
import com.util.AbSharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** My album and my posts, kept on the device, with the notes and events they send. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new ArrayList<>();
    private final OnMsgObserverListener observer = (sender, type) -> events.add(type);
    private String account;

    @Before
    public void signUp() {
        // Each test starts from a new sign-up and uses that account for its database checks.
        account = (String) Driver.signUp("1").get("account");
        ObserverService.getInstance().registerObserver(observer);
    }

    @After
    public void unregister() {
        // Unregistering keeps this listener from collecting events during later tests.
        ObserverService.getInstance().unregister(observer);
    }

    private static void tap(Activity a, String id) {
        // Advancing the main looper one second before each tap keeps a NoDoubleClickListener from
        // dropping the tap as a repeat, since its window is 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Driver.view(a, id).performClick();
    }

    private List<String> notes() {
        NoteDB db = new NoteDB(app);
        List<String> notes = db.getNoteList();
        db.close();
        return notes;
    }

    private void pickPicture(Activity s) throws Exception {
        // Chooses the gallery item of the chooser dialog that the screen just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_pick_photo).performClick();
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, r.intent.getAction());
        // nanoTime gives each call its own URI, so supplier registrations from earlier picks do
        // not collide.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/avatar.png"));
        // The supplier makes a new stream on every open. GetLocalImage.decode needs this because
        // it opens the URI twice, once for the bounds and once for the pixels.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        // Delivering RESULT_OK with the URI runs the screen's result handling just as the gallery
        // would.
        shadowOf(s).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Photos are added from the gallery up to 3, each with a note and event 1; back returns RESULT_OK; the album shows them. */
    @Test
    public void albumTakesThreePhotos() throws Exception {
        GalleryActivity s = Driver.launch(GalleryActivity.class, new Intent());
        GridView grid = Driver.view(s, "grid_myvisitors");
        // Before any photo is added, the grid has one item.
        assertEquals(1, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(null, 0, 0);
            pickPicture(s);
        }
        assertEquals("最多上传3张图片", ShadowToast.getTextOfLatestToast());
        // The fourth pick is refused with a toast; the grid holds its first item plus three
        // photos, and the store holds three for the account.
        assertEquals(4, grid.getAdapter().getCount());
        AvatarDB db = new AvatarDB(app);
        assertEquals(3, db.getAvatarCount(account));
        // The stored path points at a file that really exists.
        assertTrue(new java.io.File(db.getAvatarList(account).get(2).img).isFile());
        db.close();
        assertEquals(Collections.nCopies(3, "恭喜您，您提交的个人相册审核成功，祝您交友成功！"), notes());
        assertEquals(Arrays.asList(1, 1, 1), events);
        s.onBackPressed();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        GridView again = Driver.view(Driver.launch(GalleryActivity.class, new Intent()), "grid_myvisitors");
        // A new screen shows the same four items, read back from storage.
        assertEquals(4, again.getAdapter().getCount());
    }

    /** "发布" opens the post screen, which checks text and picture, stores the post and a note, sends event 1; my list then shows it. */
    @Test
    public void postIsPublishedAndListed() throws Exception {
        MyDynamicActivity list = Driver.launch(MyDynamicActivity.class, new Intent());
        ListView rows = list.pullToRefreshListView.getRefreshableView();
        assertEquals(0, list.adapter.getCount());
        tap(list, "common_title_sure_id");
        ShadowActivity.IntentForResult r = shadowOf(list).getNextStartedActivityForResult();
        // The post screen is started for a result with request code 101, which the list receives
        // later.
        assertEquals(101, r.requestCode);
        AddMyDynamicActivity s = (AddMyDynamicActivity) Driver.launch(AddMyDynamicActivity.class, r.intent);
        // An empty post is refused for its text first; once text is entered, it is refused for the
        // missing picture.
        tap(s, "common_title_sure_id");
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        s.dynamicContentId.setText("周末去爬山");
        tap(s, "common_title_sure_id");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        tap(s, "add_btn");
        pickPicture(s);
        // url holds the saved JPEG's path once a picture is picked.
        assertTrue(new java.io.File(s.url).isFile());
        tap(s, "common_title_sure_id");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        MyDynamicDB db = new MyDynamicDB(app);
        List<DynamicInfo> posts = db.getDynamicList(account);
        db.close();
        assertEquals("周末去爬山", posts.get(0).textcontent);
        // The stored post keeps the text and the path of the picked file.
        assertEquals(s.url, posts.get(0).mediaaddress);
        assertEquals(Collections.singletonList("恭喜您，您发表的动态审核成功，祝您交友成功！"), notes());
        assertEquals(Collections.singletonList(1), events);
        // Handing the result back to the list makes the list show the new post.
        shadowOf(list).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(1, list.adapter.getCount());
        android.view.View row = list.adapter.getView(0, null, rows);
        assertEquals("周末去爬山", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The row's name is the nickname stored in preferences.
        assertEquals(AbSharedUtil.getString(app, "nick_name"), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
