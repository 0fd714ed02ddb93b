package com.vungle.ads;

/**
 * Stand-in for the Liftoff (Vungle) SDK's InitializationListener.
 */
public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
