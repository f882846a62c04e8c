/*
 * Posts a runnable after one 60 fps frame: 1000/60 = 16 ms in integer division.
 */
package cn.com.welnetro.driver.album;

import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }

}
