package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.BuildTotalPeople;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  Mapper 接口
 * </p>
 *
 */
@Mapper
public interface BuildTotalPeopleMapper extends BaseMapper<BuildTotalPeople> {

}
