package day.inc.how.old.iam;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
