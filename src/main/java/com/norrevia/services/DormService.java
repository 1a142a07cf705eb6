package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.Dorm;

/**
 * <p>
 * 存储关于寝室的表 服务类
 * </p>
 *
 */
public interface DormService extends IService<Dorm> {

}
