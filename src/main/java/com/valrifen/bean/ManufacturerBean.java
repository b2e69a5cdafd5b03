/*
 * Wraps the list of manufacturers, where each Item holds a single manufacturer name; both are
 * private and are read through getters.
 */
package com.valrifen.bean;

import java.util.List;

/**
 * Manufacturers found for the plan search filter.
 */
public class ManufacturerBean {

    private List<Item> manufacturerList;

    public List<Item> getManufacturerList() {
        return manufacturerList;
    }

    public static class Item {
        private String manufacturer;

        public String getManufacturer() {
            return manufacturer;
        }
    }
}
