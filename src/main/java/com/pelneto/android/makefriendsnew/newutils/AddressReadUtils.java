/*
 * Static helper that loads the bundled address asset as one string, for Gson to map onto
 * AddressJsonRoot entries.
 */
package com.pelneto.android.makefriendsnew.newutils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the bundled province/city list. */
public final class AddressReadUtils {

    private AddressReadUtils() {
    }

    /** @return assets/address.json as text: [{"name":province,"sub":[{"name":city},...]},...]; "[]" if unreadable. */
    public static String readAddressJson(Context context) {
        try (InputStream in = context.getAssets().open("address.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops there.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoded only after every byte is collected, so a multi-byte character split across
            // two buffers stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "[]";
        }
    }
}
