package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.SchoolUser;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 学校用户表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SchoolUserMapper extends BaseMapper<SchoolUser> {

}
