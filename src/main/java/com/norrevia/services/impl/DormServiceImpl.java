/*
 * Spring service for dorm rows, inheriting CRUD and paging from ServiceImpl over DormMapper,
 * adding nothing.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.DormMapper;
import com.norrevia.model.pojo.Dorm;
import com.norrevia.services.DormService;

import org.springframework.stereotype.Service;

@Service
public class DormServiceImpl extends ServiceImpl<DormMapper, Dorm> implements DormService {
}
