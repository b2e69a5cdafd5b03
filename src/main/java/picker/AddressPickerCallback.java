package picker;

import com.valrifen.bean.Province;

/** The area picked in AddressPickerDialog; the lower levels may be null. */
public interface AddressPickerCallback {
    void onAddressSelected(Province province, Province city, Province district, Province street);
}
