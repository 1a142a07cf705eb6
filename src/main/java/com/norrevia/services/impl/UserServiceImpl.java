/*
 * Spring-registered MyBatis-Plus service exposing inherited CRUD and query methods for User rows
 * through UserMapper, adding none.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.UserMapper;
import com.norrevia.model.pojo.User;
import com.norrevia.services.UserService;

import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {
}
