package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.Electric;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 寝室电表数据 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ElectricMapper extends BaseMapper<Electric> {

}
