package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's InitCallback: the result of Vungle.init.
 */
public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
