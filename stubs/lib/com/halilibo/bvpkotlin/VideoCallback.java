// Part of the stand-in for BetterVideoPlayer (com.github.halilozercan:BetterVideoPlayer), which is
// not served by Maven Central: what the player reports to its owner.
package com.halilibo.bvpkotlin;

public interface VideoCallback {
    default void onPrepared(BetterVideoPlayer player) {
    }

    default void onCompletion(BetterVideoPlayer player) {
    }

    default void onError(BetterVideoPlayer player, Exception e) {
    }
}
