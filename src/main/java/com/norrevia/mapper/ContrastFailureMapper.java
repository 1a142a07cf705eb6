package com.norrevia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norrevia.model.pojo.ContrastFailure;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户比对识别失败记录 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface ContrastFailureMapper extends BaseMapper<ContrastFailure> {

}
