package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.ContrastFailure;

/**
 * <p>
 * 用户比对识别失败记录 服务类
 * </p>
 *
 */
public interface ContrastFailureService extends IService<ContrastFailure> {

}
