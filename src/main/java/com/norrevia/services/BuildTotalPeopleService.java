package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.BuildTotalPeople;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface BuildTotalPeopleService extends IService<BuildTotalPeople> {

}
