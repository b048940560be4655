/*
 * Holds a postal address as several parallel groups of string fields and lets the int type pick
 * one group for every read. Types 1 and 5 use the plain line, city, state and zip fields; type 2
 * uses the street, unit and service fields; type 3 the po fields; type 4 the rr fields. The
 * getters return the chosen group's values, the getFixedLine methods lay them out in fixed-width
 * columns, and toString joins them into one upper-case line. normalizeFields passes every string
 * field through StringUtils.sanitize, and equality covers the type and all fields.
 */
package billing;

import java.util.Locale;
import java.util.Objects;
import app.util.StringUtils;

public final class PostalAddress {
    public String addressLine1;
    public String addressLine2;
    public String apartment;
    public String boxNumber;
    public String building;
    public String city;
    public String country;
    public String lot;
    /**
     * The po fields serve type 3 and the rr fields serve type 4. Each group keeps its own city,
     * state, zip and zip-plus, so changing type does not clear the others.
     */
    public String poCity;
    public String poState;
    public String poZipCode;
    public String poZipPlus;
    public String preDirection;
    public String routeNumber;
    public String rrBox;
    public String rrCity;
    public String rrState;
    public String rrZipCode;
    public String rrZipPlus;
    /**
     * The service fields hold the city, state and zip parts for type 2; setStandardCity,
     * setStandardState and setStandardZipCode write into them.
     */
    public String serviceCity;
    public String serviceState;
    public String serviceZipCode;
    public String serviceZipPlus;
    public String state;
    public String streetName;
    public String streetNumber;
    public String streetSuffix;
    public String suite;
    /**
     * No code checks this value. A value outside 1 to 5 makes getCity, getState, getZipCode and
     * toString return "" and the fixed lines return only spaces, while getCountry and
     * getCountryCode still return "US".
     */
    public int type;
    public String zipCode;

    /**
     * Every string field starts as "", so the getters, fitToLength and toString see no null unless
     * a setter later stores one; type is kept as given.
     */
    public PostalAddress(int type) {
        String empty = "";
        this.type = type;
        this.addressLine1 = empty;
        this.addressLine2 = empty;
        this.city = empty;
        this.state = empty;
        this.zipCode = empty;
        this.country = empty;
        this.streetNumber = empty;
        this.preDirection = empty;
        this.streetName = empty;
        this.apartment = empty;
        this.suite = empty;
        this.building = empty;
        this.streetSuffix = empty;
        this.serviceCity = empty;
        this.serviceState = empty;
        this.serviceZipCode = empty;
        this.serviceZipPlus = empty;
        this.lot = empty;
        this.boxNumber = empty;
        this.poCity = empty;
        this.poState = empty;
        this.poZipCode = empty;
        this.poZipPlus = empty;
        this.routeNumber = empty;
        this.rrBox = empty;
        this.rrCity = empty;
        this.rrState = empty;
        this.rrZipCode = empty;
        this.rrZipPlus = empty;
    }

    // Truncates or pads with spaces to the given length; a length of 0 gives "".
    public final String fitToLength(String s, int length) {
        String result = "";
        if (length == 0) {
            return result;
        }
        // Example: ("ABCDEFG", 3) returns "ABC", and ("12", 5) returns "12" followed by three
        // spaces. A null s throws a NullPointerException here unless length was 0.
        if (s.length() == length) {
            return s;
        }
        if (s.length() > length) {
            return s.substring(0, length);
        }
        if (s.length() < length) {
            // padding is at least 1 here, since equal and longer lengths have already returned.
            int padding = length - s.length();
            StringBuilder stringbuilder = new StringBuilder();
            for (int index = 0; index < padding; index++) {
                stringbuilder.append(" ");
            }
            String spaces = stringbuilder.toString();
            result = s + spaces;
        }
        return result;
    }

