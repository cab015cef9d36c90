/*
 * Wraps one reverse-geocoding result, a nested holder of address, city, county and province text.
 * It sits on top of the error code, message and success value inherited from BaseMapResponse.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

public class AddressResponse extends BaseMapResponse {


    public ReverseGeocodedLocation getReverseGeocodedLocation() {
        return ReverseGeocodedLocation;
    }

    /**
     * The parameter differs from the capitalized field only by case, so the plain assignment needs
     * no this qualifier.
     */
    public void setReverseGeocodedLocation(ReverseGeocodedLocation reverseGeocodedLocation) {
        ReverseGeocodedLocation = reverseGeocodedLocation;
    }

    /**
     * The field shares its name with the nested type; in expressions such as the getter's return,
     * the name resolves to this field, not the class.
     */
    private ReverseGeocodedLocation ReverseGeocodedLocation;


    /**
     * Static, so instances can be created without an enclosing AddressResponse.
     */
    public static class ReverseGeocodedLocation implements Serializable {
        private String Address;
        private String City;
        private String County;
        private String Province;

        public String getAddress() {
            return Address;
        }

        public String getCity() {
            return City;
        }

        public String getCounty() {
            return County;
        }

        public String getProvince() {
            return Province;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setCity(String city) {
            City = city;
        }

        public void setCounty(String county) {
            County = county;
        }

        public void setProvince(String province) {
            Province = province;
        }
    }
}
