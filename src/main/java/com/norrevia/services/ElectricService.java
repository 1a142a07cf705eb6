package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.Electric;

/**
 * <p>
 * 寝室电表数据 服务类
 * </p>
 *
 */
public interface ElectricService extends IService<Electric> {

}
