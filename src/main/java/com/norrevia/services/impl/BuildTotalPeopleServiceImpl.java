/*
 * Spring service for build_total_people rows whose CRUD and paging come entirely from MyBatis-Plus
 * ServiceImpl over BuildTotalPeopleMapper; it adds no methods.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.BuildTotalPeopleMapper;
import com.norrevia.model.pojo.BuildTotalPeople;
import com.norrevia.services.BuildTotalPeopleService;

import org.springframework.stereotype.Service;

@Service
public class BuildTotalPeopleServiceImpl extends ServiceImpl<BuildTotalPeopleMapper, BuildTotalPeople> implements BuildTotalPeopleService {
}