    /**
     * Picks the city of the group chosen by type; types 1 and 5 fall through the nested ifs to
     * city, and any unmatched type returns "".
     */
    public final String getCity() {
        int type = this.type;
        if (type != 1) {
            if (type == 2) {
                return this.serviceCity;
            }
            if (type == 3) {
                return this.poCity;
            }
            if (type == 4) {
                return this.rrCity;
            }
            if (type != 5) {
                return "";
            }
        }
        return this.city;
    }

    /**
     * Only types 1 and 5 use the stored country; every other type, including unknown ones, reports
     * "US".
     */
    public final String getCountry() {
        int type = this.type;
        return (type == 1 || type == 5) ? this.country : "US";
    }

    /**
     * Unlike getCountry, type 1 also gives "US" here; only type 5 gives "I".
     */
    public final String getCountryCode() {
        return this.type == 5 ? "I" : "US";
    }

    /**
     * For types 1 and 5 this returns addressLine1 as stored, without padding; every other type
     * returns exactly 50 characters. Type 2 packs the street fields into columns 7, 2, 25, 4, 8
     * and 4 wide, which add up to 50, so the final fit changes nothing.
     */
    public final String getFixedLine1() {
        int type = this.type;
        if (type != 1) {
            if (type == 2) {
                StringBuilder stringbuilder = new StringBuilder();
                // Example: streetNumber "12" becomes "12" plus five spaces, and a 30-character
                // streetName keeps only its first 25 characters, so each later field always starts
                // in the same column.
                stringbuilder.append(fitToLength(this.streetNumber, 7));
                stringbuilder.append(fitToLength(this.preDirection, 2));
                stringbuilder.append(fitToLength(this.streetName, 25));
                stringbuilder.append(fitToLength(this.streetSuffix, 4));
                stringbuilder.append(fitToLength(this.building, 8));
                stringbuilder.append(fitToLength(this.serviceZipPlus, 4));
                String line = stringbuilder.toString();
                return fitToLength(line, 50);
            }
            // Types 3, 4 and any unknown type carry no line-1 data, so each returns 50 spaces to
            // keep the column layout.
            if (type == 3) {
                String empty = "";
                return fitToLength(empty, 50);
            }
            if (type == 4) {
                String empty = "";
                return fitToLength(empty, 50);
            }
            if (type != 5) {
                String empty = "";
                return fitToLength(empty, 50);
            }
        }
        return this.addressLine1;
    }

    /**
     * Types other than 1 and 5 share one 48-character layout of six slots, 8, 8, 10, 8, 6 and 8
     * wide. Each type fills only its own slots and leaves the rest blank. Types 1 and 5 return
     * addressLine2 as stored.
     */
    public final String getFixedLine2() {
        int type = this.type;
        if (type != 1) {
            if (type == 2) {
                StringBuilder stringbuilder = new StringBuilder();
                // Type 2 puts suite, apartment and lot in the first three slots, columns 1 to 26,
                // and leaves the last 22 columns blank.
                stringbuilder.append(fitToLength(this.suite, 8));
                stringbuilder.append(fitToLength(this.apartment, 8));
                stringbuilder.append(fitToLength(this.lot, 10));
                stringbuilder.append(fitToLength("", 8));
                stringbuilder.append(fitToLength("", 6));
                stringbuilder.append(fitToLength("", 8));
                String line = stringbuilder.toString();
                return fitToLength(line, 48);
            }
            if (type == 3) {
                StringBuilder stringbuilder2 = new StringBuilder();
                stringbuilder2.append(fitToLength("", 8));
                stringbuilder2.append(fitToLength("", 8));
                stringbuilder2.append(fitToLength("", 10));
                stringbuilder2.append(fitToLength("", 8));
                stringbuilder2.append(fitToLength("", 6));
                // Type 3 fills only the last slot, columns 41 to 48, with boxNumber.
                stringbuilder2.append(fitToLength(this.boxNumber, 8));
                String line = stringbuilder2.toString();
                return fitToLength(line, 48);
            }
            if (type == 4) {
                StringBuilder stringbuilder3 = new StringBuilder();
                stringbuilder3.append(fitToLength("", 8));
                stringbuilder3.append(fitToLength("", 8));
                stringbuilder3.append(fitToLength("", 10));
                // Type 4 puts routeNumber in columns 27 to 34 and rrBox in columns 35 to 40; the
                // other slots stay blank.
                stringbuilder3.append(fitToLength(this.routeNumber, 8));
                stringbuilder3.append(fitToLength(this.rrBox, 6));
                stringbuilder3.append(fitToLength("", 8));
                String line = stringbuilder3.toString();
                return fitToLength(line, 48);
            }
            // An unknown type gives 48 spaces.
            if (type != 5) {
                String empty = "";
                return fitToLength(empty, 48);
            }
        }
        return this.addressLine2;
    }

