package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.ColdWater;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 寝室冷水表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ColdWaterMapper extends BaseMapper<ColdWater> {

}
