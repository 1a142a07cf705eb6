package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.User;

/**
 * <p>
 * 用户表 服务类
 * </p>
 *
 */
public interface UserService extends IService<User> {

}
