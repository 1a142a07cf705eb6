package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.SchoolUser;

/**
 * <p>
 * 学校用户表 服务类
 * </p>
 *
 */
public interface SchoolUserService extends IService<SchoolUser> {

}
