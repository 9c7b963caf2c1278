package cn.com.dramevia.pocket91;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
