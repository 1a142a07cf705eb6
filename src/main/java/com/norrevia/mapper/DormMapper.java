package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.Dorm;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 存储关于寝室的表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface DormMapper extends BaseMapper<Dorm> {

}
