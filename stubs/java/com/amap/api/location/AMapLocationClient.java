/*
 * Stand-in for the map SDK's location client: there is no location service, so after
 * startLocation() it hands the listener, on the main thread, the fix written in the class-path
 * file amap_location.properties (province, city, latitude, longitude): at once, then again every
 * option interval until stopLocation() (only once if the option asks for one fix). Without that
 * file it delivers nothing.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation fix;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onLocationChanged(fix);
            if (!option.onceLocation && fix != null) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    /**
     * The context is ignored here, while the SDK's client uses it to start its location service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        fix = readFix();
        if (fix != null) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void stopLocation() {
        fix = null;
        handler.removeCallbacks(tick);
    }

    private static AMapLocation readFix() {
        InputStream in = AMapLocationClient.class.getClassLoader().getResourceAsStream("amap_location.properties");
        if (in == null) {
            return null;
        }
        Properties p = new Properties();
        try {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            in.close();
        } catch (IOException e) {
            return null;
        }
        AMapLocation loc = new AMapLocation(p.getProperty("province"), p.getProperty("city"));
        loc.setLatitude(Double.parseDouble(p.getProperty("latitude", "0")));
        loc.setLongitude(Double.parseDouble(p.getProperty("longitude", "0")));
        return loc;
    }
}
