package jp.co.cyvabex.photofight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
