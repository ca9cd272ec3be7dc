package com.example.chenzhong;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
