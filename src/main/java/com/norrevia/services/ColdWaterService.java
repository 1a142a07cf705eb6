package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.ColdWater;

/**
 * <p>
 * 寝室冷水表 服务类
 * </p>
 *
 */
public interface ColdWaterService extends IService<ColdWater> {

}
