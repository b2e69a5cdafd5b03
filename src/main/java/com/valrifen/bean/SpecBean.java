package com.valrifen.bean;

import java.util.List;

/**
 * Specifications found for the plan search filter.
 */
public class SpecBean {

    private List<Item> specList;

    public List<Item> getSpecList() {
        return specList;
    }

    public static class Item {
        private String spec;

        public String getSpec() {
            return spec;
        }
    }
}
