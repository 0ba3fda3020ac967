/*
 * Checks TaDynamicThreeActivity for member 10005, reusing open and text from TaDynamicTest and
 * dialogText from TaDynamicTwoTest. The label under her name shows the id stored in the weixinhao
 * preferences, masked until Driver.buy(4), after which a reopened page shows it whole; tapping the
 * label opens the upsell dialog.
 */
package com.pelneto.android.makefriendsnew;

import static com.pelneto.android.makefriendsnew.TaDynamicTest.text;
import static com.pelneto.android.makefriendsnew.TaDynamicTwoTest.dialogText;
import static com.pelneto.android.makefriendsnew.TaDynamicTest.open;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaDynamicThreeTest {

    /** "婚嫁状况" label; her WeChat id under the name, masked until VIP; the label opens the upsell. */
    @Test
    public void showsTheWeChatIdUnderHerName() {
        Driver.signUp("1");
        TaDynamicThreeActivity page = open(TaDynamicThreeActivity.class, "10005");
        assertEquals("婚嫁状况:未婚", text(page, "ziliao_line7"));
        // The expected id is read from the page's own weixinhao preferences under the member id.
        String w = page.getSharedPreferences("weixinhao", Context.MODE_PRIVATE).getString("10005", "");
        // Two leading spaces, the first three characters and four asterisks, e.g. an id abcdefg
        // shows as "  abc****".
        assertEquals("  " + w.substring(0, 3) + "****", text(page, "tv_wexin_label"));
        Driver.view(page, "tv_wexin_label").performClick();
        assertEquals("微信号:" + w.substring(0, 3) + "**** 升级VIP,查看任意MM的联系方式,今晚就约!", dialogText());
        Driver.buy(4);
        // A page opened after buying shows the full id after the same two spaces.
        assertEquals("  " + w, text(open(TaDynamicThreeActivity.class, "10005"), "tv_wexin_label"));
    }
}
