// Stands in for the national freight platform SDK shipping note: what is reported for one waybill.
package com.hdgq.locationlib.entity;

import lombok.Getter;
import lombok.Setter;

@Setter
public class ShippingNoteInfo {
    @Getter
    private String shippingNoteNumber;
    private String serialNumber;
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;
    private Double startLongitude;
    private Double startLatitude;
    private Double endLongitude;
    private Double endLatitude;
    private String startLocationText;
    private String endLocationText;
    @Getter
    private String vehicleNumber;
    @Getter
    private String driverName;
    @Getter
    private long interval;
}