    /**
     * Uses the same type dispatch as getCity: state for 1 and 5, serviceState, poState or rrState
     * for 2, 3 and 4, and "" for anything else.
     */
    public final String getState() {
        int type = this.type;
        if (type != 1) {
            if (type == 2) {
                return this.serviceState;
            }
            if (type == 3) {
                return this.poState;
            }
            if (type == 4) {
                return this.rrState;
            }
            if (type != 5) {
                return "";
            }
        }
        return this.state;
    }

    /**
     * Returns only the base zip field of the chosen group; the zip-plus fields appear only in
     * toString and, for type 2, in getFixedLine1.
     */
    public final String getZipCode() {
        int type = this.type;
        if (type != 1) {
            if (type == 2) {
                return this.serviceZipCode;
            }
            if (type == 3) {
                return this.poZipCode;
            }
            if (type == 4) {
                return this.rrZipCode;
            }
            if (type != 5) {
                return "";
            }
        }
        return this.zipCode;
    }

    /**
     * Reassigns each string field with StringUtils.sanitize and leaves type unchanged. equals and
     * hashCode read these fields, so if sanitize changes any value, the address compares and
     * hashes differently after this call.
     */
    public final void normalizeFields() {
        this.addressLine1 = StringUtils.sanitize(this.addressLine1);
        this.addressLine2 = StringUtils.sanitize(this.addressLine2);
        this.city = StringUtils.sanitize(this.city);
        this.state = StringUtils.sanitize(this.state);
        this.zipCode = StringUtils.sanitize(this.zipCode);
        this.country = StringUtils.sanitize(this.country);
        this.streetNumber = StringUtils.sanitize(this.streetNumber);
        this.preDirection = StringUtils.sanitize(this.preDirection);
        this.streetName = StringUtils.sanitize(this.streetName);
        this.apartment = StringUtils.sanitize(this.apartment);
        this.suite = StringUtils.sanitize(this.suite);
        this.building = StringUtils.sanitize(this.building);
        this.streetSuffix = StringUtils.sanitize(this.streetSuffix);
        this.serviceCity = StringUtils.sanitize(this.serviceCity);
        this.serviceState = StringUtils.sanitize(this.serviceState);
        this.serviceZipCode = StringUtils.sanitize(this.serviceZipCode);
        this.serviceZipPlus = StringUtils.sanitize(this.serviceZipPlus);
        this.lot = StringUtils.sanitize(this.lot);
        this.boxNumber = StringUtils.sanitize(this.boxNumber);
        this.poCity = StringUtils.sanitize(this.poCity);
        this.poState = StringUtils.sanitize(this.poState);
        this.poZipCode = StringUtils.sanitize(this.poZipCode);
        this.poZipPlus = StringUtils.sanitize(this.poZipPlus);
        this.routeNumber = StringUtils.sanitize(this.routeNumber);
        this.rrBox = StringUtils.sanitize(this.rrBox);
        this.rrCity = StringUtils.sanitize(this.rrCity);
        this.rrState = StringUtils.sanitize(this.rrState);
        this.rrZipCode = StringUtils.sanitize(this.rrZipCode);
        this.rrZipPlus = StringUtils.sanitize(this.rrZipPlus);
    }

    public final void setAddressLine1(String s) {
        this.addressLine1 = s;
    }

    public final void setAddressLine2(String s) {
        this.addressLine2 = s;
    }

