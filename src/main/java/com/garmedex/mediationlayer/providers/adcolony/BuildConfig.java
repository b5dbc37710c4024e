package com.garmedex.mediationlayer.providers.adcolony;

public final class BuildConfig {

    public final static String APPLICATION_ID = "com.garmedex.mediationlayer.providers.adcolony";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "noso";
    public final static int VERSION_CODE = 20600;
    public final static String VERSION_NAME = "2.6.0";
    public final static boolean DEBUG = false;

}
