/*
 * Copies a BKF location and tags it with the id of one stand.
 */
package com.gallevex.model.carwash.bkf;

public class ChargeBkfCarWashLocation extends BkfCarWashLocation {

    public String standId;

    public ChargeBkfCarWashLocation(BkfCarWashLocation location, String standId) {
        this.standId = standId;
        address = location.address;
        city = location.city;
        name = location.name;
        pingTime = location.pingTime;
        serialNumber = location.serialNumber;
        minimum_charge = location.minimum_charge;
        maximum_charge = location.maximum_charge;
        charge_step_value = location.charge_step_value;
        // The stands list is shared with the source, and lat and lon are not copied, so
        // getLocation returns null.
        stands = location.stands;
    }
}