    public final void setApartment(String s) {
        this.apartment = s;
    }

    public final void setBoxNumber(String s) {
        this.boxNumber = s;
    }

    public final void setBuilding(String s) {
        this.building = s;
    }

    public final void setCity(String s) {
        this.city = s;
    }

    public final void setCountry(String s) {
        this.country = s;
    }

    public final void setLot(String s) {
        this.lot = s;
    }

    public final void setPoCity(String s) {
        this.poCity = s;
    }

    public final void setPoState(String s) {
        this.poState = s;
    }

    public final void setPoZipCode(String s) {
        this.poZipCode = s;
    }

    public final void setPoZipPlus(String s) {
        this.poZipPlus = s;
    }

    public final void setPreDirection(String s) {
        this.preDirection = s;
    }

    public final void setRouteNumber(String s) {
        this.routeNumber = s;
    }

    public final void setRrBox(String s) {
        this.rrBox = s;
    }

    public final void setRrCity(String s) {
        this.rrCity = s;
    }

    public final void setRrState(String s) {
        this.rrState = s;
    }

    public final void setRrZipCode(String s) {
        this.rrZipCode = s;
    }

    public final void setRrZipPlus(String s) {
        this.rrZipPlus = s;
    }

    public final void setServiceCity(String s) {
        this.serviceCity = s;
    }

    public final void setServiceState(String s) {
        this.serviceState = s;
    }

    public final void setServiceZipCode(String s) {
        this.serviceZipCode = s;
    }

    public final void setServiceZipPlus(String s) {
        this.serviceZipPlus = s;
    }

    public final void setState(String s) {
        this.state = s;
    }

    /** The city, state and ZIP code of a standard (street) address are its service ones. */
    public final void setStandardCity(String s) {
        setServiceCity(s);
    }

    public final void setStandardState(String s) {
        setServiceState(s);
    }

    public final void setStandardZipCode(String s) {
        setServiceZipCode(s);
    }

    /** The mailing city, country, state and ZIP code of the address, whatever its type. */
    public final String getMailingCity() {
        return getCity();
    }

    public final String getMailingCountry() {
        return getCountry();
    }

    public final String getMailingState() {
        return getState();
    }

    public final String getMailingZipCode() {
        return getZipCode();
    }

    public final void setStreetName(String s) {
        this.streetName = s;
    }

    public final void setStreetNumber(String s) {
        this.streetNumber = s;
    }

    public final void setStreetSuffix(String s) {
        this.streetSuffix = s;
    }

    public final void setSuite(String s) {
        this.suite = s;
    }

    public final void setZipCode(String s) {
        this.zipCode = s;
    }

