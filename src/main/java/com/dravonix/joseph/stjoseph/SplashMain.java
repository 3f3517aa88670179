package com.dravonix.joseph.stjoseph;

import android.app.Activity;

/** The launcher activity, opened by tapping a notice with the notice's extras. */
public class SplashMain extends Activity {
}
