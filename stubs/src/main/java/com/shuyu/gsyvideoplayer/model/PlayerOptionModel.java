// Stand-in for GSYVideoPlayer: one player option (category, name, value), e.g. (4, "reconnect", 5).
package com.shuyu.gsyvideoplayer.model;

public class PlayerOptionModel {
    private final int category;
    private final String name;
    private final int value;

    public PlayerOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
