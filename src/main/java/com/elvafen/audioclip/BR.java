package com.elvafen.audioclip;

/** Binding variable ids, in the order of DataBinderMapper's sKeys. */
public class BR {
  public static final int _all = 0;
  public static final int baseViewModel = 1;
  public static final int content = 2;
  public static final int content1 = 3;
  public static final int content2 = 4;
  public static final int content3 = 5;
  public static final int hsaChose = 6;
  public static final int isAd = 7;
  public static final int viewModel = 8;
}
