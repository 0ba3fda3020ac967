package com.pelneto.android.makefriendsnew;

/** The same permission check as CheckPermissionsActivity, under the name the youyuan screens use. */
public class YouYuanCheckPermissionsActivity extends CheckPermissionsActivity {
}
