/*
 * Maps a dorm row pairing a building name with a room number.
 */
package com.norrevia.model.pojo;

import lombok.Data;

/**
 * 存储关于寝室的表
 */
@Data
public class Dorm {
    private Long id;
    private String build;
    private String dom;
}
