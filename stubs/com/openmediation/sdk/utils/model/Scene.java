// Stand-in for the OpenMediation SDK's Scene: the placement an ad plays in.
package com.openmediation.sdk.utils.model;

public class Scene {
    private final String name;

    public Scene(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "scene " + name;
    }
}
