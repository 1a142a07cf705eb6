/*
 * Maps a face_recognition row: who passed, when, through which channel, the linked school_user id
 * and the picture's relative path. MyBatis-Plus auto-fill sets the four audit fields on insert,
 * and the two update fields again on update.
 */
package com.norrevia.model.pojo;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import java.util.Date;

import lombok.Data;

/**
 * 用户进出识别的记录
 */
@Data
public class FaceRecognition {
    private Long id;
    private String name;
    private Date passingTime;
    private String channelName;
    /**
     * May be null when the face matched no school user.
     */
    private Long schoolUserId;
    private String picturePath;
    private Long deleted;
    @TableField(fill = FieldFill.INSERT)
    private Date createTime;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    @TableField(fill = FieldFill.INSERT)
    private Long createUser;
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updateUser;
}
