package com.pelneto.android.makefriendsnew;

/**
 * 自动产生的
 */
public final class Manifest {
  public static final class permission {
    public static final String tcyuanyue = "getui.permission.GetuiService.com.yueaime.tcyuanyue";
  }
}
