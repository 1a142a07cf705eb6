/*
 * Maps one build_total_people row; tests insert one per building with its headcount.
 */
package com.norrevia.model.pojo;

import lombok.Data;

/**
 * 楼栋入住人数
 */
@Data
public class BuildTotalPeople {
    private Long id;
    private String build;
    private Integer headcount;
}
