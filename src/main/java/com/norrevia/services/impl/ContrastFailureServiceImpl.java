/*
 * Spring service for contrast_failure rows; everything, including page queries, is inherited from
 * ServiceImpl over ContrastFailureMapper.
 */
package com.norrevia.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.ContrastFailureMapper;
import com.norrevia.model.pojo.ContrastFailure;
import com.norrevia.services.ContrastFailureService;

import org.springframework.stereotype.Service;

@Service
public class ContrastFailureServiceImpl extends ServiceImpl<ContrastFailureMapper, ContrastFailure> implements ContrastFailureService {
}
