/*
 * Maps a school_user row; a person can be identified by studentId or by idCard.
 */
package com.norrevia.model.pojo;

import lombok.Data;

/**
 * 学校用户表
 */
@Data
public class SchoolUser {
    private Long id;
    private String build;
    private String clazz;
    private String idCard;
    private String studentId;
}
