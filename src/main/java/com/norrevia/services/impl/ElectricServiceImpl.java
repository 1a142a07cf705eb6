/*
 * Spring service for electric rows, inheriting CRUD and paging from ServiceImpl over
 * ElectricMapper, with nothing added.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.ElectricMapper;
import com.norrevia.model.pojo.Electric;
import com.norrevia.services.ElectricService;

import org.springframework.stereotype.Service;

@Service
public class ElectricServiceImpl extends ServiceImpl<ElectricMapper, Electric> implements ElectricService {
}
