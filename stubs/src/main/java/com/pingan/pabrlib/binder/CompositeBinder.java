package com.pingan.pabrlib.binder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Ping An face recognition SDK (pabrlib): a screen part made of child parts;
 * finishing it finishes the children.
 */
public class CompositeBinder {
    private final List<CompositeBinder> children = new ArrayList<>();

    public void add(CompositeBinder binder) {
        children.add(binder);
    }

    public void finish() {
        for (CompositeBinder child : children) {
            child.finish();
        }
        children.clear();
    }
}
