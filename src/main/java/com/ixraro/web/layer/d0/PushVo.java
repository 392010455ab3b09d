package com.ixraro.web.layer.d0;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * The content of one alarm push, sent as JSON to the phone or pad of a logged-in user.
 */
@Data
public class PushVo {

    private String name;

    private String patientCode;

    private String productId;

    private String alarm;

    private LocalDateTime dateTime;

    private String userCode;

}
