package com.norvolio.games.slotmachine;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
