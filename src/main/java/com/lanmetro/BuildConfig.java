package com.lanmetro;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
