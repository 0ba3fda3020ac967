/*
 * Stand-in for the third-party pay page (opened with the order's pay URL): there is no pay
 * service, so it opens nothing and reports nothing: the order stays unpaid.
 */
package pay;

import android.content.Context;

public class Pay {

    public static void startPay(Context context, String url) {
    }
}
