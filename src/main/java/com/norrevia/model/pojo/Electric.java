/*
 * Maps an electric row; the month field here is dateTime, while ColdWater names it dataTime.
 */
package com.norrevia.model.pojo;

import lombok.Data;

/**
 * 寝室电表数据，dateTime 为月份（yyyy-MM）
 */
@Data
public class Electric {
    private Long id;
    private String build;
    private String dateTime;
    private Double totalMoney;
    private Double totalPower;
}
