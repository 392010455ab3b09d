/*
 * A view object that carries a pump record together with the patient's identity, ward, bed, body
 * measures and the surgery and anesthesia staff, all held as strings.
 */
package com.ixraro.web.layer.d0;

import com.ixraro.web.layer.entity.BusPumpEntity;

import lombok.Data;

@Data
public class PumpVo extends BusPumpEntity{

    private String patientId;

    private String patientInfoWard;

    private String name;

    private String sex;

    private String age;

    private String bmi;

    private String height;

    private String operationDoctor;

    private String anesthesiaMode;

    private String easyMode;

    private String patientInfoBedNo;

    private String anesthesiaDoctor1;

    private String anesthesiaDoctor2;

    private String operationName;


}