    /**
     * Builds one line from the group chosen by type and upper-cases it with Locale.ROOT, so the
     * result does not depend on the default locale. Each optional part is passed to
     * KotlinHelpers.x with its literal label only when StringUtils.hasValue holds for it. Type 5
     * shares the type 1 branch, and any other type returns "".
     */
    @Override
    public String toString() {
        int type = this.type;
        String s = "";
        if (type != 1) {
            if (type == 2) {
                // Type 2 starts from streetNumber even when it is empty. It then handles
                // preDirection, streetName, streetSuffix, the BLDG, SUITE, APT and LOT parts, and
                // the service city, state, zip and zip-plus, in that order.
                StringBuilder stringbuilder = new StringBuilder(this.streetNumber);
                if (StringUtils.hasValue(this.preDirection)) {
                    androidx.activity.KotlinHelpers.x(" ", this.preDirection, stringbuilder);
                }
                if (StringUtils.hasValue(this.streetName)) {
                    androidx.activity.KotlinHelpers.x(" ", this.streetName, stringbuilder);
                }
                if (StringUtils.hasValue(this.streetSuffix)) {
                    androidx.activity.KotlinHelpers.x(" ", this.streetSuffix, stringbuilder);
                }
                if (StringUtils.hasValue(this.building)) {
                    androidx.activity.KotlinHelpers.x(" BLDG ", this.building, stringbuilder);
                }
                if (StringUtils.hasValue(this.suite)) {
                    androidx.activity.KotlinHelpers.x(", SUITE ", this.suite, stringbuilder);
                }
                if (StringUtils.hasValue(this.apartment)) {
                    androidx.activity.KotlinHelpers.x(" APT ", this.apartment, stringbuilder);
                }
                if (StringUtils.hasValue(this.lot)) {
                    androidx.activity.KotlinHelpers.x(" LOT ", this.lot, stringbuilder);
                }
                if (StringUtils.hasValue(this.serviceCity)) {
                    androidx.activity.KotlinHelpers.x(", ", this.serviceCity, stringbuilder);
                }
                if (StringUtils.hasValue(this.serviceState)) {
                    androidx.activity.KotlinHelpers.x(", ", this.serviceState, stringbuilder);
                }
                if (StringUtils.hasValue(this.serviceZipCode)) {
                    androidx.activity.KotlinHelpers.x(" ", this.serviceZipCode, stringbuilder);
                }
                if (StringUtils.hasValue(this.serviceZipPlus)) {
                    androidx.activity.KotlinHelpers.x("-", this.serviceZipPlus, stringbuilder);
                }
                s = stringbuilder.toString();
                return s.toUpperCase(Locale.ROOT);
            }
            if (type == 3) {
                // Type 3 starts from KotlinHelpers.p with "PO BOX " and boxNumber, before the
                // guarded po city, state, zip and zip-plus parts.
                StringBuilder poBuilder = new StringBuilder(androidx.activity.KotlinHelpers.p("PO BOX ", this.boxNumber));
                if (StringUtils.hasValue(this.poCity)) {
                    androidx.activity.KotlinHelpers.x(", ", this.poCity, poBuilder);
                }
                if (StringUtils.hasValue(this.poState)) {
                    androidx.activity.KotlinHelpers.x(", ", this.poState, poBuilder);
                }
                if (StringUtils.hasValue(this.poZipCode)) {
                    androidx.activity.KotlinHelpers.x(" ", this.poZipCode, poBuilder);
                }
                if (StringUtils.hasValue(this.poZipPlus)) {
                    androidx.activity.KotlinHelpers.x("-", this.poZipPlus, poBuilder);
                }
                s = poBuilder.toString();
                return s.toUpperCase(Locale.ROOT);
            }
            if (type == 4) {
                // Type 4 starts from KotlinHelpers.p with "RR " and routeNumber; rrBox is guarded
                // under the " BOX " label and comes before the rr city, state, zip and zip-plus
                // parts.
                StringBuilder routeBuilder = new StringBuilder(androidx.activity.KotlinHelpers.p("RR ", this.routeNumber));
                if (StringUtils.hasValue(this.rrBox)) {
                    androidx.activity.KotlinHelpers.x(" BOX ", this.rrBox, routeBuilder);
                }
                if (StringUtils.hasValue(this.rrCity)) {
                    androidx.activity.KotlinHelpers.x(", ", this.rrCity, routeBuilder);
                }
                if (StringUtils.hasValue(this.rrState)) {
                    androidx.activity.KotlinHelpers.x(", ", this.rrState, routeBuilder);
                }
                if (StringUtils.hasValue(this.rrZipCode)) {
                    androidx.activity.KotlinHelpers.x(" ", this.rrZipCode, routeBuilder);
                }
                if (StringUtils.hasValue(this.rrZipPlus)) {
                    androidx.activity.KotlinHelpers.x("-", this.rrZipPlus, routeBuilder);
                }
                s = routeBuilder.toString();
                return s.toUpperCase(Locale.ROOT);
            }
            if (type != 5) {
                return s.toUpperCase(Locale.ROOT);
            }
        }
        // Types 1 and 5 start from addressLine1 and then use addressLine2, city, state and
        // zipCode; country is never included.
        StringBuilder stringbuilder2 = new StringBuilder(this.addressLine1);
        if (StringUtils.hasValue(this.addressLine2)) {
            androidx.activity.KotlinHelpers.x(", ", this.addressLine2, stringbuilder2);
        }
        if (StringUtils.hasValue(this.city)) {
            androidx.activity.KotlinHelpers.x(", ", this.city, stringbuilder2);
        }
        if (StringUtils.hasValue(this.state)) {
            androidx.activity.KotlinHelpers.x(", ", this.state, stringbuilder2);
        }
        if (StringUtils.hasValue(this.zipCode)) {
            androidx.activity.KotlinHelpers.x(" ", this.zipCode, stringbuilder2);
        }
        s = stringbuilder2.toString();
        return s.toUpperCase(Locale.ROOT);
    }

