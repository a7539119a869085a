package in.syrito.careertaggedAlabama;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
