package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity, the activity a Unity game runs in. The engine itself is
 * the host program and is not part of this build.
 */
public class UnityPlayerActivity extends Activity {
}