    /**
     * Hash and equality use type and every string field, so two addresses are equal only when
     * all of them match.
     */
    @Override
    public int hashCode() {
        // Any field added to the class must go into both this list and equals so the two stay
        // consistent. All fields are mutable, so changing one after storing the address in a
        // hash-based collection leaves it filed under its old hash.
        return Objects.hash(this.type, this.addressLine1, this.addressLine2, this.apartment, this.boxNumber,
                this.building, this.city, this.country, this.lot, this.poCity, this.poState, this.poZipCode,
                this.poZipPlus, this.preDirection, this.routeNumber, this.rrBox, this.rrCity, this.rrState,
                this.rrZipCode, this.rrZipPlus, this.serviceCity, this.serviceState, this.serviceZipCode,
                this.serviceZipPlus, this.state, this.streetName, this.streetNumber, this.streetSuffix,
                this.suite, this.zipCode);
    }

    @Override
    public boolean equals(Object obj) {
        // Checks the same set as hashCode. The same instance is equal at once, and a null or a
        // non-PostalAddress is never equal. Then type and each field are compared with
        // Objects.equals, which treats two null fields as equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostalAddress)) {
            return false;
        }
        PostalAddress postaladdress = (PostalAddress) obj;
        return this.type == postaladdress.type
                && Objects.equals(this.addressLine1, postaladdress.addressLine1)
                && Objects.equals(this.addressLine2, postaladdress.addressLine2)
                && Objects.equals(this.apartment, postaladdress.apartment)
                && Objects.equals(this.boxNumber, postaladdress.boxNumber)
                && Objects.equals(this.building, postaladdress.building)
                && Objects.equals(this.city, postaladdress.city)
                && Objects.equals(this.country, postaladdress.country)
                && Objects.equals(this.lot, postaladdress.lot)
                && Objects.equals(this.poCity, postaladdress.poCity)
                && Objects.equals(this.poState, postaladdress.poState)
                && Objects.equals(this.poZipCode, postaladdress.poZipCode)
                && Objects.equals(this.poZipPlus, postaladdress.poZipPlus)
                && Objects.equals(this.preDirection, postaladdress.preDirection)
                && Objects.equals(this.routeNumber, postaladdress.routeNumber)
                && Objects.equals(this.rrBox, postaladdress.rrBox)
                && Objects.equals(this.rrCity, postaladdress.rrCity)
                && Objects.equals(this.rrState, postaladdress.rrState)
                && Objects.equals(this.rrZipCode, postaladdress.rrZipCode)
                && Objects.equals(this.rrZipPlus, postaladdress.rrZipPlus)
                && Objects.equals(this.serviceCity, postaladdress.serviceCity)
                && Objects.equals(this.serviceState, postaladdress.serviceState)
                && Objects.equals(this.serviceZipCode, postaladdress.serviceZipCode)
                && Objects.equals(this.serviceZipPlus, postaladdress.serviceZipPlus)
                && Objects.equals(this.state, postaladdress.state)
                && Objects.equals(this.streetName, postaladdress.streetName)
                && Objects.equals(this.streetNumber, postaladdress.streetNumber)
                && Objects.equals(this.streetSuffix, postaladdress.streetSuffix)
                && Objects.equals(this.suite, postaladdress.suite)
                && Objects.equals(this.zipCode, postaladdress.zipCode);
    }
}
