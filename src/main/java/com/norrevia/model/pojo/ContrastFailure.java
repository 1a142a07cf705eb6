/*
 * Maps a contrast_failure row: image name, failure time, device, and integer person and type
 * codes.
 */
package com.norrevia.model.pojo;

import java.util.Date;

import lombok.Data;

/**
 * 用户比对识别失败记录
 */
@Data
public class ContrastFailure {
    private Long id;
    private String captureImg;
    private Date cmpTime;
    private String deviceName;
    private Integer personnelType;
    private String name;
    private Integer type;
}
