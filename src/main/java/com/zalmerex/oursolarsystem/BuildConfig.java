package com.zalmerex.oursolarsystem;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
