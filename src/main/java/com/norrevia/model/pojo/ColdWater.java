/*
 * One building's cold-water money and usage for one month, as a cold_water row.
 */
package com.norrevia.model.pojo;

import lombok.Data;

/**
 * 寝室冷水表，dataTime 为月份（yyyy-MM）
 */
@Data
public class ColdWater {
    private Long id;
    private String build;
    private String dataTime;
    private Double totalMoney;
    private Double totalPower;
}
