/*
 * Spring-registered MyBatis-Plus service giving inherited CRUD and query methods for SchoolUser
 * rows over SchoolUserMapper, adding none.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.SchoolUserMapper;
import com.norrevia.model.pojo.SchoolUser;
import com.norrevia.services.SchoolUserService;

import org.springframework.stereotype.Service;

@Service
public class SchoolUserServiceImpl extends ServiceImpl<SchoolUserMapper, SchoolUser> implements SchoolUserService {
}
