/*
 * Spring service for cold_water rows, inheriting all CRUD and paging from ServiceImpl over
 * ColdWaterMapper, with nothing added.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.ColdWaterMapper;
import com.norrevia.model.pojo.ColdWater;
import com.norrevia.services.ColdWaterService;

import org.springframework.stereotype.Service;

@Service
public class ColdWaterServiceImpl extends ServiceImpl<ColdWaterMapper, ColdWater> implements ColdWaterService {
}
