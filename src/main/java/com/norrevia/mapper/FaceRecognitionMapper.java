package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.FaceRecognition;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户进出识别的记录 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface FaceRecognitionMapper extends BaseMapper<FaceRecognition> {

}
