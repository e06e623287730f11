/*
 * Takes the game-object, default-registration and refresh-reset calls relayed from the scripts.
 */
package com.wrapper.unity;

public interface UnityAppListener {

    void setGameObject(String gameObject);

    void registerDefault();

    void resetRefresh();
}
