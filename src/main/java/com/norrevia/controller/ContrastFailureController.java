/*
 * Serves paged comparison-failure records for one device name through two endpoints that follow
 * the same flow. Each rejects a missing build, replaces bad paging values with defaults, builds a
 * MyBatis-Plus lambda query filtered by device name and sorted newest first, and lets the service
 * page it. list returns a narrow projection with four rows per page by default. message returns
 * whole rows limited to three type codes, with ten rows per page by default.
 */
package com.norrevia.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norrevia.api.ContrastFailureApi;
import com.norrevia.model.pojo.ContrastFailure;
import com.norrevia.model.utils.CommonResult;
import com.norrevia.services.ContrastFailureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
public class ContrastFailureController implements ContrastFailureApi {

    @Autowired
    ContrastFailureService contrastFailureService;

    @Override
    public CommonResult list(String build,Integer page,Integer size) {
        // A null or empty build string ends the call with a failure result before any query runs.
        if(ObjectUtils.isEmpty(build)){
            return CommonResult.fail();
        }
        // A null, zero or negative page number falls back to the first page, because paging here
        // counts from 1; for example, page=-3 becomes 1.
        if(ObjectUtils.isEmpty(page)||page<=0){
            page=1;
        }
        if(ObjectUtils.isEmpty(size)||size<=0){
            size=4;
        }
        LambdaQueryWrapper<ContrastFailure> contrastFailureLambdaQueryWrapper=new LambdaQueryWrapper<>();
        // Only these six columns are read, so the other fields of each returned entity stay unset.
        contrastFailureLambdaQueryWrapper.select(ContrastFailure::getCaptureImg
                ,ContrastFailure::getCmpTime ,ContrastFailure::getDeviceName,ContrastFailure::getPersonnelType
                ,ContrastFailure::getName,ContrastFailure::getType);
        contrastFailureLambdaQueryWrapper.eq(ContrastFailure::getDeviceName,build);
        // Sorting by newest comparison time first means page 1 holds the latest records.
        contrastFailureLambdaQueryWrapper.orderByDesc(ContrastFailure::getCmpTime);
        Page<ContrastFailure> contrastFailurePage=new Page<>(page,size);
        IPage<ContrastFailure> contrastFailureIPage=contrastFailureService.page(contrastFailurePage,contrastFailureLambdaQueryWrapper);
        return CommonResult.ok(contrastFailureIPage);
    }

    @Override
    public CommonResult message(String build,Integer page,Integer size) {
        if(ObjectUtils.isEmpty(build)){
            return CommonResult.fail();
        }
        if(ObjectUtils.isEmpty(page)||page<=0){
            page=1;
        }
        if(ObjectUtils.isEmpty(size)||size<=0){
            // The default page size here is 10, unlike 4 in list.
            size=10;
        }
        LambdaQueryWrapper<ContrastFailure> contrastFailureLambdaQueryWrapper=new LambdaQueryWrapper<>();
        contrastFailureLambdaQueryWrapper.eq(ContrastFailure::getDeviceName,build);
        // The IN clause keeps only rows whose type is one of these three codes and drops every
        // other code.
        String types[] = {"0","2","3"};
        contrastFailureLambdaQueryWrapper.in(ContrastFailure::getType, types);
        contrastFailureLambdaQueryWrapper.orderByDesc(ContrastFailure::getCmpTime);
        Page<ContrastFailure> contrastFailurePage=new Page<>(page,size);
        IPage<ContrastFailure> contrastFailureIPage=contrastFailureService.page(contrastFailurePage,contrastFailureLambdaQueryWrapper);
        return CommonResult.ok(contrastFailureIPage);
    }

}
