package com.fenlavia.deck;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
