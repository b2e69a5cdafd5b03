package com.valrifen.view.jdaddressselector;

import com.valrifen.bean.Province;

import java.util.List;

/**
 * Where the address picker gets each level of areas (province, city, district, street) from; the
 * picker asks by parent id and gets the list through the AddressReceiver. Screens written for the
 * older pickers name the levels provideCities/provideDistricts or getCities/getDistricts: each
 * name hands on to the next, so the picker reaches whichever a screen implements.
 */
public interface AddressSelectorProvider {

    /** Takes the areas of one level. */
    interface AddressReceiver<T> {
        void onReceive(List<T> data);

        default void send(List<T> data) {
            onReceive(data);
        }

        default void receive(List<T> data) {
            onReceive(data);
        }
    }

    default void provideProvinces(AddressReceiver<Province> receiver) {
        getProvinces(receiver);
    }

    default void provideCitiesWith(String provinceId, AddressReceiver<Province> receiver) {
        provideCities(provinceId, receiver);
    }

    default void provideCountiesWith(String cityId, AddressReceiver<Province> receiver) {
        provideDistricts(cityId, receiver);
    }

    default void provideStreetsWith(String countyId, AddressReceiver<Province> receiver) {
        provideStreets(countyId, receiver);
    }

    default void provideCities(String provinceId, AddressReceiver<Province> receiver) {
        getCities(provinceId, receiver);
    }

    default void provideDistricts(String cityId, AddressReceiver<Province> receiver) {
        getDistricts(cityId, receiver);
    }

    default void provideStreets(String districtId, AddressReceiver<Province> receiver) {
        getStreets(districtId, receiver);
    }

    default void getProvinces(AddressReceiver<Province> receiver) {
    }

    default void getCities(String provinceId, AddressReceiver<Province> receiver) {
    }

    default void getDistricts(String cityId, AddressReceiver<Province> receiver) {
    }

    default void getStreets(String districtId, AddressReceiver<Province> receiver) {
    }
}
